// The stand-in backend's endpoints for the pregnancy emotions; state in memory, like Api's.
package backend

internal class EmotionApi(private val api: Api) {
    val routes: Map<String, Api.Route> = mapOf()
}
