/*
 * Displays its image center-cropped and clipped to a circle centred in the view, whose diameter is
 * the view's shorter side.
 */
package ir.fenlaro.bardari.views.profile

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.min

class ProfileAvatarView(context: Context) : AppCompatImageView(context) {
    init { scaleType = ImageView.ScaleType.CENTER_CROP }
    override fun onDraw(canvas: Canvas) {
        // Restoring to this saved count after drawing removes the circular clip, so later drawing
        // on the same canvas is not clipped.
        val save = canvas.save()
        val path = Path()
        path.addCircle(width / 2f, height / 2f, min(width, height) / 2f, Path.Direction.CW)
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
