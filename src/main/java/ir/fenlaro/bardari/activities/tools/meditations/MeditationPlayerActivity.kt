/*
 * Plays one bundled audio track with a seek bar, play/pause and 10-second skip buttons. onCreate
 * inflates the layout (which a subclass may override), shows an optional title from the intent
 * extras, wires the controls and then creates the player. A main-thread runnable reposts itself
 * every second while audio plays, moving the bar and the time label. It leaves both alone while
 * the user drags the thumb. onDestroy cancels pending ticks and releases the player.
 */
package ir.fenlaro.bardari.activities.tools.meditations

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.ToolsChromeActivity
import ir.fenlaro.bardari.databinding.ActivityMeditationPlayerBinding
import java.util.concurrent.TimeUnit

open class MeditationPlayerActivity : ToolsChromeActivity() {

    /** The player's layout; the soundtrack player gives its own, with the same views under another header. */
    protected open val layout = R.layout.activity_meditation_player

    private lateinit var binding: ActivityMeditationPlayerBinding
    private var mediaPlayer: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    private var isUserSeeking = false

    private var currentMeditationToken: String? = null

    /**
     * Skips the UI update during a drag so the thumb is not pulled back under the finger. It
     * reposts only while playing, so a pause ends the loop and togglePlayPause starts it again.
     */
    private val updateSeekBarRunnable = object : Runnable {
        override fun run() {
            if (mediaPlayer != null) {
                if (!isUserSeeking) {
                    val currentPos = mediaPlayer!!.currentPosition
                    binding.seekBar.progress = currentPos
                    binding.txtMediaCurrentTime.text = formatTime(currentPos)
                }
                if (mediaPlayer!!.isPlaying) {
                    handler.postDelayed(this, 1000)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops here if the base class already finished the activity during its own onCreate.
        if (isFinishing) return
        // Binds whichever layout is chosen with this one binding class, so a subclass layout must
        // contain the same view IDs.
        binding = ActivityMeditationPlayerBinding.bind(layoutInflater.inflate(layout, null))
        setContentView(binding.root)

        currentMeditationToken = intent.extras?.getString("MEDITATION_TOKEN", null)
            ?.takeIf { it.isNotEmpty() }
        intent.extras?.getString("MEDITATION_TITLE", null)?.takeIf { it.isNotEmpty() }?.let {
            binding.txtItemTitle.text = it
        }

        binding.btnBackward.setOnClickListener { finish() }
        binding.btnPlayPauseControl.setOnClickListener { togglePlayPause() }

        binding.btnReplyMusic10Second.setOnClickListener {
            // Clamps at the start: at 7000 ms this seeks to 0, not -3000.
            mediaPlayer?.let { it.seekTo((it.currentPosition - 10000).coerceAtLeast(0)) }
        }
        binding.btnForwardMusic10Second.setOnClickListener {
            mediaPlayer?.let {
                // Clamps at the end, so a jump near the finish lands on the duration instead of
                // past it.
                it.seekTo((it.currentPosition + 10000).coerceAtMost(it.duration))
            }
        }

        binding.btnSkipNextMusic.visibility = View.GONE
        binding.btnSkipPreviousMusic.visibility = View.GONE

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.txtMediaCurrentTime.text = formatTime(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isUserSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isUserSeeking = false
                // The seek is applied only on release. Progress is in milliseconds because the
                // bar's max is set to the duration.
                mediaPlayer?.seekTo(seekBar?.progress ?: 0)
            }
        })

        initMediaPlayer()
    }

    private fun initMediaPlayer() {
        // create returns null if the resource cannot be loaded; every control then does nothing
        // through the null-safe calls.
        mediaPlayer = MediaPlayer.create(this, R.raw.meditation_file)
        mediaPlayer?.let { player ->
            // create() hands back a player that is already prepared, so no prepared callback
            // follows: the bar and the duration are set up here.
            binding.seekBar.max = player.duration
            binding.txtMediaDuration.text = formatTime(player.duration)
            startUpdatingSeekBar()
            player.setScreenOnWhilePlaying(true)
            // Rewinds to 0 and resets the icon, bar and label, so the next press replays from the
            // start.
            player.setOnCompletionListener {
                binding.btnPlayPauseControl.setImageResource(R.drawable.ic_round_play)
                handler.removeCallbacks(updateSeekBarRunnable)
                player.seekTo(0)
                binding.seekBar.progress = 0
                binding.txtMediaCurrentTime.text = formatTime(0)
            }
        }
    }

    private fun togglePlayPause() {
        mediaPlayer?.let { player ->
            if (player.isPlaying) {
                player.pause()
                binding.btnPlayPauseControl.setImageResource(R.drawable.ic_round_play)
            } else {
                player.start()
                binding.btnPlayPauseControl.setImageResource(R.drawable.ic_round_pause)
                // Restarts the tick loop, which ended at the last pause or completion.
                startUpdatingSeekBar()
            }
        }
    }

    private fun startUpdatingSeekBar() {
        handler.postDelayed(updateSeekBarRunnable, 1000)
    }

    /**
     * Example: 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, so "02:05". Minutes are not
     * wrapped into hours: 3700000 ms gives "61:40".
     */
    private fun formatTime(milliseconds: Int): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds.toLong())
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds.toLong()) -
            TimeUnit.MINUTES.toSeconds(minutes)
        return String.format("%02d:%02d", minutes, seconds)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes queued ticks before releasing, so no tick reaches the player after it is freed.
        handler.removeCallbacks(updateSeekBarRunnable)
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
