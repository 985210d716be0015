/*
 * A button that raises any requested minimum height to a 48dp touch target and wraps plain
 * backgrounds in a ripple. The ripple color is taken from the current text color at alpha 48, and
 * is refreshed whenever the text color changes. When disabled, the whole view is drawn at 45%
 * opacity.
 */
package ir.fenlaro.bardari.views.education

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import androidx.appcompat.widget.AppCompatButton

internal class EducationButton(context: Context) : AppCompatButton(context, null, 0) {
    // Minimum touch target of 48dp, rounded to pixels
    private fun touchHeight(): Int = (48 * resources.displayMetrics.density + 0.5f).toInt()
    /**
     * Smaller requests are raised. At density 2, touchHeight is (96 + 0.5).toInt() = 96px, so a
     * request of 40 becomes 96.
     */
    override fun setMinHeight(minHeight: Int) = super.setMinHeight(maxOf(minHeight, touchHeight()))
    override fun setMinimumHeight(minHeight: Int) = super.setMinimumHeight(maxOf(minHeight, touchHeight()))
    private fun feedbackColor(): ColorStateList {
        val text = currentTextColor
        return ColorStateList.valueOf(Color.argb(48, Color.red(text), Color.green(text), Color.blue(text)))
    }
    override fun setTextColor(color: Int) { super.setTextColor(color); (background as? RippleDrawable)?.setColor(feedbackColor()) }
    // Wraps a plain background in a ripple, using a white copy of it as the ripple mask
    override fun setBackgroundDrawable(background: Drawable?) {
        // Null backgrounds and existing ripples pass through unchanged. The mask is null when the
        // drawable has no constant state.
        val drawable = if (background is RippleDrawable || background == null) background else RippleDrawable(feedbackColor(), background, background.constantState?.newDrawable()?.mutate()?.apply { setTint(Color.WHITE) })
        super.setBackgroundDrawable(drawable)
    }
    /**
     * Alpha is reapplied on every state change, so toggling isEnabled switches between 1 and 0.45.
     */
    override fun drawableStateChanged() = super.drawableStateChanged().also { setAlpha(if (isEnabled) 1f else .45f) }
}
