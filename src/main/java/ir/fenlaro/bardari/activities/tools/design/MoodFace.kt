/*
 * Draws a line-art face for a mood string: a stroked circle, two filled eyes and a mouth whose
 * shape depends on the mood. All sizes scale from the view's smaller side, so the face stays round
 * and centred in a non-square view.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View

import ir.fenlaro.bardari.views.education.EducationUi

import kotlin.math.min

class MoodFace(context: Context, private val mood: String) : View(context) {
    private val ink = EducationUi(context).purple

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a 200 x 100 view gives size 100, centre (100, 50), radius 40, stroke 5.5 and
        // eye radius 3.5.
        val size = min(width, height).toFloat()
        val cx = width / 2f
        val cy = height / 2f
        val radius = size * .40f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ink
            strokeWidth = size * .055f
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        canvas.drawCircle(cx, cy, radius, paint)
        paint.style = Paint.Style.FILL
        canvas.drawCircle(cx - radius * .35f, cy - radius * .22f, size * .035f, paint)
        canvas.drawCircle(cx + radius * .35f, cy - radius * .22f, size * .035f, paint)
        paint.style = Paint.Style.STROKE
        // Neutral mood gets a straight mouth; otherwise a curve bending down for "خوب", up for the rest
        if (mood == "معمولی") {
            val y = cy + radius * .30f
            canvas.drawLine(cx - radius * .35f, y, cx + radius * .35f, y, paint)
        } else {
            val y = cy + radius * .32f
            val path = Path()
            path.moveTo(cx - radius * .45f, y)
            // The control point sits 0.6 radius below or above the mouth's ends. Screen y grows
            // downward, so the point below gives a smile.
            path.quadTo(
                cx,
                if (mood == "خوب") y + radius * .60f else y - radius * .60f,
                cx + radius * .45f,
                y)
            canvas.drawPath(path, paint)
        }
    }
}
