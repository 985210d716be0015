/*
 * Sizes the image from its width and clips its drawing to a rounded path that is rebuilt on each
 * size change.
 */
package ir.fenlaro.bardari.views.community

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF

import androidx.appcompat.widget.AppCompatImageView

// Image with rounded corners whose height is half its width.
open class EducationImageViewBase(context: Context) : AppCompatImageView(context) {
    private val clip = Path()
    init { scaleType = ScaleType.CENTER_CROP }
    override fun onMeasure(width: Int, height: Int) {
        // Height becomes exactly half the offered width, so a 300px width measures 150px tall.
        val equal = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(width) / 2, MeasureSpec.EXACTLY)
        super.onMeasure(width, equal)
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh); clip.reset()
        // The 12dp radius is converted to pixels, giving 24px at density 2.
        val radius = 12 * resources.displayMetrics.density
        clip.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radius, radius, Path.Direction.CW)
    }
    /**
     * Saving and restoring keeps the clip from affecting anything drawn after this view.
     */
    override fun draw(c: Canvas) { val save = c.save(); c.clipPath(clip); super.draw(c); c.restoreToCount(save) }
}
