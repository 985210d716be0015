/*
 * Builds a vertical profile screen with a fixed header holding the title and an optional back
 * button, a scrolling body column that callers fill through add and heading, and an optional
 * bottom navigation bar. Navigation selections are forwarded through the mutable onNavigate
 * callback, which is read at selection time, so assigning it after construction still takes
 * effect.
 */
package ir.fenlaro.bardari.views.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.home.MainNavigation

class ProfilePageView(
    context: Context,
    title: String,
    back: (() -> Unit)?,
    showNavigation: Boolean = true
) : LinearLayout(context) {
    val p = ProfileUi(context)
    val body = p.u.column()
    val scroll = NestedScrollView(context)
    val titleView = p.text(title, 18, bold = true, color = p.u.purple)
    /**
     * Navigation calls this property each time an item is chosen, so replacing it later changes
     * the handler.
     */
    var onNavigate: (Int) -> Boolean = { false }

    init {
        orientation = VERTICAL
        setBackgroundColor(p.u.background)

        val header = p.u.row().apply {
            setBackgroundColor(p.u.lavender)
            setPadding(p.u.dp(16), 0, p.u.dp(16), 0)
            // Width 0 with weight 1 makes the title take all header width the back button does not
            // use.
            addView(titleView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            if (back != null) {
                val button = p.u.icon(R.drawable.education_ic_back, "بازگشت", back)
                button.background = null
                addView(button, p.u.lp(48, 48))
            }
        }
        addView(header, p.u.lp(height = 64))
        // Height 0 with weight 1 gives the scroll area the space between header and navigation, so
        // the bar stays pinned and does not scroll.
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // Stretches the body to at least the viewport height when its content is short.
        scroll.isFillViewport = true
        body.setPadding(p.u.dp(16), p.u.dp(20), p.u.dp(16), p.u.dp(28))
        body.setBackgroundColor(p.u.background)
        scroll.addView(body)
        if (showNavigation) {
            val navigation = LayoutInflater.from(context)
                .inflate(R.layout.education_bottom_navigation, this, false) as BottomNavigationView
            MainNavigation.bind(navigation, R.id.ProfileFragment) { onNavigate(it) }
            addView(navigation, p.u.lp(height = 78))
        }
    }

    /**
     * Appends to the scrolling body with a top margin of 20 by default.
     */
    fun add(view: View, top: Int = 20) = body.addView(view, p.u.lp(top = top))

    /**
     * A heading gets a larger top margin (26) to separate it from the section above.
     */
    fun heading(value: String) = add(p.text(value, 14, true), 26)
}
