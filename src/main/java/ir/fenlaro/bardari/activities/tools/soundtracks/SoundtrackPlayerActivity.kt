package ir.fenlaro.bardari.activities.tools.soundtracks

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.ToolsChromeActivity
import ir.fenlaro.bardari.databinding.ActivitySoundtrackPlayerBinding
import java.util.concurrent.TimeUnit

class SoundtrackPlayerActivity : ToolsChromeActivity() {

    private lateinit var binding: ActivitySoundtrackPlayerBinding
    private var mediaPlayer: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    private var isUserSeeking = false

    private val updateSeekBarRunnable = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            if (!isUserSeeking) {
                binding.seekBar.progress = player.currentPosition
                binding.txtMediaCurrentTime.text = formatTime(player.currentPosition)
            }
            if (player.isPlaying) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        binding = ActivitySoundtrackPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent.extras?.getString("SOUNDTRACK_TITLE", null)?.takeIf { it.isNotEmpty() }?.let {
            binding.txtItemTitle.text = it
        }

        binding.btnBackward.setOnClickListener { finish() }
        binding.btnPlayPauseControl.setOnClickListener { togglePlayPause() }

        binding.btnReplyMusic10Second.setOnClickListener {
            mediaPlayer?.let { it.seekTo((it.currentPosition - 10000).coerceAtLeast(0)) }
        }
        binding.btnForwardMusic10Second.setOnClickListener {
            mediaPlayer?.let { it.seekTo((it.currentPosition + 10000).coerceAtMost(it.duration)) }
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
                mediaPlayer?.seekTo(seekBar?.progress ?: 0)
            }
        })

        initMediaPlayer()
    }

    private fun initMediaPlayer() {
        // create() hands back a player that is already prepared, so the bar and the duration are
        // set up at once.
        mediaPlayer = MediaPlayer.create(this, R.raw.meditation_file)
        mediaPlayer?.let { player ->
            binding.seekBar.max = player.duration
            binding.txtMediaDuration.text = formatTime(player.duration)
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
                handler.removeCallbacks(updateSeekBarRunnable)
                handler.postDelayed(updateSeekBarRunnable, 1000)
            }
        }
    }

    private fun formatTime(milliseconds: Int): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds.toLong())
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds.toLong()) -
            TimeUnit.MINUTES.toSeconds(minutes)
        return String.format("%02d:%02d", minutes, seconds)
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer?.takeIf { it.isPlaying }?.let {
            it.pause()
            binding.btnPlayPauseControl.setImageResource(R.drawable.ic_round_play)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(updateSeekBarRunnable)
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
