/*
 * Builds an age-group picker on a ToyPage: a hero banner, one row per group in list order, and a
 * "show all" button. A row counts as current when the group's key equals `selected`, which changes
 * its subtitle and swaps the chevron for a check icon. Clicking a row or the button calls
 * `onSelect` with that group or `ToyAges.all`. `onSelect` is read at click time, so callers can
 * assign it after construction.
 */
package ir.fenlaro.bardari.views.tools.toys

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.toys.ToyAge
import ir.fenlaro.bardari.activities.tools.toys.ToyAges

class ToyAgeView(
    context: Context,
    groups: List<ToyAge>,
    selected: String,
) {
    val page = ToyPage(context, "سن مناسب اسباب‌بازی")
    val all: Button = page.action("نمایش همهٔ اسباب‌بازی‌ها")
    /**
     * Holds the row views in the same order as `groups`.
     */
    val rows = mutableListOf<LinearLayout>()
    var onSelect: (ToyAge) -> Unit = {}
    init {
        page.add(page.hero("همراه با بزرگ‌شدنش", "اسباب‌بازی را متناسب با سن\nو توانایی کودک انتخاب کن."))
        groups.forEachIndexed { index, age ->
            val current = age.key == selected
            val row = page.row(
                age.label,
                if (current) "انتخاب فعلی" else "پیشنهادهای این بازه",
                if (current) R.drawable.toy_ic_check else R.drawable.toy_ic_chevron,
                current,
                74,
            ) { onSelect(age) }
            rows += row
            // The first row gets a gap of 20 below the hero, and each later row gets a gap of 14.
            page.add(row, if (index == 0) 20 else 14)
        }
        all.apply {
            // The button is marked selected only when `selected` is the "all" key. In that case
            // its label also changes to show it is the current choice.
            isSelected = selected == ToyAges.all.key
            if (isSelected) text = "همهٔ اسباب‌بازی‌ها · انتخاب فعلی"
        }
        page.add(all, 18)
        all.setOnClickListener { onSelect(ToyAges.all) }
        page.body.setPadding(page.u.dp(16), page.u.dp(20), page.u.dp(16), page.u.dp(10))
    }
}
