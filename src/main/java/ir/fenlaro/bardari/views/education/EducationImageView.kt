/*
 * An image view that clips its drawing to a rounded rectangle. The radius is given in dp and
 * scaled by density, so 18 at density 3 gives 54px. With topOnly set, the bottom corners stay
 * square. The clip path is rebuilt on every size change.
 */
package ir.fenlaro.bardari.views.education

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import androidx.appcompat.widget.AppCompatImageView

class EducationImageView(context: Context, radius: Int = 18, private val topOnly: Boolean = false) : AppCompatImageView(context) {
    private val radiusPx = radius * resources.displayMetrics.density
    private val path = Path()
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val bottom = if (topOnly) 0f else radiusPx
        // The radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left.
        path.reset(); path.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), floatArrayOf(radiusPx,radiusPx,radiusPx,radiusPx,bottom,bottom,bottom,bottom), Path.Direction.CW)
    }
    override fun draw(canvas: Canvas) { val save = canvas.save(); canvas.clipPath(path); super.draw(canvas); canvas.restoreToCount(save) }
}
