// The stand-in backend's endpoints for the content tools and doctors; state in memory, like Api's.
package backend

internal class ToolsApi(private val api: Api) {
    val routes: Map<String, Api.Route> = mapOf()
}
