/*
 * Plays one remote voice clip through a single MediaPlayer behind VoicePlayback. prepare sets the
 * audio attributes and listeners, hands the URL and headers to source, then prepares
 * asynchronously. Callbacks report through ready, completed or failed. The released flag
 * suppresses every callback once release has run.
 */
package ir.fenlaro.bardari.views.community

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri

internal class AndroidVoicePlayback(
    private val context: Context,
    private val source: (MediaPlayer, String, Map<String, String>) -> Unit = { player, url, headers ->
        player.setDataSource(context, Uri.parse(url), headers)
    }
) : VoicePlayback {
    private val player = MediaPlayer()
    private var released = false
    override val duration: Int
        get() = player.duration
    override val position: Int
        get() = player.currentPosition
    override val playing: Boolean
        get() = !released && player.isPlaying

    // failed can come synchronously from the catch, for example if source throws, or later from
    // the error listener.
    override fun prepare(url: String, headers: Map<String, String>, ready: () -> Unit, completed: () -> Unit, failed: () -> Unit) {
        try {
            player.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
            player.setOnPreparedListener { if (!released) ready() }
            player.setOnCompletionListener { if (!released) completed() }
            // Returning true marks the error handled, so MediaPlayer does not go on to call the
            // completion listener.
            player.setOnErrorListener { _, _, _ -> if (!released) failed(); true }
            source(player, url, headers)
            player.prepareAsync()
        } catch (e: Exception) {
            if (!released) failed()
        }
    }

    override fun start() = player.start()
    override fun pause() = player.pause()
    override fun seek(position: Int) = player.seekTo(position)
    // Repeat calls return early. Listeners are cleared before the player is released.
    override fun release() {
        if (released) return
        released = true
        player.setOnPreparedListener(null)
        player.setOnCompletionListener(null)
        player.setOnErrorListener(null)
        player.release()
    }
}
