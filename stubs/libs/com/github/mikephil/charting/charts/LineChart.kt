// Stand-in for MPAndroidChart's LineChart (no registry serves the library): a View that draws its
// LineData as one polyline per data set over a grid, with axis labels from the axes' formatters.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

class LineChart(context: Context) : View(context) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val description = Description()
    val legend = Legend()
    var data: LineData? = null
        set(value) { field = value; invalidate() }
    private var emptyText = "No chart data available."
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setNoDataText(text: String) { emptyText = text; invalidate() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = resources.displayMetrics.density
        val size = 10f * d
        // Points that are not finite numbers are left out, and a data set without points is not
        // drawn; with nothing left the no-data text is shown in the middle.
        val sets = data?.dataSets.orEmpty().map { it to it.entries.filter { e -> e.x.isFinite() && e.y.isFinite() } }.filter { it.second.isNotEmpty() }
        if (sets.isEmpty()) { text(canvas, emptyText, width / 2f, height / 2f, Color.GRAY, 12f * d, null, Paint.Align.CENTER); return }
        val points = sets.flatMap { it.second }
        // A single x is widened by half a step each side so its point sits in the middle. The y
        // range gets 10% room above and below, so 60..70 spans 59..71.
        var minX = points.minOf { it.x }; var maxX = points.maxOf { it.x }
        if (minX == maxX) { minX -= 0.5f; maxX += 0.5f }
        val low = points.minOf { it.y }; val high = points.maxOf { it.y }
        val room = if (high > low) (high - low) * 0.1f else maxOf(abs(high) * 0.1f, 1f)
        val minY = low - room; val maxY = high + room

        var left = paddingLeft + 8 * d; var right = width - paddingRight - 8 * d
        var top = paddingTop + 8 * d; var bottom = height - paddingBottom - 8 * d
        val legendSets = if (legend.isEnabled) sets.map { it.first }.filter { it.label.isNotBlank() } else emptyList()
        if (legendSets.isNotEmpty() || description.isEnabled) bottom -= size + 6 * d
        val xLabels = xAxis.isEnabled && xAxis.labelsOn
        if (xLabels) { if (xAxis.position == XAxis.XAxisPosition.BOTTOM) bottom -= size + 6 * d else top += size + 6 * d }
        // Each enabled y axis with labels takes the width of its widest label from the plot.
        fun labelWidth(axis: YAxis): Float {
            if (!axis.isEnabled || !axis.labelsOn) return 0f
            paint.textSize = size; paint.typeface = axis.typeface
            return axis.labelValues(minY, maxY).maxOf { paint.measureText(axis.format(it)) } + 6 * d
        }
        left += labelWidth(axisLeft); right -= labelWidth(axisRight)
        fun px(x: Float) = left + (x - minX) / (maxX - minX) * (right - left)
        fun py(y: Float) = bottom - (y - minY) / (maxY - minY) * (bottom - top)

        for ((axis, atRight) in listOf(axisLeft to false, axisRight to true)) {
            if (!axis.isEnabled) continue
            for (value in axis.labelValues(minY, maxY)) {
                val y = py(value)
                if (axis.gridOn) line(canvas, left, y, right, y, axis.gridColor, d)
                if (axis.labelsOn) text(canvas, axis.format(value), if (atRight) right + 3 * d else left - 3 * d, y + size / 3, axis.textColor, size, axis.typeface, if (atRight) Paint.Align.LEFT else Paint.Align.RIGHT)
            }
            if (axis.axisLineOn) (if (atRight) right else left).let { line(canvas, it, top, it, bottom, Color.GRAY, d) }
        }
        if (xAxis.isEnabled) {
            // Labels sit on multiples of the granularity, at most about six of them: indices 0..9
            // with granularity 1 are labelled 0, 2, 4, 6 and 8.
            val span = maxX - minX
            val unit = xAxis.granularity.takeIf { it > 0f } ?: (span / 5)
            val step = if (span / unit > 6) unit * ceil(span / unit / 5) else unit
            val labelY = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) bottom + 4 * d + size else top - 4 * d
            val first = ceil(minX / step)
            val count = floor(maxX / step - first + 0.001f).toInt().coerceAtMost(50)
            for (i in 0..count) {
                // Adding 0 turns the -0 that ceil(-0.5) gives into 0, so it is not labelled "-0".
                val x = (first + i) * step + 0f
                if (xAxis.gridOn) line(canvas, px(x), top, px(x), bottom, xAxis.gridColor, d)
                if (xLabels) text(canvas, xAxis.format(x), px(x), labelY, xAxis.textColor, size, xAxis.typeface, Paint.Align.CENTER)
            }
            if (xAxis.axisLineOn) (if (xAxis.position == XAxis.XAxisPosition.BOTTOM) bottom else top).let { line(canvas, left, it, right, it, Color.GRAY, d) }
        }

        val fallback = ValueFormatter()
        for ((set, entries) in sets) {
            val spots = entries.sortedBy { it.x }.map { px(it.x) to py(it.y) }
            val path = Path().apply { spots.forEachIndexed { i, (x, y) -> if (i == 0) moveTo(x, y) else lineTo(x, y) } }
            paint.style = Paint.Style.STROKE; paint.strokeJoin = Paint.Join.ROUND; paint.color = set.color; paint.strokeWidth = set.lineWidth * d
            canvas.drawPath(path, paint)
            paint.style = Paint.Style.FILL; paint.color = set.circleFill
            if (set.circleRadius > 0f) spots.forEach { (x, y) -> canvas.drawCircle(x, y, set.circleRadius * d, paint) }
            // Each point's value is written just above it.
            entries.sortedBy { it.x }.forEachIndexed { i, entry ->
                val label = (set.valueFormatter ?: fallback).getFormattedValue(entry.y).orEmpty()
                text(canvas, label, spots[i].first, spots[i].second - set.circleRadius * d - 4 * d, set.valueTextColor, set.valueTextSize * d, set.valueTypeface, Paint.Align.CENTER)
            }
        }

        val footer = height - paddingBottom - 8 * d
        var legendX = paddingLeft + 8 * d
        for (set in legendSets) {
            paint.style = Paint.Style.FILL; paint.color = set.color
            canvas.drawRect(legendX, footer - size * 0.8f, legendX + size * 0.8f, footer, paint)
            text(canvas, set.label, legendX + size, footer, Color.BLACK, size, null, Paint.Align.LEFT)
            legendX += size * 2 + paint.measureText(set.label)
        }
        if (description.isEnabled) text(canvas, description.text, width - paddingRight - 8 * d, footer, Color.BLACK, size, null, Paint.Align.RIGHT)
    }

    private fun text(canvas: Canvas, value: String, x: Float, y: Float, color: Int, size: Float, face: Typeface?, align: Paint.Align) {
        paint.style = Paint.Style.FILL; paint.color = color; paint.textSize = size; paint.typeface = face; paint.textAlign = align
        canvas.drawText(value, x, y, paint)
    }

    private fun line(canvas: Canvas, x1: Float, y1: Float, x2: Float, y2: Float, color: Int, width: Float) {
        paint.style = Paint.Style.STROKE; paint.color = color; paint.strokeWidth = width
        canvas.drawLine(x1, y1, x2, y2, paint)
    }
}
