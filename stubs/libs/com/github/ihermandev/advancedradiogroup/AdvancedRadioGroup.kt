// Stand-in for ihermandev's AdvancedRadioGroup (no registry serves the library): a LinearLayout
// whose radio buttons may sit at any depth; checking one unchecks the others.
package com.github.ihermandev.advancedradiogroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

class AdvancedRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The id of the checked radio button, or -1 when none is checked. */
    val checkedRadioId: Int
        get() = radios(this).firstOrNull { it.isChecked }?.id ?: -1

    fun checkId(id: Int) {
        radios(this).forEach { it.isChecked = it.id == id }
    }

    private fun radios(view: View): List<RadioButton> = when (view) {
        is RadioButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { radios(view.getChildAt(it)) }
        else -> emptyList()
    }
}
