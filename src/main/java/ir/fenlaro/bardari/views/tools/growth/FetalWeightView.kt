/*
 * Builds the fetal growth page, which shows the approximate length, weight, fruit-size comparison
 * and picture for one week taken from GrowthReference. The constructor puts a hero, a horizontal
 * strip with one button per reference entry, a result card, a table action, a notice and a back
 * action into a GrowthPage. Tapping a week button only calls onWeek; the screen changes only when
 * the owner calls render. render stores the shown week in selectedWeek, and centerWeek reads it to
 * scroll that week's button into the middle of the strip.
 */
package ir.fenlaro.bardari.views.tools.growth

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.growth.GrowthReference

class FetalWeightView(context: Context, initialWeek: Int) {
    val page = GrowthPage(context, "وزن جنین")
    private val ui = page.u
    val weeks = HorizontalScrollView(context).apply {
        isHorizontalScrollBarEnabled = false; isSmoothScrollingEnabled = false
    }
    private val weekRow = ui.row()
    /**
     * Keyed by week in the order of GrowthReference.entries; render walks it to restyle every
     * button, and the layout listener walks it to resize them.
     */
    val weekButtons = linkedMapOf<Int, Button>()
    val heading = ui.text("", 18, true, ui.purple).apply { gravity = Gravity.CENTER; accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE }
    val length = ui.text("", 27, true, ui.purple).apply {
        textDirection = View.TEXT_DIRECTION_LTR; maxLines = 1; setHorizontallyScrolling(false)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 12, 27, 1, TypedValue.COMPLEX_UNIT_SP)
    }
    val weight = ui.text("", 27, true, ui.purple).apply {
        textDirection = View.TEXT_DIRECTION_LTR; maxLines = 1; setHorizontallyScrolling(false)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 12, 27, 1, TypedValue.COMPLEX_UNIT_SP)
    }
    val comparison = page.text("", 13, ui.muted).apply { gravity = Gravity.CENTER }
    val fruit = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER; importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO }
    val table = page.action("جدول کامل هفته‌های ۴ تا ۴۰", true)
    val backToTools = page.action("بازگشت به ابزارها")
    /**
     * The three callbacks do nothing until the owner assigns them, and the view never calls them
     * on its own, only from clicks.
     */
    var onWeek: (Int) -> Unit = {}
    var onTable: () -> Unit = {}
    var onTools: () -> Unit = {}
    /**
     * The 24 is replaced when init ends with render(initialWeek), before anything reads it.
     */
    private var selectedWeek = 24

    init {
        page.add(page.hero("رشد هفته‌به‌هفته", "اندازه‌های تقریبی جنین\nرا در مرجع هفتگی مرور کن."))

        GrowthReference.entries.forEach { entry ->
            val button = ui.button(ui.fa(entry.week), false).apply {
                // Zero padding and minimum widths let a button shrink to the width the layout
                // listener chooses.
                textSize = 12f; setPadding(0, 0, 0, 0); minWidth = 0; minimumWidth = 0; setOnClickListener { onWeek(entry.week) }
            }
            weekRow.addView(button, ui.lp(60, 48).also { it.leftMargin = ui.dp(4); it.rightMargin = ui.dp(4) })
            weekButtons[entry.week] = button
        }
        // When the strip's width changes, size the week buttons so about five fit on screen.
        weeks.addView(weekRow); page.add(weeks, 14); weeks.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            val width = right - left; if (width != oldRight - oldLeft) {
                // The floor keeps narrow strips usable. At a density of 1, a 400 px strip gives
                // 400 / 5 - 8 = 72 px per button, and a 150 px strip gives 30 - 8 = 22, which is
                // raised to 40.
                val size = (width / 5 - ui.dp(8)).coerceAtLeast(ui.dp(40))
                // Assigning layoutParams again is what makes the new width take effect on the next
                // layout.
                weekButtons.values.forEach { button -> button.layoutParams = button.layoutParams.apply { this.width = size } }
                // Button positions have moved, so the selected week is centred again.
                centerWeek()
            }
        }

        page.add(ui.column().apply {
            minimumHeight = ui.dp(226); background = ui.shape(ui.surface, 20, true); setPadding(ui.dp(22), ui.dp(16), ui.dp(22), ui.dp(16))
            addView(heading, ui.lp())
            addView(ui.row().apply {
                addView(fruit, LinearLayout.LayoutParams(0, ui.dp(104), 1.05f).also { it.leftMargin = ui.dp(18) })
                addView(ui.column().apply {
                    background = ui.shape(ui.background, 14, true); setPadding(ui.dp(12), ui.dp(5), ui.dp(12), ui.dp(5))
                    addView(metric(context, length, "سانتی‌متر · طول تقریبی"), ui.lp())
                    addView(View(context).apply { setBackgroundColor(ui.purple) }, ui.lp(height = 1, top = 3))
                    addView(metric(context, weight, "گرم · وزن تقریبی"), ui.lp(top = 3))
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.65f))
            }, ui.lp(top = 24))
            addView(comparison, ui.lp(top = 22))
        }, 14)
        page.add(table, 20)
        table.setOnClickListener { onTable() }
        // This weighted spacer soaks up the body's spare height, which the scroll view's
        // fillViewport provides, so the notice and back action sit toward the bottom on tall
        // screens.
        page.body.addView(View(context), LinearLayout.LayoutParams(1, ui.dp(40), 1f))
        page.add(page.notice("این ارقام، اندازه‌های تقریبی مرجع هستند؛ وزن واقعی جنین تو را نشان نمی‌دهند.", 64))
        page.add(backToTools, 12)
        backToTools.setOnClickListener { onTools() }
        // render runs last because it fills views that must already exist.
        render(initialWeek)
    }

    /**
     * Wraps a value view and its unit label in a single block whose layout depends on the system
     * font scale.
     */
    private fun metric(context: Context, valueView: TextView, label: String): LinearLayout {
        val labelView = page.text(label, 10, ui.muted)
        // Large font scales stack value and label instead of placing them side by side.
        if (context.resources.configuration.fontScale > 1.1f) {
            return ui.column().apply {
                valueView.gravity = Gravity.CENTER; labelView.gravity = Gravity.CENTER
                addView(valueView, ui.lp(height = 42)); addView(labelView, ui.lp())
            }
        }
        // In the side-by-side layout the label stays on one line and shrinks from 10 sp down to 8
        // sp instead of wrapping.
        labelView.maxLines = 1; labelView.setHorizontallyScrolling(false)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(labelView, 8, 10, 1, TypedValue.COMPLEX_UNIT_SP)
        return ui.row().apply {
            addView(valueView, LinearLayout.LayoutParams(0, ui.dp(42), 1f))
            addView(labelView, LinearLayout.LayoutParams(0, ui.dp(42), 1.4f))
            minimumHeight = ui.dp(42)
        }
    }

    fun render(week: Int) {
        // The highlight and centring use the entry's own week rather than the argument, so they
        // always match the data on screen.
        val entry = GrowthReference.selected(week); selectedWeek = entry.week
        heading.text = "هفتهٔ ${ui.fa(entry.week)} بارداری"
        length.text = ui.fa(entry.lengthCm); weight.text = ui.fa(entry.weightG)
        comparison.text = "در مقایسهٔ اندازه: ${entry.comparison}"
        length.contentDescription = "طول تقریبی ${ui.fa(entry.lengthCm)} سانتی‌متر"
        weight.contentDescription = "وزن تقریبی ${ui.fa(entry.weightG)} گرم"
        // The drawable is found by name, so week 12 looks up item_week_12.
        val resource = page.resources.getIdentifier("item_week_${entry.week}", "drawable", page.context.packageName)
        // Week 24 uses its own drawable instead of the one found by name.
        fruit.setImageResource(if (entry.week == 24) R.drawable.home_fruit_24 else resource)
        weekButtons.forEach { (week, button) ->
            button.isSelected = week == entry.week; button.setTextColor(if (button.isSelected) android.graphics.Color.WHITE else ui.purple)
            // The 9 dp top and bottom insets make the coloured pill shorter than the 48 dp touch
            // area.
            button.background = InsetDrawable(ui.shape(if (button.isSelected) ui.brand else ui.lavender, 12), 0, ui.dp(9), 0, ui.dp(9))
            button.contentDescription = "هفتهٔ ${ui.fa(week)}" + if (button.isSelected) "، انتخاب فعلی" else ""
        }
        centerWeek()
    }

    private fun centerWeek() {
        // Posting waits until layout has run, so left and width hold measured values.
        weeks.post {
            // The scroll puts the button's centre at the strip's centre. With left 600, button
            // width 72 and strip width 400, it scrolls to 600 - 164 = 436.
            weekButtons[selectedWeek]?.let { weeks.scrollTo(it.left - (weeks.width - it.width) / 2, 0) }
        }
    }
}
