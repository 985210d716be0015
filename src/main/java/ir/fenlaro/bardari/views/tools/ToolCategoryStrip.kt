/*
 * A horizontally scrolling row of single-select category buttons. render rebuilds one button per
 * key/label pair, keeps the pairs in controls, then selects the given key. Clicking an unselected
 * button selects it and calls the callback. select restyles every button and scrolls to the
 * selection when the key changed or the strip is not yet positioned. The first reveal after each
 * render jumps to the right end before bringing the selected button into view.
 */
package ir.fenlaro.bardari.views.tools

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView

import androidx.core.content.res.ResourcesCompat

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.education.EducationUi

class ToolCategoryStrip(
  context: Context,
  private val educationUi: EducationUi = EducationUi(context, "#DCCFEB")
) : HorizontalScrollView(context) {
  private val row = educationUi.row()
  /**
   * Key/button pairs in render order; keys are compared with ==, so with duplicate keys the first
   * match is the one scrolled to.
   */
  private val controls = mutableListOf<Pair<Any?, Button>>()
  private var selectedKey: Any? = null
  /**
   * Stays false until a reveal has done the jump to the right end; render resets it so a rebuilt
   * row is anchored again.
   */
  private var positioned = false

  var keyTagPrefix = "tool-category:"
  var descriptionPrefix = ""

  init {
    tag = "tool-category-strip"
    isHorizontalScrollBarEnabled = false
    isFillViewport = true
    isSmoothScrollingEnabled = false
    addView(row)
  }

  fun <T> render(options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit) {
    row.removeAllViews()
    controls.clear()
    positioned = false
    options.forEach { (key, label) ->
      val control = educationUi.button(label, false).apply {
        // For example, key 3 gives the tag "tool-category:3"; changing the prefix later does not
        // retag existing buttons.
        tag = keyTagPrefix + key.toString()
        contentDescription = descriptionPrefix + label
        typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
        textSize = 12f
        isSingleLine = true
        minWidth = educationUi.dp(94)
        minimumWidth = educationUi.dp(94)
        setOnClickListener {
          // Clicking the already selected button does nothing, so onSelect fires only on a change.
          if (!isSelected) {
            select(key)
            onSelect(key)
          }
        }
      }
      controls += key to control
      row.addView(control, educationUi.lp(ViewGroup.LayoutParams.WRAP_CONTENT).apply { leftMargin = educationUi.dp(7) })
    }
    // positioned was just reset, so this call always reveals, even if the key equals the previous
    // selection.
    select(selected)
  }

  fun select(key: Any?) {
    val shouldReveal = !positioned || selectedKey != key
    selectedKey = key
    controls.forEach { (controlKey, control) ->
      control.isSelected = controlKey == key
      control.setTextColor(if (control.isSelected) Color.WHITE else educationUi.purple)
      control.background = educationUi.shape(
        if (control.isSelected) educationUi.brand else educationUi.lavender,
        12
      )
    }
    if (shouldReveal) revealSelection()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Only width changes re-reveal; a change in height alone keeps the current scroll.
    if (w == oldw) return
    revealSelection()
  }

  // Scrolls the strip to the selected control, waiting for the next layout pass if the row isn't laid out yet.
  private fun revealSelection() {
    // Before layout the button bounds are not yet final, so the scroll waits for a one-shot
    // listener that removes itself on the next layout.
    if (!row.isLaidOut || row.isLayoutRequested) {
      row.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View?,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          view?.removeOnLayoutChangeListener(this)
          if (!positioned) {
            fullScroll(FOCUS_RIGHT)
            positioned = true
          }
          // selectedKey is read when the layout happens, so the latest selection wins over the one
          // current when the listener was added.
          controls.firstOrNull { it.first == selectedKey }?.second?.let { button ->
            requestChildRectangleOnScreen(row, Rect(button.left, button.top, button.right, button.bottom), true)
          }
        }
      })
      return
    }
    if (!positioned) {
      fullScroll(FOCUS_RIGHT)
      positioned = true
    }
    controls.firstOrNull { it.first == selectedKey }?.second?.let { button ->
      requestChildRectangleOnScreen(row, Rect(button.left, button.top, button.right, button.bottom), true)
    }
  }
}
