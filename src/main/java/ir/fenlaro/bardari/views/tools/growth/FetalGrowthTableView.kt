/*
 * Builds the growth table on a GrowthPage: a header line, then one tappable line per
 * GrowthReference entry in the order of entries. Each line is also stored in rows under its week,
 * so the owner can reach a given week's view. onWeek is read when a tap happens and may be set
 * after construction.
 */
package ir.fenlaro.bardari.views.tools.growth

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ir.fenlaro.bardari.activities.tools.growth.GrowthReference

/**
 * The full reference table, weeks 4 to 40: one row per week with its approximate length and
 * weight. Tapping a row picks that week; the week shown on the weekly page is highlighted.
 */
class FetalGrowthTableView(context: Context, selectedWeek: Int) {
    val page = GrowthPage(context, "جدول رشد جنین")
    private val ui = page.u
    /**
     * A linked map, so iteration follows the order of GrowthReference.entries.
     */
    val rows = linkedMapOf<Int, LinearLayout>()
    var onWeek: (Int) -> Unit = {}

    init {
        page.add(page.hero("هفته‌های ۴ تا ۴۰", "برای دیدن جزئیات هر هفته،\nروی ردیف آن بزن."))

        val table = ui.column().apply { background = ui.shape(ui.surface, 20, true); setPadding(ui.dp(12), ui.dp(12), ui.dp(12), ui.dp(12)) }
        // The header is hidden from accessibility because each row's description already names its
        // length and weight.
        table.addView(line(listOf("هفته", "طول · سانتی‌متر", "وزن · گرم"), ui.muted, false).apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }, ui.lp())
        // The requested week goes through GrowthReference.selected, and the highlight follows the
        // week it returns rather than selectedWeek itself.
        val selected = GrowthReference.selected(selectedWeek).week
        GrowthReference.entries.forEach { entry ->
            val current = entry.week == selected
            // The highlighted row is bold white text; the others use ink.
            val row = line(listOf(ui.fa(entry.week), ui.fa(entry.lengthCm), ui.fa(entry.weightG)), if (current) Color.WHITE else ui.ink, current).apply {
                // The ripple's white mask keeps the press effect inside the rounded shape, which
                // is brand for the current week and the page background otherwise.
                background = RippleDrawable(ColorStateList.valueOf(0x2265448F), ui.shape(if (current) ui.brand else ui.background, 12), ui.shape(Color.WHITE, 12))
                isClickable = true; isFocusable = true; isSelected = current
                // The current week's description ends with a note that it is the current choice.
                contentDescription = "هفتهٔ ${ui.fa(entry.week)}، طول ${ui.fa(entry.lengthCm)} سانتی‌متر، وزن ${ui.fa(entry.weightG)} گرم" + if (current) "، انتخاب فعلی" else ""
                setOnClickListener { onWeek(entry.week) }
            }
            table.addView(row, ui.lp(top = 6))
            rows[entry.week] = row
        }
        page.add(table, 16)
        page.add(page.notice(GrowthReference.TABLE_NOTICE, 64), 20)
    }

    /**
     * Every value gets weight 1, so the three columns split the row width evenly.
     */
    private fun line(values: List<String>, color: Int, bold: Boolean) = ui.row().apply {
        minimumHeight = ui.dp(44)
        values.forEach { value ->
            addView(ui.text(value, 13, bold, color).apply {
                gravity = Gravity.CENTER
                // Ranges such as "4.5–5" keep their order inside the right-to-left row.
                textDirection = TextView.TEXT_DIRECTION_LTR
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { gravity = Gravity.CENTER_VERTICAL })
        }
    }
}
