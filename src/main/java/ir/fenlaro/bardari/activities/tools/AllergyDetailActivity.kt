/*
 * Shows the details of one allergy from the intent extras that `start` writes. `onCreate` reads
 * those extras with defaults, closes the screen when the name is empty, wires the back button and
 * fills the views. When a video URL is present, the video player replaces the image. A back press
 * first goes to the player, and `onPause` releases all videos, so playback stops when the screen
 * leaves the foreground.
 */
package ir.fenlaro.bardari.activities.tools

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.databinding.ActivityAllergyDetailBinding

class AllergyDetailActivity : ToolsChromeActivity() {

    private lateinit var binding: ActivityAllergyDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity is already finishing after the parent's setup, stop before inflating the
        // layout.
        if (isFinishing) return

        binding = ActivityAllergyDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // تنظیم رنگ استاتوس بار
        window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor03)

        // غیرفعال کردن dialog هشدار نتیجه wifi
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true

        // دریافت اطلاعات از intent
        val allergyName = intent.getStringExtra(EXTRA_ALLERGY_NAME) ?: ""
        val allergyDescription = intent.getStringExtra(EXTRA_ALLERGY_DESCRIPTION) ?: ""
        // A missing icon extra falls back to the default allergy drawable.
        val allergyIconResId = intent.getIntExtra(EXTRA_ALLERGY_ICON_RES_ID, R.drawable.allergy)
        val allergyCategory = intent.getStringExtra(EXTRA_ALLERGY_CATEGORY) ?: ""
        // `start` already stores the description when content is null, so this fallback covers
        // intents built some other way.
        val allergyContent = intent.getStringExtra(EXTRA_ALLERGY_CONTENT) ?: allergyDescription
        val allergyVideoUrl = intent.getStringExtra(EXTRA_ALLERGY_VIDEO_URL)

        // The name is the one required extra: when it is missing or empty, the screen closes
        // before any view is filled.
        if (allergyName.isEmpty()) {
            finish()
            return
        }

        setupViews()
        loadAllergyDetails(allergyName, allergyDescription, allergyIconResId, allergyCategory, allergyContent, allergyVideoUrl)
    }

    private fun setupViews() {
        binding.btnBackward.setOnClickListener {
            finish()
        }
    }

    private fun loadAllergyDetails(
        allergyName: String,
        allergyDescription: String,
        allergyIconResId: Int,
        allergyCategory: String,
        allergyContent: String,
        allergyVideoUrl: String?
    ) {
        // نمایش محتوای متن
        binding.txtAllergyName.text = allergyName
        binding.txtAllergyDescription.text = allergyDescription
        binding.txtCategory.text = allergyCategory
        binding.txtContent.text = allergyContent

        // نمایش تصویر
        binding.imgAllergy.setImageResource(allergyIconResId)

        // نمایش ویدیو اگر URL وجود داشته باشد
        if (!allergyVideoUrl.isNullOrEmpty()) {
            // Any non-empty URL shows the player and hides the image; an empty string counts as no
            // video.
            binding.videoView.visibility = View.VISIBLE
            binding.imgAllergy.visibility = View.GONE

            binding.videoView.setUp(
                JZDataSource(allergyVideoUrl, allergyName),
                Jzvd.SCREEN_NORMAL
            )
            // Posting waits for layout to finish, so the video's `top` has been measured before
            // the scroll; read earlier, it could still be 0.
            binding.scrollView.post { binding.scrollView.smoothScrollTo(0, binding.videoView.top) }
        } else {
            binding.videoView.visibility = View.GONE
            binding.imgAllergy.visibility = View.VISIBLE
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // This releases every player, not only this screen's.
        Jzvd.releaseAllVideos()
    }

    companion object {
        private const val EXTRA_ALLERGY_NAME = "ALLERGY_NAME"
        private const val EXTRA_ALLERGY_DESCRIPTION = "ALLERGY_DESCRIPTION"
        private const val EXTRA_ALLERGY_ICON_RES_ID = "ALLERGY_ICON_RES_ID"
        private const val EXTRA_ALLERGY_CATEGORY = "ALLERGY_CATEGORY"
        private const val EXTRA_ALLERGY_CONTENT = "ALLERGY_CONTENT"
        private const val EXTRA_ALLERGY_VIDEO_URL = "ALLERGY_VIDEO_URL"

        /**
         * The extra keys are private, so this is the way to build an intent that `onCreate` can
         * read.
         */
        fun start(
            context: Context,
            allergyName: String,
            allergyDescription: String,
            allergyIconResId: Int,
            allergyCategory: String,
            allergyContent: String? = null,
            allergyVideoUrl: String? = null
        ) {
            val intent = Intent(context, AllergyDetailActivity::class.java)
            intent.putExtra(EXTRA_ALLERGY_NAME, allergyName)
            intent.putExtra(EXTRA_ALLERGY_DESCRIPTION, allergyDescription)
            intent.putExtra(EXTRA_ALLERGY_ICON_RES_ID, allergyIconResId)
            intent.putExtra(EXTRA_ALLERGY_CATEGORY, allergyCategory)
            intent.putExtra(EXTRA_ALLERGY_CONTENT, allergyContent ?: allergyDescription)
            // The video extra is left out when it is null, so `getStringExtra` later returns null
            // and the image is shown.
            if (allergyVideoUrl != null) {
                intent.putExtra(EXTRA_ALLERGY_VIDEO_URL, allergyVideoUrl)
            }
            context.startActivity(intent)
        }
    }
}
