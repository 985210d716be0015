/*
 * Builds one tool's detail page from the intent extras that start writes: a hero with name and
 * description, an optional age badge, then either a video player or a Picasso-loaded banner, and a
 * card with the HTML content. Text extras are read with orEmpty, so a missing one becomes an empty
 * string rather than null. Blank URL extras become null, which decides the media branch. The
 * player and the banner load follow the lifecycle: onPause releases all videos and onDestroy
 * cancels the banner's pending request.
 */
package ir.fenlaro.bardari.activities.tools

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.text.HtmlCompat
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.design.DesignActivity

class ToolDetailActivity : DesignActivity() {
    /**
     * Kept only so onDestroy can cancel Picasso's request for this view; it stays null when a
     * video or no image is shown.
     */
    private var banner: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops building the page if the superclass's onCreate already began finishing the
        // activity.
        if (isFinishing) return
        // A missing, empty or whitespace-only name falls back to the fixed title; for example "  "
        // fails takeIf, becomes null, then "" through orEmpty, and ifBlank supplies the fallback.
        val toolName = intent.getStringExtra(EXTRA_TOOL_NAME)?.takeIf { it.isNotBlank() }.orEmpty().ifBlank { "راهنمای ابزار" }
        val toolDescription = plain(intent.getStringExtra(EXTRA_TOOL_DESCRIPTION).orEmpty())
        val toolAgeGroup = intent.getStringExtra(EXTRA_TOOL_AGE_GROUP).orEmpty().trim()
        val toolContent = intent.getStringExtra(EXTRA_TOOL_CONTENT).orEmpty()
        // Blank URLs become null so they count as absent when the media branch is chosen below.
        val bannerUrl = intent.getStringExtra(EXTRA_TOOL_BANNER_URL)?.takeIf { it.isNotBlank() }
        val videoUrl = intent.getStringExtra(EXTRA_TOOL_VIDEO_URL)?.takeIf { it.isNotBlank() }

        show("جزئیات ابزار")
        page.add(page.hero(toolName, toolDescription, R.drawable.tools_art_related))
        if (toolAgeGroup.isNotBlank()) page.add(page.u.badge(toolAgeGroup), 16)

        // A video takes precedence over the banner image
        if (videoUrl != null) {
            // Sets the player library's flag that its Wi-Fi tip dialog was already shown, so that
            // dialog is not raised before playback.
            Jzvd.WIFI_TIP_DIALOG_SHOWED = true
            page.add(
                JzvdStd(this).apply {
                    id = R.id.videoView
                    setUp(videoUrl, toolName, 0)
                },
                20
            )
        } else if (bannerUrl != null) {
            val view = ImageView(this).apply {
                id = R.id.imgTool
                scaleType = ImageView.ScaleType.FIT_CENTER
                background = page.u.shape(page.u.surface, 20, true)
                setPadding(page.u.dp(16), page.u.dp(16), page.u.dp(16), page.u.dp(16))
                contentDescription = "تصویر $toolName"
            }
            banner = view
            page.body.addView(view, page.u.lp(height = 190, bottom = 20))
            Picasso.get()
                .load(bannerUrl)
                .fit()
                .centerInside()
                .placeholder(R.drawable.tools_art_related)
                .error(R.drawable.tools_art_related)
                .into(view)
        }
        page.add(
            page.card().apply {
                addView(page.u.text("توضیحات کامل", 14, true, page.u.purple), page.u.lp())
                addView(
                    page.text(
                        if (plain(toolContent).isBlank()) "هنوز توضیحی برای این ابزار ثبت نشده است." else HtmlCompat.fromHtml(toolContent.replace("\n", "<br>"), 0),
                        12
                    ).apply {
                        id = R.id.txtContent
                        setLineSpacing(page.u.dp(8).toFloat(), 1f)
                        setTextIsSelectable(true)
                    },
                    page.u.lp(bottom = 18)
                )
            },
            20
        )
        page.button("بازگشت به ابزارهای مرتبط", false) { finish() }
        // Let the video player leave fullscreen before the activity handles back
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // backPress returns true when the player consumed the press itself.
                if (Jzvd.backPress()) return
                // Disabling this callback before re-dispatching lets the next handler run instead
                // of looping back into this one.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    /**
     * Newlines become <br> before parsing so they are not collapsed as HTML whitespace; the
     * rendered text is then trimmed.
     */
    private fun plain(value: String) = HtmlCompat.fromHtml(value.replace("\n", "<br>"), 0).toString().trim()
    override fun onPause() { super.onPause(); Jzvd.releaseAllVideos() }
    override fun onDestroy() { banner?.let { Picasso.get().cancelRequest(it) }; super.onDestroy() }

    companion object {
        private const val EXTRA_TOOL_NAME = "TOOL_NAME"
        private const val EXTRA_TOOL_DESCRIPTION = "TOOL_DESCRIPTION"
        private const val EXTRA_TOOL_BANNER_URL = "TOOL_BANNER_URL"
        private const val EXTRA_TOOL_AGE_GROUP = "TOOL_AGE_GROUP"
        private const val EXTRA_TOOL_CONTENT = "TOOL_CONTENT"
        private const val EXTRA_TOOL_VIDEO_URL = "TOOL_VIDEO_URL"

        /**
         * Null URLs are stored as null extras and read back as absent; toolVideoUrl defaults to
         * null, so callers without a video get the banner path.
         */
        fun start(context: Context, toolName: String, toolDescription: String, toolBannerUrl: String?, toolAgeGroup: String, toolContent: String, toolVideoUrl: String? = null) {
            context.startActivity(Intent(context, ToolDetailActivity::class.java).putExtra(EXTRA_TOOL_NAME, toolName).putExtra(EXTRA_TOOL_DESCRIPTION, toolDescription).putExtra(EXTRA_TOOL_BANNER_URL, toolBannerUrl).putExtra(EXTRA_TOOL_AGE_GROUP, toolAgeGroup).putExtra(EXTRA_TOOL_CONTENT, toolContent).putExtra(EXTRA_TOOL_VIDEO_URL, toolVideoUrl))
        }
    }
}
