package ir.fenlaro.bardari.views.tools.toys

import android.content.Context
import android.widget.LinearLayout
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.tools.ToolPage

/** The toy screens' frame, a scrolling body whose children are the views given to add. */
class ToyPage(context: Context, title: String) : ToolPage(context, title, R.drawable.tools_art_toys) {
    /**
     * A tappable card with the title over the subtitle and the icon at its end; a selected row is
     * tinted lavender. minHeight is in dp.
     */
    fun row(
        title: String,
        subtitle: String,
        icon: Int = R.drawable.toy_ic_chevron,
        selected: Boolean = false,
        minHeight: Int = 84,
        run: () -> Unit,
    ): LinearLayout = tile(title, subtitle, icon, selected, minHeight, 3, null, run)
}
