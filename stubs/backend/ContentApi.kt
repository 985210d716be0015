// The stand-in backend's endpoints for baby names, cooking and the sleep stories feed; state in memory, like Api's.
package backend

internal class ContentApi(private val api: Api) {
    val routes: Map<String, Api.Route> = mapOf()
}
