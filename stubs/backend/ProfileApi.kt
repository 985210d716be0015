// The stand-in backend's endpoints for the profile pages; state in memory, like Api's.
package backend

internal class ProfileApi(private val api: Api) {
    val routes: Map<String, Api.Route> = mapOf()
}
