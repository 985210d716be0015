// Stand-in for MPAndroidChart's LineDataSet (no registry serves the library): the points of one
// line with the colour, widths and value-label style LineChart draws it in.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

class LineDataSet(val entries: List<Entry>, val label: String) {
    var color = Color.DKGRAY
    /** Line width and circle radius are in dp. */
    var lineWidth = 1f
    var circleRadius = 4f
    var valueTextColor = Color.BLACK
    /** In dp, like the other sizes. */
    var valueTextSize = 9f
    var valueTypeface: Typeface? = null
    /** Formats the value drawn above each point; null uses the default ValueFormatter. */
    var valueFormatter: ValueFormatter? = null
    internal var circleFill = Color.DKGRAY

    fun setCircleColor(color: Int) {
        circleFill = color
    }
}
