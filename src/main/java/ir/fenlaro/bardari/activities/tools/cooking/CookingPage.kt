package ir.fenlaro.bardari.activities.tools.cooking

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.tools.ToolPage

/** The cooking screens' frame, a scrolling body built with add. Each render builds a new page. */
class CookingPage(context: Context, title: String) : ToolPage(context, title, R.drawable.tools_art_cooking) {
    init {
        nav.background = u.shape(u.lavender, 0, true)
    }

    /** What the header's back icon does. */
    fun setBack(action: () -> Unit) {
        onBack = action
    }

    fun button(value: String, filled: Boolean = false): Button = action(value, filled)

    fun note(value: String): TextView = hint(value, 64)

    fun info(title: String, value: String, minHeight: Int = 130): LinearLayout = information(title, value, minHeight)

    /** The title over the subtitle on lavender, without a picture. */
    override fun hero(title: String, subtitle: String): LinearLayout = hero(title, subtitle, false)

    /**
     * The title over the subtitle on lavender. With hasImage a picture sits beside them: the image
     * at imageUrl, or the bundled cooking art while it loads, when it fails or without a URL.
     */
    fun hero(title: String, subtitle: String, hasImage: Boolean, imageUrl: String? = null): LinearLayout =
        banner(title, subtitle, if (hasImage) art(imageUrl).apply { background = u.shape(u.surface, 16) } else null, 96)

    /** A tappable card with the title over the subtitle and a chevron at its end. */
    fun row(title: String, subtitle: String, run: () -> Unit): LinearLayout =
        tile(title, subtitle, R.drawable.toy_ic_chevron, false, 78, 2, null, run)
}
