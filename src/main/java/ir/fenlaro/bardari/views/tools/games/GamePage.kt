package ir.fenlaro.bardari.views.tools.games

import android.content.Context
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.tools.ToolPage

/** The games screens' frame; its body holds a list or, through content, a scrolling column. */
class GamePage(context: Context, title: String) : ToolPage(context, title, R.drawable.tools_art_games, scrolls = false) {
    /**
     * A scrolling column filling the body, for screens that are not a list. fillViewport lets a
     * weighted spacer push the last views to the bottom of a short page.
     */
    fun content(): LinearLayout = u.column().also { column ->
        body.addView(NestedScrollView(context).apply {
            isFillViewport = true
            isVerticalScrollBarEnabled = false
            setBackgroundColor(u.background)
            addView(column)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The age picker's header. */
    fun hero(): LinearLayout = hero("بازی متناسب با سن", "بازه‌ای را انتخاب کن تا ایده‌های\nبازی همان سن را ببینی.")

    /**
     * A tappable card: the games art (child 0), a column with the title and the subtitle (child 1)
     * and the trailing icon (child 2). An active row is tinted lavender.
     */
    fun row(
        title: String,
        subtitle: String,
        minHeight: Int,
        active: Boolean = false,
        icon: Int = R.drawable.toy_ic_chevron,
        run: () -> Unit,
    ): LinearLayout = tile(title, subtitle, icon, active, minHeight, 2, art(null), run)
}
