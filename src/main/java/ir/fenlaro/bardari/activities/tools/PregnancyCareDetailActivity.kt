/*
 * Shows one pregnancy-care topic on a scrolling page built only from the extras that start puts on
 * the intent: a hero, a summary card, an optional plain-text description and video, shortcuts to
 * notes and visit reminders, and a return button. start and onCreate share the extra keys as
 * literal strings, so renaming a key on only one side silently drops that field. The embedded
 * player joins back handling and is released on pause.
 */
package ir.fenlaro.bardari.activities.tools

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.text.HtmlCompat
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.design.DesignActivity
import ir.fenlaro.bardari.activities.tools.note.CreateNotepadActivity
import ir.fenlaro.bardari.activities.tools.workspace.ToolWorkspaceActivity

class PregnancyCareDetailActivity : DesignActivity() {

    companion object {
        fun start(context: Context, careName: String, careDescription: String,
                  careBannerUrl: String?, careAgeGroup: String, careContent: String,
                  careVideoUrl: String? = null) {
            context.startActivity(Intent(context, PregnancyCareDetailActivity::class.java)
                .putExtra("CARE_NAME", careName)
                .putExtra("CARE_DESCRIPTION", careDescription)
                .putExtra("CARE_BANNER_URL", careBannerUrl)
                .putExtra("CARE_AGE_GROUP", careAgeGroup)
                .putExtra("CARE_CONTENT", careContent)
                .putExtra("CARE_VIDEO_URL", careVideoUrl)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Building the page is skipped when the superclass has already begun finishing.
        if (isFinishing) return
        val name = intent.getStringExtra("CARE_NAME").orEmpty()
        // A missing or blank name closes the screen, because the title, hero, summary fallback and
        // both shortcut labels use it.
        if (name.isBlank()) { finish(); return }
        val age = intent.getStringExtra("CARE_AGE_GROUP").orEmpty()
        val short = intent.getStringExtra("CARE_DESCRIPTION").orEmpty()
        // Newlines become <br> so line breaks survive HTML parsing
        val content = HtmlCompat.fromHtml((intent.getStringExtra("CARE_CONTENT").orEmpty()).replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
        show(name)
        page.add(page.hero(name, page.u.fa(age) + "\nمراقبت بارداری", R.drawable.tools_art_care))
        val summary = page.card(154)
        summary.addView(page.u.text("موضوع این مراقبت", 14, true))
        // A blank description falls back to the topic name.
        summary.addView(page.text(short.ifBlank { name }, 15, page.u.purple), page.u.lp(bottom = 26))
        summary.addView(page.text("نکته‌های ویزیت را برای مراجعهٔ بعدی نگه دار.", 11, page.u.muted), page.u.lp(bottom = 28))
        page.add(summary, 22)
        if (content.isNotBlank()) page.add(page.info("توضیحات مراقبت", content, 120), 20)
        // A null or blank video URL adds no player.
        intent.getStringExtra("CARE_VIDEO_URL")?.takeIf { it.isNotBlank() }?.let { video ->
            Jzvd.WIFI_TIP_DIALOG_SHOWED = true
            page.add(JzvdStd(this).apply { setUp(video, name, 0) }, 20)
        }
        page.add(page.row("یادداشت‌های من", "ثبت سؤال‌ها و نکته‌های ویزیت", 92, icon = R.drawable.community_ic_pen) {
            // The note editor opens with a title prefilled from the topic name.
            startActivity(Intent(this, CreateNotepadActivity::class.java).putExtra("note_title", "سؤال‌های $name"))
        }, 26)
        page.add(page.row("یادآوری ویزیت", "تنظیم زمان مراجعهٔ بعدی", 92, icon = R.drawable.home_ic_bell) {
            // The "reminders" tool id picks the workspace tool, and the reminder title is
            // prefilled with the topic name.
            startActivity(Intent(this, ToolWorkspaceActivity::class.java).putExtra("tool_id", "reminders").putExtra("reminder_title", "مراجعه برای $name"))
        }, 18)
        page.add(page.note("برنامهٔ مراقبت هر فرد می‌تواند متفاوت باشد؛ این صفحه راهنمای موضوعات ویزیت است.", 88), 32)
        page.stretch()
        page.button("بازگشت به مراقبت‌ها", false, 28) { finish() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When the player does not consume the press, the callback disables itself before
                // re-dispatching, so the default back action runs instead of this callback being
                // called again.
                if (!Jzvd.backPress()) { isEnabled = false; onBackPressedDispatcher.onBackPressed() }
            }
        })
    }

    /**
     * Releasing every player on pause stops playback once the screen leaves the foreground.
     */
    override fun onPause() { Jzvd.releaseAllVideos(); super.onPause() }
}
