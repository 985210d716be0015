/*
 * Shows a detail page for one food or vaccine guide, built entirely from intent extras. The extra
 * keys are prefixed with FOOD or VACCINE depending on foods, which subclasses may override.
 * onCreate reads the extras and finishes if the name is blank. Otherwise it adds a hero, cards
 * chosen by matching the name, an optional video player, and links to the notes screen, the
 * cooking list or a reminder. A back callback lets the video player take back presses first, and
 * onPause releases all videos.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.text.HtmlCompat
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.cooking.CookingListActivity
import ir.fenlaro.bardari.activities.tools.workspace.ToolWorkspaceActivity

open class GuideDetailActivity : DesignActivity() {
    protected open val foods: Boolean get() = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // If the superclass chain has already called finish, the page is not built.
        if (isFinishing) return
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!Jzvd.backPress()) {
                    // When Jzvd does not consume back, the callback disables itself before
                    // re-dispatching, so the dispatcher falls through to the default handling
                    // instead of looping into this callback.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        val p = if (foods) "FOOD" else "VACCINE"
        val name = intent.getStringExtra("${p}_NAME") ?: ""
        if (name.isBlank()) {
            finish()
            return
        }
        val like = intent.getStringExtra("${p}_DESCRIPTION") ?: ""
        val age = intent.getStringExtra("${p}_AGE_GROUP") ?: ""
        val raw = intent.getStringExtra(if (foods) "FOOD_RECIPE" else "VACCINE_CONTENT") ?: ""
        // Newlines become br tags before parsing because HTML treats raw newlines as spaces. The
        // result is converted to plain text, so markup styling is dropped.
        val text = HtmlCompat.fromHtml(raw.replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY)
            .toString()
            .trim()
        val art = if (foods) R.drawable.tools_art_foods else R.drawable.tools_art_vaccineguide
        show(name)
        // The age group and description share the hero subtitle on two lines, and either may be
        // empty.
        page.add(page.hero(name, "$age\n$like", art))

        // A food whose name contains the apple puree phrase gets fixed ingredient, step and
        // feeding cards. The parsed text is appended only when it is non-blank.
        if (foods && name.contains("پوره سیب")) {
            page.add(page.card().apply {
                addView(page.u.text("مواد لازم", 13, true, page.u.purple))
                addView(
                    page.chips(listOf("سیب تازه", "کمی آب برای پخت")),
                    page.u.lp(top = 20)
                )
            }, 20)
            page.add(page.card().apply {
                addView(page.u.text("روش آماده‌سازی", 13, true, page.u.purple))
                addView(
                    page.chips(
                        listOf(
                            "۱ · شستن و پوست‌گیری",
                            "۲ · جداکردن هسته",
                            "۳ · پخت تا نرم‌شدن",
                            "۴ · له‌کردن",
                            "۵ · بررسی دما"
                        )
                    ),
                    page.u.lp(top = 20)
                )
            }, 16)
            page.add(
                page.info(
                    "هنگام غذا دادن",
                    "کودک باید در وضعیت نشسته و با همراهی بزرگسال غذا بخورد. غذا را بدون شکر یا نمک افزوده آماده کن.",
                    132
                ), 16
            )
            if (text.isNotBlank())
                page.add(page.info("توضیحات خوراکی", text, 100), 16)
        } else if (!foods && (name.contains("آنفلو") || name.contains("آنفلوان"))) {
            page.add(
                page.info(
                    "نوع واکسن مهم است",
                    "واکسن تزریقی غیرفعال آنفلوآنزا می‌تواند در دوران بارداری استفاده شود؛ نوع زنده\u0654 اسپری بینی برای بارداری مناسب نیست.",
                    174
                ),
                20
            )
            page.add(
                page.info(
                    "زمان و سابقه را بررسی کن",
                    "نیاز و زمان تزریق را بر اساس فصل، سابقه\u0654 واکسن و وضعیت سلامت با پزشک یا مرکز بهداشت هماهنگ کن.",
                    154
                ), 18
            )
            if (text.isNotBlank())
                page.add(page.info("توضیحات واکسن", text, 100), 16)
        } else {
            // Fallback chain: the parsed text, else the description, else a fixed not-yet-recorded
            // message.
            page.add(page.info(
                if (foods) "روش آماده‌سازی" else "درباره\u0654 این واکسن",
                text.ifBlank { like.ifBlank { "توضیح این مورد هنوز ثبت نشده است." } },
                160
            ), 20)
        }

        // A player is added only for a non-blank URL extra. Setting WIFI_TIP_DIALOG_SHOWED marks
        // Jzvd's mobile-data prompt as already shown.
        intent.getStringExtra("${p}_VIDEO_URL")?.takeIf { it.isNotBlank() }?.let { link ->
            Jzvd.WIFI_TIP_DIALOG_SHOWED = true
            page.add(JzvdStd(this).also { it.setUp(link, name, 0) }, 20)
        }
        page.add(
            page.row(
                if (foods) "نکات شروع غذای کمکی" else "پیش از مراجعه",
                if (foods) "حساسیت، بافت مناسب و خوراکی‌های نامناسب" else "چه اطلاعاتی را همراه داشته باشم؟",
                height = 84,
                icon = R.drawable.toy_ic_shield
            ) {
                // The guide extra tells GuideNotesActivity which set of notes to show.
                startActivity(
                    Intent(
                        this,
                        GuideNotesActivity::class.java
                    ).putExtra("guide", if (foods) "foods" else "vaccines")
                )
            },
            22
        )
        if (foods)
            page.add(page.row("دستورهای بیشتر", "رفتن به ابزار پختنی‌ها") {
                startActivity(Intent(this, CookingListActivity::class.java))
            }, 20)
        else {
            // For vaccines, this opens the workspace on its reminders tool with a prefilled title
            // that names this vaccine.
            page.button("ثبت یادآور مراجعه") {
                startActivity(
                    Intent(this, ToolWorkspaceActivity::class.java)
                        .putExtra("tool_id", "reminders")
                        .putExtra("reminder_title", "مراجعه برای $name")
                )
            }
            page.add(
                page.note("برای واکسن کودک، از کارت واکسن و توصیه\u0654 مرکز بهداشت استفاده کن."),
                24
            )
        }
    }

    override fun onPause() {
        // Videos are released before super.onPause, so playback stops whenever the screen leaves
        // the foreground.
        Jzvd.releaseAllVideos()
        super.onPause()
    }
}
