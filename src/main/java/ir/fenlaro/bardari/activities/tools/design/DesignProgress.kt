/*
 * Draws a pill-shaped progress bar. It paints a full-width lavender track first, then a rounded
 * bar in the given color whose width is amount clamped to 0..1. The bar is anchored to the right
 * edge, so it grows leftward.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import ir.fenlaro.bardari.views.education.EducationUi

class DesignProgress(
    context: Context,
    private val amount: Float,
    private val color: Int
) : View(context) {
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = EducationUi(context).lavender
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            height / 2f,
            height / 2f,
            paint
        )
        paint.color = color
        // For example, width 200 and amount 0.25 give fill 50, drawn from x 150 to 200. An amount
        // of 1.5 clamps to the full 200, and 0 or less draws nothing.
        val fill = width * amount.coerceIn(0f, 1f)
        if (fill > 0f) canvas.drawRoundRect(
            width - fill,
            0f,
            width.toFloat(),
            height.toFloat(),
            height / 2f,
            height / 2f,
            paint
        )
    }
}
