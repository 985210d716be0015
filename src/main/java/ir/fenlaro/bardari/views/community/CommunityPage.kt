/*
 * Builds a vertical page with a lavender header holding the title and an optional back icon, a
 * scrolling body that callers fill, a footer column pinned below it, and an optional bottom
 * navigation bar. Callers add views to body or footer after construction and may replace
 * onNavigate at any time.
 */
package ir.fenlaro.bardari.views.community

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.home.MainNavigation

class CommunityPage(
    context: Context,
    title: String,
    back: (() -> Unit)? = null,
    navigation: Boolean = false
) : LinearLayout(context) {
    val ui = CommunityUi(context)
    val u = ui.u
    val body = u.column()
    val scroll = NestedScrollView(context)
    val heading = u.text(title, 18, true, u.purple)
    val footer = u.column()
    /**
     * By default every navigation selection is refused by returning false.
     */
    var onNavigate: (Int) -> Boolean = { false }
    var nav: BottomNavigationView? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(u.background)

        val header = FrameLayout(context).apply { setBackgroundColor(u.lavender) }
        header.addView(heading, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply { setMargins(if (back == null) u.dp(16) else u.dp(76), 0, u.dp(16), 0) })
        if (back != null) {
            val backButton = u.icon(R.drawable.education_ic_back, "بازگشت", back).apply { background = null }
            header.addView(backButton, FrameLayout.LayoutParams(u.dp(48), u.dp(48), Gravity.LEFT or Gravity.CENTER_VERTICAL).apply {
                leftMargin = u.dp(12)
            })
        }
        addView(header, u.lp(height = 64))

        body.setBackgroundColor(u.background)
        body.setPadding(u.dp(16), u.dp(16), u.dp(16), u.dp(24))
        scroll.addView(body)
        // Filling the viewport stretches the body to at least the visible height, so its
        // background also covers short content.
        scroll.isFillViewport = true
        // Zero height with weight 1 gives the scroll all the space left between the header and the
        // footer or navigation bar.
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(footer, u.lp())

        if (navigation) {
            nav = LayoutInflater.from(context).inflate(R.layout.education_bottom_navigation, this, false)
                as BottomNavigationView
            // reads onNavigate on each selection so a later assignment takes effect
            MainNavigation.bind(nav!!, R.id.CommunityFragment) { onNavigate(it) }
            addView(nav, u.lp(height = 78))
        }
    }
}
