// Stand-in for MPAndroidChart's axes (no registry serves the library): colours, flags and the
// label formatter LineChart reads when it draws an axis; YAxis adds the number of value labels.
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

open class AxisBase : ComponentBase() {
    var textColor = Color.BLACK
    var typeface: Typeface? = null
    var gridColor = Color.GRAY
    /** Turns an axis value into its label; null uses the default ValueFormatter. */
    var valueFormatter: ValueFormatter? = null
    internal var labelsOn = true
    internal var axisLineOn = true
    internal var gridOn = true

    fun setDrawLabels(enabled: Boolean) { labelsOn = enabled }
    fun setDrawAxisLine(enabled: Boolean) { axisLineOn = enabled }
    fun setDrawGridLines(enabled: Boolean) { gridOn = enabled }

    internal fun format(value: Float): String = (valueFormatter ?: ValueFormatter()).getFormattedValue(value).orEmpty()
}

class YAxis : AxisBase() {
    internal var labelCount = 6

    /**
     * Labels are always spread evenly from the bottom to the top of the plot, so a forced count
     * and a free one draw the same.
     */
    fun setLabelCount(count: Int, @Suppress("UNUSED_PARAMETER") force: Boolean) {
        labelCount = count.coerceIn(2, 25)
    }

    /** For 3 labels over 10..20 the values are 10, 15 and 20. */
    internal fun labelValues(min: Float, max: Float) = (0 until labelCount).map { min + (max - min) * it / (labelCount - 1) }
}
