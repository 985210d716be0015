/*
 * Builds a horizontal card for one pregnancy week: a text column on the left and a round fruit or
 * embryo picture on the right. The text column holds a week heading, an optional subtitle, weight
 * and length readouts between two dividers, and a footer label. The constructor builds this view
 * tree once, and render fills in the text, the accessibility descriptions and the picture. On
 * every measure pass, onMeasure resizes the picture and decides whether the two readouts sit side
 * by side or stacked, before normal LinearLayout measuring runs.
 */
package ir.fenlaro.bardari.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.models.FetalGrowthInfo
import ir.fenlaro.bardari.utils.PregnancyUtils

class HomeFetalGrowthCardView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    private val info = LinearLayout(context).apply {
        orientation = VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
    }
    /**
     * Left-to-right, so weight, added first, shows on the left when horizontal and on top when
     * stacked.
     */
    private val metrics = LinearLayout(context).apply {
        layoutDirection = View.LAYOUT_DIRECTION_LTR
    }
    private val artwork = ImageView(context).apply {
        tag = "home-growth-fruit"
        scaleType = ImageView.ScaleType.FIT_CENTER
        setPadding(dp(10), dp(10), dp(10), dp(10))
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color(R.color.home_growth_fruit_circle))
        }
    }

    /**
     * The field initializers call label and metric, which need only context and resources, and
     * those are available once the superclass constructor has run.
     */
    private val weekTitle = label(16, bold = true).apply { tag = "home-growth-week" }
    private val subtitle = label(14)
    private val length = metric("قد", R.drawable.home_growth_ruler, "home-growth-length")
    private val weight = metric("وزن", R.drawable.home_growth_scale, "home-growth-weight")

    init {
        orientation = HORIZONTAL
        // The card itself is left-to-right, so info comes first on the left and the artwork's
        // leftMargin separates it from the text.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(16), dp(14), dp(16), dp(14))

        info.tag = "home-growth-info"
        info.addView(weekTitle, LayoutParams(-1, -2))
        info.addView(subtitle, LayoutParams(-1, -2).apply {
            topMargin = dp(5); bottomMargin = dp(18)
        })
        info.addView(divider(), LayoutParams(-1, dp(1)))
        metrics.addView(weight.first)
        metrics.addView(length.first)
        info.addView(metrics, LayoutParams(-1, -2).apply {
            topMargin = dp(12); bottomMargin = dp(12)
        })
        info.addView(divider(), LayoutParams(-1, dp(1)))
        info.addView(label(11, bold = true, textColor = R.color.home_muted).apply {
            text = "ساقه؛ باردار" + "\u06CC" + " و کودک"
            gravity = Gravity.CENTER
        }, LayoutParams(-1, -2).apply { topMargin = dp(12) })

        // Zero width with weight 1 gives the text column whatever width the artwork leaves; the
        // 110dp artwork size is replaced in onMeasure.
        addView(info, LayoutParams(0, -2, 1f))
        addView(artwork, LayoutParams(dp(110), dp(110)).apply { leftMargin = dp(12) })
    }

    fun render(week: Int, growth: FetalGrowthInfo?, title: String = "قد و وزن جنین") {
        weekTitle.text = "هفته " + "${week}".fa()
        subtitle.text = title
        // GONE also drops the subtitle's margins from the layout.
        subtitle.visibility = if (title.isBlank()) GONE else VISIBLE
        // A null growth, or a null converted value, reaches bindMetric as null and is shown as a
        // dash.
        bindMetric(length.second, "قد", HomePregnancyMetrics.lengthMillimeters(growth?.lengthCm), "mm", "میلی\u200Cمتر")
        bindMetric(
            weight.second,
            "وزن",
            HomePregnancyMetrics.weightGrams(growth?.weightG),
            "g",
            "گرم"
        )

        // getIdentifier returns 0 when no drawable has that name; week 12, for example, looks up
        // item_week_12.
        val prepared = context.resources.getIdentifier(
            "item_week_$week", "drawable", context.packageName
        )
        // Week 24 always uses its own drawable; any other week uses its looked-up drawable, or
        // embryo when the lookup returned 0.
        artwork.setImageResource(
            if (week == 24) R.drawable.home_fruit_24 else prepared.takeIf { it != 0 } ?: R.drawable.embryo
        )
        // Uses a prefixed fruit comparison when one exists for the week, otherwise a fixed phrase
        // with the week in Persian digits.
        artwork.contentDescription = PregnancyUtils.getFruitComparisonByWeek(week)
            ?.let { "\u0627\u0646\u062f\u0627\u0632\u0647\u0654 \u062a\u0642\u0631\u06cc\u0628\u06cc \u062c\u0646\u06cc\u0646: $it" }
            ?: "\u0627\u0646\u062f\u0627\u0632\u0647\u0654 \u062c\u0646\u06cc\u0646 \u062f\u0631 \u0647\u0641\u062a\u0647 ${"$week".fa()}"
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableWidth = (MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight)
            .coerceAtLeast(0)
        // Example at density 2 with a 720px width: 720 minus 32 minus 32 gives 656, and 30% of
        // that is 196, inside the 152 to 340 clamp.
        val artworkSize = (availableWidth * 0.30f).toInt().coerceIn(dp(76), dp(170))
        artwork.updateLayoutParams<LayoutParams> { width = artworkSize; height = artworkSize }

        // Continuing the example, 656 - 196 - 24 = 436, which is not below 360 at font scale 1, so
        // the readouts stay horizontal; at font scale 1.3 the threshold is 468, so they stack.
        val textWidth = availableWidth - artworkSize - dp(12)
        // Stack the metrics when the remaining width is too narrow for the scaled text.
        val stack = textWidth < dp(180) * resources.configuration.fontScale
        metrics.orientation = if (stack) VERTICAL else HORIZONTAL
        // Stacked cells take the full width; side by side they split the width equally through
        // weight.
        listOf(weight.first, length.first).forEach { cell ->
            cell.layoutParams = if (stack) LayoutParams(-1, -2) else LayoutParams(0, -2, 1f)
        }
        // Runs after the artwork size and metric params change, so this same pass measures with
        // them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun metric(title: String, icon: Int, key: String): Pair<LinearLayout, TextView> {
        val row = LinearLayout(context).apply {
            orientation = HORIZONTAL
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(36)
        }
        val valueView = label(12).apply { tag = key }
        // The value takes the row width left over after the fixed 30dp icon, which sits to its
        // right.
        row.addView(valueView, LayoutParams(0, -2, 1f).apply { rightMargin = dp(6) })
        row.addView(ImageView(context).apply {
            setImageResource(icon)
            setPadding(dp(6), dp(6), dp(6), dp(6))
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color(R.color.home_growth_icon_circle))
            }
        }, LayoutParams(dp(30), dp(30)))
        row.contentDescription = null
        // The hint shows only while the text is empty, that is, until render runs.
        valueView.hint = title
        return row to valueView
    }

    private fun bindMetric(
        view: TextView,
        title: String,
        value: String?,
        unit: String,
        spokenUnit: String
    ) {
        val isMissing = value == null
        val valueText = value?.fa() ?: "\u2014"
        // The Unicode isolate marks keep the number and its Latin unit in left-to-right order
        // inside the right-to-left text; "12.5" and mm become Persian digits with the Arabic
        // decimal separator, followed by mm.
        view.text = "$title: \u2066$valueText $unit\u2069"
        // Screen readers get the spoken unit, or a fixed phrase in place of the value and unit
        // when the value is missing.
        view.contentDescription = if (isMissing) {
            "$title: ثبت نشده"
        } else {
            "$title: $valueText $spokenUnit"
        }
    }

    private fun label(
        size: Int,
        bold: Boolean = false,
        textColor: Int = R.color.home_ink
    ): TextView = TextView(context).apply {
        textSize = size.toFloat()
        setTextColor(color(textColor))
        includeFontPadding = false
        typeface = ResourcesCompat.getFont(
            context,
            if (bold) R.font.yekanbakh_bold else R.font.yekanbakh_regular
        )
        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        textDirection = View.TEXT_DIRECTION_RTL
    }

    private fun divider(): View = View(context).apply {
        setBackgroundColor(color(R.color.home_divider))
    }

    private fun color(id: Int) = ContextCompat.getColor(context, id)
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.625 is 26.25,
     * plus 0.5 gives 26.75, which becomes 26.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density + 0.5f).toInt()

    // Converts ASCII digits to Persian digits and '.' to the Arabic decimal separator.
    private fun String.fa(): String = map { c ->
        when (c) {
            in '0'..'9' -> "\u06F0\u06F1\u06F2\u06F3\u06F4\u06F5\u06F6\u06F7\u06F8\u06F9"[c - '0']
            '.' -> '\u066B'
            else -> c
        }
    }.joinToString("")

}
