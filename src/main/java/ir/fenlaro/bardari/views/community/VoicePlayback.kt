/*
 * Declares a voice player: prepare takes a URL with request headers and reports readiness,
 * completion or failure through callbacks.
 */
package ir.fenlaro.bardari.views.community

interface VoicePlayback {
    fun prepare(url: String, headers: Map<String, String>, ready: () -> Unit, completed: () -> Unit, failed: () -> Unit)
    fun start(); fun pause(); fun seek(position: Int); fun release()
    val playing: Boolean; val position: Int; val duration: Int
}
