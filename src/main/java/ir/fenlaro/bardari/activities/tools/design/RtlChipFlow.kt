/*
 * Lays children out in wrapping rows that fill from the right edge toward the left, with `gap`
 * pixels between items and between rows. onMeasure and onLayout walk the children in the same
 * order with the same wrap test, so they break rows in the same places. onMeasure counts widths up
 * from zero, and onLayout counts down from the full width using the measuredWidth values that
 * onMeasure stored.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.content.Context
import android.view.ViewGroup

class RtlChipFlow(context: Context, private val gap: Int) : ViewGroup(context) {
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val width = MeasureSpec.getSize(widthSpec)
        var x = 0
        var y = 0
        var line = 0
        var height = 0
        repeat(childCount) { index ->
            val child = getChildAt(index)
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            // The x > 0 check keeps a child that is wider than the row on the current row instead
            // of opening an empty row first. For example, with width 100 and gap 8, a 60 child
            // leaves x at 68, and a 50 child then fails 68+50>100 and wraps.
            if (x > 0 && x + child.measuredWidth > width) {
                y += line + gap
                x = 0
                line = 0
            }
            x += child.measuredWidth + gap
            line = maxOf(line, child.measuredHeight)
        }
        // y covers only the finished rows, so the height of the last open row is added here.
        height = y + line
        setMeasuredDimension(width, resolveSize(height, heightSpec))
    }

    // Children are placed right to left, wrapping to a new row when the next one doesn't fit
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var x = width
        var y = 0
        var line = 0
        repeat(childCount) { index ->
            val child = getChildAt(index)
            // This is the mirror of the measure test: x < width means the row already holds a
            // child. The 100/8/60/50 case gives x=32, and 32-50<0 wraps here just as it does in
            // measure.
            if (x < width && x - child.measuredWidth < 0) {
                y += line + gap
                x = width
                line = 0
            }
            child.layout(x - child.measuredWidth, y, x, y + child.measuredHeight)
            x -= child.measuredWidth + gap
            line = maxOf(line, child.measuredHeight)
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
}
