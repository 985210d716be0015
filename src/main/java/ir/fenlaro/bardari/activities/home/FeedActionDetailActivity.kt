/*
 * Shows one feed action that arrives as JSON. start serializes the action with Gson into an intent
 * extra, together with a category string. onCreate parses it back, sets an action-bar title from
 * the category, and fills the header, week, title and description views. If the action has a
 * video, its URL, title and poster are read either from a typed Media or by reflective field
 * lookup, and the Jzvd player is then set up with request headers from AccountSession and
 * auto-started. Lifecycle overrides pass pause, resume, back and destroy to Jzvd's static helpers,
 * and landscape orientation hides the scroll view.
 */
package ir.fenlaro.bardari.activities.home

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.google.gson.Gson
import com.squareup.picasso.Picasso

import ir.fenlaro.bardari.databinding.ActivityFeedActionDetailBinding
import ir.fenlaro.bardari.models.MainFeedAction
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.utils.Utils

class FeedActionDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFeedActionDetailBinding
    /**
     * Holds the URL last bound to the player and is written only by setupVideo after a non-empty
     * URL is found.
     */
    private var currentVideoUrl: String? = null
    /**
     * True after handleOrientationChange saw landscape and false for any other orientation.
     */
    private var landscape = false

    companion object {
        private const val EXTRA_ACTION_DATA = "ACTION_DATA"
        private const val EXTRA_CATEGORY_TYPE = "CATEGORY_TYPE"

        /**
         * The action travels as a JSON string, so onCreate must parse it back with Gson into the
         * same ActinData class.
         */
        fun start(context: Context, actionData: MainFeedAction.ActinData, categoryType: String) {
            val intent = Intent(context, FeedActionDetailActivity::class.java)
            val gson = Gson()
            intent.putExtra(EXTRA_ACTION_DATA, gson.toJson(actionData))
            intent.putExtra(EXTRA_CATEGORY_TYPE, categoryType)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedActionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Marks the library's Wi-Fi tip as already shown, so auto-play below is not interrupted by
        // that prompt.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true

        // Get data from intent
        val actionDataJson = intent.getStringExtra(EXTRA_ACTION_DATA)
        val categoryType = intent.getStringExtra(EXTRA_CATEGORY_TYPE)

        // A missing or empty extra closes the screen; the return stops the rest of onCreate from
        // parsing or filling views.
        if (actionDataJson.isNullOrEmpty()) {
            finish()
            return
        }

        val gson = Gson()
        val actionData = gson.fromJson(actionDataJson, MainFeedAction.ActinData::class.java)

        setupActionBar(categoryType)
        setupViews()
        // setupViews runs first so the player already has a placeholder source, which setupVideo
        // replaces when a real URL exists.
        displayActionData(actionData!!, categoryType)

        // Setup back button
        binding.btnBackward.setOnClickListener { finish() }
    }

    private fun setupActionBar(categoryType: String?) {
        supportActionBar?.apply {
            // A null or unlisted category falls to the generic default title; for example "care"
            // gets its own title and "other" gets the default.
            val title = when (categoryType) {
                "care" -> "مراقبت‌ها"
                "test" -> "سونوگرافی"
                "mother_advice" -> "توصیه به مادر"
                "father_advice" -> "توصیه به پدر"
                "mother_body_change" -> "تغییرات بدن مادر"
                "supplement" -> "مکمل‌ها"
                else -> "جزئیات"
            }
            setTitle(title)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * The up arrow goes through onBackPressed, so an active player gets the first chance to
     * consume it.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Binds the player to an empty source so it is in a set-up state even when the action has no
     * usable video.
     */
    private fun setupViews() {
        // Initialize video player
        binding.videoView.setUp(
            JZDataSource("", ""),
            JzvdStd.SCREEN_NORMAL
        )
    }

    /**
     * Nullable fields become empty text, except the week, whose view is hidden when there is no
     * week. A null video hides the player, and a non-null video is passed to setupVideo, which can
     * still hide it.
     */
    private fun displayActionData(actionData: MainFeedAction.ActinData, categoryType: String?) {
        // Set header
        binding.txtTitle.text = actionData.header ?: "جزئیات"

        // Set week info if available
        actionData.week?.let { week ->
            binding.tvWeek.text = "هفته $week بارداری"
            binding.tvWeek.visibility = View.VISIBLE
        } ?: run {
            binding.tvWeek.visibility = View.GONE
        }

        // Set title
        binding.tvTitle.text = actionData.title ?: ""

        // Set description
        binding.tvDescription.text = actionData.description ?: ""

        // Handle video if available
        actionData.video?.let { video ->
            setupVideo(video, actionData)
        } ?: run {
            // If no video, hide the video container
            binding.videoView.visibility = View.GONE
        }
    }

    /**
     * Reads the URL, title and poster from an untyped video object. It binds a new data source
     * with per-URL headers, clicks start to auto-play, then scrolls the player into view.
     */
    private fun setupVideo(video: Any, actionData: MainFeedAction.ActinData) {
        // Handle video based on its type
        val videoUrl = getVideoUrl(video)
        val videoTitle = getVideoTitle(video)

        // With no URL the player is hidden and the placeholder source stays bound, so nothing
        // plays.
        if (videoUrl.isNullOrEmpty()) {
            binding.videoView.visibility = View.GONE
            return
        }

        currentVideoUrl = videoUrl

        binding.videoView.visibility = View.VISIBLE

        // Set video poster from the banner, falling back to the video thumbnail
        val bannerUrl = actionData.banner?.let { banner -> getBannerUrl(banner) } ?: getThumbnailUrl(video)
        // The poster comes from the banner first and from the video's thumbnail when the banner is
        // null or yields no URL. Example: banner null, and a Media video with urlThumbnail null
        // and mediaPath "a.mp4", so the poster loads from "a.mp4".
        if (bannerUrl != null) {
            try {
                // Picasso can throw synchronously, for instance on an empty path; catching it lets
                // the video still play without a poster.
                Picasso.get().load(bannerUrl).into(binding.videoView.posterImageView)
            } catch (e: Exception) {
                Utils.debugLog("_DEV_", "Error loading video thumbnail: ${e.message}")
            }
        }

        // Setup video player
        binding.videoView.setUp(
            JZDataSource(videoUrl, videoTitle ?: "").also { ds ->
                ds.headerMap = AccountSession.capture(this).headers(videoUrl)
            },
            JzvdStd.SCREEN_NORMAL
        )

        // Auto-play video
        binding.videoView.startButton.performClick()

        // Scroll to the video once the layout pass is done
        binding.scrollView.post {
            // Posting defers the scroll until after layout, so videoView.top holds its laid-out
            // position.
            binding.scrollView.smoothScrollTo(0, binding.videoView.top)
        }
    }

    /**
     * For Media, url is preferred and mediaPath is the fallback. For any other type, a field
     * declared on the object's own class named url is read, and mediaPath only if url is not
     * declared. If url exists but is null or not a String, the result is null and mediaPath is not
     * tried.
     */
    private fun getVideoUrl(video: Any): String? {
        return when {
            video is MainFeedAction.ActinData.Media -> {
                video.url ?: video.mediaPath
            }
            video is MainFeedAction.ActinData.Media -> {
                video.mediaPath
            }
            else -> {
                // Try to get URL using reflection
                try {
                    val urlField = video.javaClass.getDeclaredField("url")
                    urlField.isAccessible = true
                    urlField.get(video) as? String
                } catch (e: Exception) {
                    try {
                        val mediaPathField = video.javaClass.getDeclaredField("mediaPath")
                        mediaPathField.isAccessible = true
                        mediaPathField.get(video) as? String
                    } catch (e2: Exception) {
                        null
                    }
                }
            }
        }
    }

    /**
     * Media yields mediaTitle. Other types try a declared field media_title, then mediaTitle only
     * if the first is not declared; a null title becomes an empty string in setupVideo.
     */
    private fun getVideoTitle(video: Any): String? {
        return when {
            video is MainFeedAction.ActinData.Media -> {
                video.mediaTitle
            }
            else -> {
                // Try to get title using reflection
                try {
                    val titleField = video.javaClass.getDeclaredField("media_title")
                    titleField.isAccessible = true
                    titleField.get(video) as? String
                } catch (e: Exception) {
                    try {
                        val altTitleField = video.javaClass.getDeclaredField("mediaTitle")
                        altTitleField.isAccessible = true
                        altTitleField.get(video) as? String
                    } catch (e2: Exception) {
                        null
                    }
                }
            }
        }
    }

    /**
     * For Media the order is url, then mediaPath, then urlThumbnail. The reflective path checks
     * only url and then mediaPath, with no thumbnail lookup.
     */
    private fun getBannerUrl(banner: Any): String? {
        return when {
            banner is MainFeedAction.ActinData.Media -> {
                banner.url ?: banner.mediaPath ?: banner.urlThumbnail
            }
            else -> {
                // Try to get URL using reflection
                try {
                    val urlField = banner.javaClass.getDeclaredField("url")
                    urlField.isAccessible = true
                    urlField.get(banner) as? String
                } catch (e: Exception) {
                    try {
                        val mediaPathField = banner.javaClass.getDeclaredField("mediaPath")
                        mediaPathField.isAccessible = true
                        mediaPathField.get(banner) as? String
                    } catch (e2: Exception) {
                        null
                    }
                }
            }
        }
    }

    /**
     * For Media the thumbnail is preferred, then mediaPath, then url. Other types get the same
     * url-then-mediaPath lookup as getVideoUrl.
     */
    private fun getThumbnailUrl(video: Any): String? {
        return when {
            video is MainFeedAction.ActinData.Media -> {
                video.urlThumbnail ?: video.mediaPath ?: video.url
            }
            else -> {
                // Try to get thumbnail URL using reflection
                try {
                    val urlField = video.javaClass.getDeclaredField("url")
                    urlField.isAccessible = true
                    urlField.get(video) as? String
                } catch (e: Exception) {
                    try {
                        val mediaPathField = video.javaClass.getDeclaredField("mediaPath")
                        mediaPathField.isAccessible = true
                        mediaPathField.get(video) as? String
                    } catch (e2: Exception) {
                        null
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the press, and the activity then
        // stays open.
        if(Jzvd.backPress()) return

        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback with the activity; onResume resumes it.
        Jzvd.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources once the activity is gone.
        Jzvd.releaseAllVideos()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only for changes the activity handles itself instead of being recreated; onResume
        // applies the same check so the layout matches after a recreate or a return.
        handleOrientationChange(newConfig.orientation)
    }

    /**
     * Landscape hides the scroll view and everything inside it, and any other orientation shows it
     * again.
     */
    private fun handleOrientationChange(orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.scrollView.visibility = View.GONE
                landscape = true
            }
            else -> {
                binding.scrollView.visibility = View.VISIBLE
                landscape = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
        // Re-applies the current orientation, because onConfigurationChanged does not fire for a
        // fresh or recreated activity.
        handleOrientationChange(resources.configuration.orientation)
    }


}
