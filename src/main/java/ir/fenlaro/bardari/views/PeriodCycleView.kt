package ir.fenlaro.bardari.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The period-cycle ring: each segment takes its share of the circle, in order, clockwise from the
 * top.
 */
class PeriodCycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    class Segment(val value: Float, val color: Int)

    private var segments: List<Segment> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val ring = RectF()

    fun setSegments(list: List<Segment>) {
        segments = list
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val total = segments.sumOf { it.value.toDouble() }.toFloat()
        if (total <= 0f) return
        val stroke = minOf(width, height) * 0.14f
        paint.strokeWidth = stroke
        ring.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        var start = -90f
        segments.forEach {
            val sweep = 360f * it.value / total
            paint.color = it.color
            canvas.drawArc(ring, start, sweep, false, paint)
            start += sweep
        }
    }
}
