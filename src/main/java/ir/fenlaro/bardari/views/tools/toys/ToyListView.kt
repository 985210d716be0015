/*
 * Builds a toy list screen on a ToyPage: an age selector, a heading, a column of toy rows, a
 * status card with a retry button, a safety row and a warning footnote. Callers assign the onAge,
 * onSafety, onRetry and onToy lambdas, and the view only forwards clicks to them. render filters
 * the given toys by age band, rebuilds the rows, relabels the selector and heading through
 * selection, and then calls state to show an empty message or hide the card.
 */
package ir.fenlaro.bardari.views.tools.toys

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.toys.ToyAge
import ir.fenlaro.bardari.activities.tools.toys.ToyAges
import ir.fenlaro.bardari.activities.tools.toys.ToyCatalog
import ir.fenlaro.bardari.models.Toy
import ir.fenlaro.bardari.views.education.EducationUi

/** Age-filtered toy list with loading, empty and retry states. */
class ToyListView(context: Context) {
    val page = ToyPage(context, "اسباب‌بازی‌ها")
    /**
     * A getter rather than a stored field, so each use reads page.u again.
     */
    private val u get() = page.u

    val age = page.action("سن کودک: انتخاب بازهٔ سنی")
    val heading = u.text("پیشنهادهای اسباب‌بازی", size = 14, bold = true)
    val items = u.column()
    /**
     * The click lambda reads onSafety when tapped, so a handler assigned after construction still
     * takes effect.
     */
    val safety = page.row(
        "پیش از انتخاب بررسی کن",
        "راهنمای کوتاه ایمنی اسباب‌بازی",
        R.drawable.toy_ic_shield,
        minHeight = 96
    ) { onSafety() }
    private val status = page.card()
    val statusText = u.text("", size = 12, color = u.muted)
    val retry = page.action("تلاش دوباره")

    /**
     * These default to no-ops until the owner assigns real handlers; each click listener calls the
     * current value.
     */
    var onAge: () -> Unit = {}
    var onSafety: () -> Unit = {}
    var onRetry: () -> Unit = {}
    var onToy: (Toy) -> Unit = {}

    init {
        page.add(page.photo("بازی ساده،\nکشف تازه", "انتخابی برای سن\nو کنجکاوی کودکت"))
        page.add(age, 24)
        age.setOnClickListener { onAge() }
        page.add(heading, 26)
        page.add(items, 24)
        status.addView(statusText)
        status.addView(retry, u.lp(topMargin = 12))
        retry.setOnClickListener { onRetry() }
        page.add(status, 0)
        page.add(safety, 20)
        page.add(
            u.text(
                "ردهٔ سنی و هشدارهای روی محصول را بخوان؛ هر محصول برای هر کودک مناسب نیست.",
                size = 11,
                color = u.muted
            ).apply {
                background = u.shape(u.lavender, 20, true)
                minimumHeight = u.dp(66)
                setPadding(u.dp(16), u.dp(12), u.dp(16), u.dp(12))
                setLineSpacing(u.dp(8).toFloat(), 1f)
            },
            22
        )
        page.body.setPadding(u.dp(16), u.dp(20), u.dp(16), u.dp(22))
        // The screen starts with the loading message shown and retry hidden, until render or state
        // is called.
        state("در حال دریافت اسباب‌بازی‌ها…", false)
    }

    /** Shows the status card with the message, or hides it when the message is null. */
    fun state(message: String?, canRetry: Boolean) {
        // A null message hides the whole card and clears the text, while the retry button's
        // visibility is set on its own from canRetry.
        status.visibility = if (message == null) View.GONE else View.VISIBLE
        statusText.text = message ?: ""
        retry.visibility = if (canRetry) View.VISIBLE else View.GONE
    }

    fun selection(band: ToyAge) {
        // Bands are matched by key, and the "all" band shows a prompt instead of its own label.
        age.text = "سن کودک: ${if (band.key == ToyAges.all.key) "انتخاب بازهٔ سنی" else band.label}"
        heading.text =
            if (band.key == ToyAges.all.key) "پیشنهادهای اسباب‌بازی"
            else "پیشنهادهای این بازهٔ سنی"
    }

    fun render(toys: List<Toy>, band: ToyAge) {
        selection(band)
        items.removeAllViews()
        // A toy whose ageGroup does not parse (parse gives null) never matches a specific band, so
        // it shows up only under the "all" band.
        val visible = toys.filter {
            band.key == ToyAges.all.key ||
                ToyAges.parse(it.ageGroup)?.key == band.key
        }
        // The first row is taller (96 versus 78) and has no top margin, and later rows get a 16
        // margin.
        visible.forEachIndexed { index, toy ->
            items.addView(
                page.row(
                    ToyCatalog.title(toy),
                    toy.brief ?: "",
                    minHeight = if (index == 0) 96 else 78
                ) { onToy(toy) },
                u.lp(topMargin = if (index == 0) 0 else 16)
            )
        }
        // canRetry is always false here, so a successful render also hides retry; an empty result
        // picks its message by whether the band is "all".
        state(
            if (visible.isEmpty())
                if (band.key == ToyAges.all.key)
                    "هنوز اسباب‌بازی‌ای برای این بخش ثبت نشده است."
                else
                    "هنوز پیشنهادی برای این بازه ثبت نشده است؛ می‌توانی بازهٔ دیگری را انتخاب کنی."
            else null,
            canRetry = false
        )
    }
}
