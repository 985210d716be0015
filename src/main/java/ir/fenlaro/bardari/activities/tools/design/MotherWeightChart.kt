/*
 * Draws a line chart of the weight value in each record, in list order, and builds a spoken
 * summary of the same data for accessibility. The plot area sits inside dp margins, with the
 * smallest weight on the bottom grid line and the largest on the top. Each point gets a ring
 * marker and a day-and-month label along the bottom edge.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import ir.fenlaro.bardari.views.PersianDate
import ir.fenlaro.bardari.views.education.EducationUi
import java.text.DecimalFormat

internal class MotherWeightChart(
    context: Context,
    private val rows: List<ToolRecord>
) : View(context) {
    private val ui = EducationUi(context)

    init {
        // The description gives the record count plus each record's date and weight, so screen
        // readers get what the chart shows.
        contentDescription = "نمودار " + ToolDates.fa(rows.size) + " ثبت وزن: " +
            rows.joinToString("، ") { "${ToolDesignPage.dateLabel(it.date)}: ${ToolDates.fa(it.values.optDouble("weight"))} کیلوگرم" }
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Stopping here keeps min() and max() from running on an empty list, which would throw.
        if (rows.isEmpty()) return
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = ui.text("").typeface
            textSize = 9f * resources.displayMetrics.scaledDensity
        }
        val left = ui.dp(16).toFloat()
        val right = width - ui.dp(16).toFloat()
        val top = ui.dp(36).toFloat()
        // The larger bottom margin leaves room for the date labels; the top margin leaves room for
        // the min and max labels.
        val bottom = height - ui.dp(32).toFloat()
        val weights = rows.map { it.values.optDouble("weight") }
        val minW = weights.min()
        val maxW = weights.max()
        // The 0.2 floor keeps the division below from being by zero: if every weight is 70, each
        // ratio is 0 and all points lie on the bottom line.
        val span = (maxW - minW).coerceAtLeast(0.2)
        paint.color = ui.border
        paint.strokeWidth = ui.dp(1).toFloat()
        // Steps 0, 1 and 2 give grid lines at the top, middle and bottom.
        repeat(3) { step ->
            val y = top + (bottom - top) * step / 2f
            canvas.drawLine(left, y, right, y, paint)
        }
        paint.color = ui.muted
        paint.textAlign = Paint.Align.LEFT
        canvas.drawText(ToolDates.fa(DecimalFormat("0.#").format(minW)), 0f, ui.dp(10).toFloat(), paint)
        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText(ToolDates.fa(DecimalFormat("0.#").format(maxW)), width.toFloat(), ui.dp(10).toFloat(), paint)
        val points = rows.indices.map { index ->
            val x = if (rows.size == 1) (left + right) / 2f
            else left + (right - left) * index / (rows.size - 1)
            // For weights 60, 61 and 62 the span is 2, so 61 gets ratio 0.5 and sits halfway up.
            val ratio = (weights[index] - minW) / span
            val y = bottom - ((bottom - top) * ratio).toFloat()
            x to y
        }
        paint.color = ui.brand
        paint.strokeWidth = ui.dp(3).toFloat()
        points.zipWithNext().forEach { (a, b) ->
            canvas.drawLine(a.first, a.second, b.first, b.second, paint)
        }
        points.forEachIndexed { index, point ->
            paint.color = ui.surface
            canvas.drawCircle(point.first, point.second, ui.dp(5).toFloat(), paint)
            paint.color = ui.brand
            canvas.drawCircle(point.first, point.second, ui.dp(3).toFloat(), paint)
            paint.color = ui.muted
            paint.textAlign = Paint.Align.CENTER
            val date = PersianDate(rows[index].date)
            canvas.drawText(
                ToolDates.fa("${date.shDay} ${date.monthName()}"),
                point.first,
                height - ui.dp(6).toFloat(),
                paint
            )
        }
    }
}
