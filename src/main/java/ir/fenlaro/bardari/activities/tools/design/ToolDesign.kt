/*
 * Replaces a CheckBox's default button with a two-state drawable. When checked it shows a
 * brand-colored 26dp rounded square with a 19dp tick centered on top, and otherwise a
 * surface-colored 26dp square.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.widget.CheckBox

import androidx.core.content.ContextCompat

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.education.EducationUi

fun styleDesignCheck(box: CheckBox, u: EducationUi) {
    val on = u.shape(u.brand, 8).apply { setSize(u.dp(26), u.dp(26)) }
    // mutate gives this box its own copy of the tick's drawable state before it is placed in the
    // layer.
    val tick = (ContextCompat.getDrawable(box.context, R.drawable.design_ic_tick)!!.mutate())
    val checked = LayerDrawable(arrayOf(on, tick)).apply {
        setLayerSize(1, u.dp(19), u.dp(19))
        setLayerGravity(1, Gravity.CENTER)
    }
    val off = u.shape(u.surface, 8, true).apply { setSize(u.dp(26), u.dp(26)) }
    // The tint is cleared so the default button tint does not recolor the brand square and the
    // tick.
    box.buttonTintList = null
    box.buttonDrawable = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_checked), checked)
        // The empty state set matches every state, so it must be added after the checked entry,
        // because StateListDrawable uses the first entry that matches.
        addState(intArrayOf(), off)
    }
}
