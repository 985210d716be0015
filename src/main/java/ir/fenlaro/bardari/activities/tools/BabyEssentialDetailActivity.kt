/*
 * Shows the detail page for one baby essential from values that start() packs into intent extras.
 * onCreate reads those extras and cleans the text and URLs through ToolArticleText. It then adds
 * cards to page in a fixed order: banner with title, age and description; guide text; video; file
 * links. A note takes the place of the last three when none of them appear. The banner view is
 * kept in a field so its Picasso load can be cancelled in onDestroy. Videos are released in
 * onPause, and the back press goes to Jzvd first.
 */
package ir.fenlaro.bardari.activities.tools

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.design.DesignActivity
import ir.fenlaro.bardari.models.BabyEssential
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.utils.ToolArticleText

class BabyEssentialDetailActivity : DesignActivity() {

    companion object {
        private const val NAME = "ESSENTIAL_NAME"
        private const val DESCRIPTION = "ESSENTIAL_DESCRIPTION"
        private const val BANNER = "ESSENTIAL_BANNER_URL"
        private const val GROUP = "ESSENTIAL_AGE_GROUP"
        private const val CONTENT = "ESSENTIAL_CONTENT"
        private const val VIDEO = "ESSENTIAL_VIDEO_URL"
        private const val FILES = "ESSENTIAL_FILES"

        /**
         * Writes every argument into an extra under the companion keys. The files are copied into
         * an ArrayList because putParcelableArrayListExtra needs one, so an empty list is still
         * written. Null banner and video URLs are stored as null extras, and onCreate reads them
         * back as null.
         */
        fun start(
            context: Context,
            essentialName: String,
            essentialDescription: String,
            essentialBannerUrl: String?,
            essentialAgeGroup: String,
            essentialContent: String,
            essentialVideoUrl: String? = null,
            essentialFiles: List<BabyEssential.Media> = emptyList()
        ) {
            context.startActivity(
                Intent(context, BabyEssentialDetailActivity::class.java)
                    .putExtra(NAME, essentialName)
                    .putExtra(DESCRIPTION, essentialDescription)
                    .putExtra(BANNER, essentialBannerUrl)
                    .putExtra(GROUP, essentialAgeGroup)
                    .putExtra(CONTENT, essentialContent)
                    .putExtra(VIDEO, essentialVideoUrl)
                    .putParcelableArrayListExtra(FILES, ArrayList(essentialFiles))
            )
        }
    }

    private var image: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If super.onCreate has already called finish, no views are built.
        if (isFinishing) return

        // A missing or blank name falls back to a fixed title. That title is used for the heading,
        // the banner's content description and the video title.
        val title = intent.getStringExtra(NAME).orEmpty().ifBlank { "وسیله نوزاد" }
        show("جزئیات سیسمونی")
        val context = page.u
        val description = ToolArticleText.plain(intent.getStringExtra(DESCRIPTION).orEmpty())
        val ageGroup = intent.getStringExtra(GROUP).orEmpty().trim()
        val content = intent.getStringExtra(CONTENT).orEmpty()
        val imageUrl = ToolArticleText.mediaUrl(intent.getStringExtra(BANNER))
        val videoUrl = ToolArticleText.mediaUrl(intent.getStringExtra(VIDEO))
        // A media item is kept only if its download field resolves through mediaUrl, or failing
        // that its url field. Each pair keeps the resolved URL so the click handler opens it
        // directly. For example, an item whose download gives null but whose url resolves keeps
        // the resolved url.
        val files = intent.getParcelableArrayListExtra<BabyEssential.Media>(FILES).orEmpty()
            .mapNotNull { media ->
                val url = ToolArticleText.mediaUrl(media.download)
                    ?: ToolArticleText.mediaUrl(media.url)
                url?.let { media to it }
            }

        page.add(page.card().apply {
            val banner = ImageView(this.context).apply {
                id = R.id.imgEssential
                scaleType = ImageView.ScaleType.FIT_CENTER
                background = context.shape(context.lavender, 16)
                setPadding(context.dp(12), context.dp(12), context.dp(12), context.dp(12))
                contentDescription = "تصویر $title"
                setImageResource(R.drawable.tools_art_shopping)
            }
            // Stored so onDestroy can cancel a Picasso load still pending into this view.
            image = banner
            addView(banner, context.lp(height = 224))
            // With no resolvable banner URL the bundled drawable stays shown. Otherwise the same
            // drawable serves as Picasso's placeholder and error image.
            if (imageUrl != null) {
                Picasso.get()
                    .load(imageUrl)
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.tools_art_shopping)
                    .error(R.drawable.tools_art_shopping)
                    .into(banner)
            }

            addView(context.text(title, 18, true, context.purple).apply {
                id = R.id.txtEssentialName
            }, context.lp(top = 20))

            // The age badge is added only when the trimmed group is non-empty, and it is
            // right-aligned.
            if (ageGroup.isNotEmpty()) {
                addView(context.badge(ageGroup).apply { id = R.id.txtAgeGroup }, context.lp(width = -2, top = 12).apply {
                    gravity = Gravity.RIGHT
                })
            }

            if (description.isNotBlank()) {
                addView(page.text(description, 12, context.muted).apply {
                    id = R.id.txtEssentialDescription
                }, context.lp(top = 16))
            }
        })

        // The card is decided on the plain-text form, but it displays formatted(content). Content
        // that reduces to blank plain text adds no card.
        val plainContent = ToolArticleText.plain(content)
        if (plainContent.isNotBlank()) {
            page.add(page.card().apply {
                addView(context.text("راهنمای انتخاب و استفاده", 14, true, context.purple), context.lp())
                addView(page.text(ToolArticleText.formatted(content), 12).apply {
                    id = R.id.txtContent
                    setLineSpacing(context.dp(8).toFloat(), 1f)
                    setTextIsSelectable(true)
                }, context.lp(top = 18))
            }, 24)
        }

        if (videoUrl != null) {
            // This is a static Jzvd flag set before the player is built, so it marks the Wi-Fi tip
            // as already shown for every Jzvd player, not just this one.
            Jzvd.WIFI_TIP_DIALOG_SHOWED = true
            page.add(page.card().apply {
                addView(context.text("ویدیوی راهنما", 14, true, context.purple), context.lp())
                val dataSource = JZDataSource(videoUrl, title).apply {
                    // Headers for this URL come from AccountSession, so the player's request
                    // carries the same session headers as the app's other requests.
                    headerMap = AccountSession.capture(this@BabyEssentialDetailActivity).headers(videoUrl)
                }
                val player = JzvdStd(this.context).apply {
                    id = R.id.videoView
                    setUp(dataSource, Jzvd.SCREEN_NORMAL)
                    // The banner URL, when present, is reused as the video's poster image.
                    imageUrl?.let { cover ->
                        Picasso.get()
                            .load(cover)
                            .placeholder(R.drawable.tools_art_shopping)
                            .error(R.drawable.tools_art_shopping)
                            .into(posterImageView)
                    }
                }
                addView(player, context.lp(height = 210, top = 16))
            }, 24)
        }

        if (files.isNotEmpty()) {
            page.add(page.card().apply {
                addView(context.text("فایل‌های راهنما", 14, true, context.purple), context.lp())
                // Entries without a usable title get a numbered fallback label built from index +
                // 1, so the first file is numbered 1.
                files.forEachIndexed { index, (media, url) ->
                    addView(page.action(media.media_title?.takeIf { it.isNotBlank() }
                        ?: "فایل راهنما ${context.fa(index + 1)}", false) {
                        // Clicks are ignored unless active(). If no installed app can view the
                        // URL, an error message is shown instead of crashing.
                        if (active()) {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            } catch (exception: ActivityNotFoundException) {
                                error("برنامه‌ای برای باز کردن این فایل پیدا نشد.")
                            }
                        }
                    }.apply {
                        // Each button gets a distinct tag from its position in files.
                        tag = "essential-file:$index"
                    }, context.lp(top = 12))
                }
            }, 24)
        }

        // The note appears only when none of the guide, video or file cards was added. The first
        // card is always shown.
        if (plainContent.isBlank() && videoUrl == null && files.isEmpty()) {
            page.add(page.note("توضیحات بیشتری برای این وسیله ثبت نشده است."), 24)
        }

        page.button("بازگشت به سیسمونی", false) { finish() }

        // Jzvd.backPress returning true means the player consumed the press. Otherwise this
        // callback disables itself before re-dispatching, so the next handler or the default
        // behaviour runs instead of this callback again.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (Jzvd.backPress()) return
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Release is static, so every Jzvd player stops whenever this activity pauses.
        Jzvd.releaseAllVideos()
    }

    override fun onDestroy() {
        // Cancels the banner's Picasso request before the activity is torn down.
        image?.let(Picasso.get()::cancelRequest)
        super.onDestroy()
    }
}
