/*
 * Plays a single video URL full screen in locked landscape. start passes the URL and an optional
 * title as intent extras. onCreate closes when the URL is missing, and otherwise binds Jzvd in
 * fullscreen mode with request headers from AccountSession for that URL and starts playback at
 * once. Lifecycle overrides pass pause, resume, back and destroy to Jzvd's static helpers.
 */
package ir.fenlaro.bardari.activities.home

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import ir.fenlaro.bardari.databinding.ActivityFullscreenVideoBinding
import ir.fenlaro.bardari.providers.AccountSession

class FullScreenVideoActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFullscreenVideoBinding

    companion object {
        private const val EXTRA_VIDEO_URL = "VIDEO_URL"
        private const val EXTRA_VIDEO_TITLE = "VIDEO_TITLE"

        fun start(context: Context, videoUrl: String, videoTitle: String = "") {
            val intent = Intent(context, FullScreenVideoActivity::class.java)
            intent.putExtra(EXTRA_VIDEO_URL, videoUrl)
            intent.putExtra(EXTRA_VIDEO_TITLE, videoTitle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullscreenVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set landscape orientation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        // Marks the Wi-Fi tip as shown, so auto-play starts without that prompt.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true

        // Get video data from intent
        val videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL) ?: ""
        val videoTitle = intent.getStringExtra(EXTRA_VIDEO_TITLE) ?: ""

        // Null extras were turned into empty strings above, so this check covers both missing and
        // empty URLs.
        if (videoUrl.isEmpty()) {
            finish()
            return
        }

        setupVideoPlayer(videoUrl, videoTitle)

        // Setup back button
        binding.btnBackward.setOnClickListener { finish() }
    }

    private fun setupVideoPlayer(videoUrl: String, videoTitle: String) {
        // setUp must bind the source before startVideo, which plays whatever source is currently
        // bound.
        binding.videoView.setUp(
            JZDataSource(videoUrl, videoTitle).also { ds ->
                ds.headerMap = AccountSession.capture(this).headers(videoUrl)
            },
            JzvdStd.SCREEN_FULLSCREEN
        )

        // Auto-play video
        binding.videoView.startVideo()
    }

    override fun onBackPressed() {
        // If the player consumed the back press, for example by leaving its own fullscreen state,
        // the activity stays open.
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases all Jzvd players after the activity is destroyed.
        Jzvd.releaseAllVideos()
    }
}
