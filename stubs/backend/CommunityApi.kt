// The stand-in backend's endpoints for the Community tab, posts and comments; state in memory, like Api's.
package backend

internal class CommunityApi(private val api: Api) {
    val routes: Map<String, Api.Route> = mapOf()
}
