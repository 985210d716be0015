/*
 * Provides the frame for the growth tool pages: a header row whose back icon calls onBack, a
 * NestedScrollView around the body column, and an inflated bottom navigation bar. Callers put
 * content into the body through add, or through body directly. The text, action, hero and notice
 * helpers build views styled by the shared EducationUi in u, which FetalWeightView also uses for
 * its own views.
 */
package ir.fenlaro.bardari.views.tools.growth

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.education.EducationUi

class GrowthPage(context: Context, title: String) : LinearLayout(context) {
    val u = EducationUi(context, "#DCCFEB")
    val body: LinearLayout = u.column()
    val scroll = NestedScrollView(context)
    var onBack: () -> Unit = {}
    val nav: BottomNavigationView

    init {
        orientation = VERTICAL
        fitsSystemWindows = true; setBackgroundColor(u.lavender)
        addView(u.row().apply {
            minimumHeight = u.dp(64); setPadding(u.dp(6), 0, u.dp(16), 0)
            addView(u.text(title, 18, true, u.purple).apply { setPadding(0, u.dp(14), 0, u.dp(14)) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(u.icon(R.drawable.education_ic_back, "بازگشت") { onBack() }.apply { background = null }, u.lp(48, 48))
        }, u.lp())
        body.setBackgroundColor(u.background); body.setPadding(u.dp(16), u.dp(20), u.dp(16), u.dp(20))
        // fillViewport makes the body at least as tall as the visible area, which lets weighted
        // children inside body grow.
        scroll.setBackgroundColor(u.background); scroll.isFillViewport = true; scroll.isVerticalScrollBarEnabled = false; scroll.addView(body)
        // Zero height with weight 1 gives the scroll view all the height left between the header
        // and the bottom bar.
        addView(scroll, LayoutParams(-1, 0, 1f))
        // The bar is inflated without being attached so that the next line can add it with a
        // height of its own.
        nav = LayoutInflater.from(context).inflate(R.layout.education_bottom_navigation, this, false) as BottomNavigationView
        // The bottom bar grows with the system font scale.
        addView(nav, u.lp(height = 78 + ((resources.configuration.fontScale - 1f).coerceAtLeast(0f) * 24).toInt()))
    }

    /**
     * top becomes the child's top margin through u.lp.
     */
    fun add(view: View, top: Int = 0) = body.addView(view, u.lp(top = top))
    fun text(value: String, size: Int = 11, color: Int = u.ink) = u.text(value, size, color = color)
        .apply { typeface = ResourcesCompat.getFont(context, R.font.tools_medium) }
    fun action(value: String, filled: Boolean = false) = u.button(value, filled).apply {
        textSize = 13f; typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
        // Filled actions use the brand colour and the others use the surface colour; the shape's
        // third argument is always the opposite of filled.
        background = u.shape(if (filled) u.brand else u.surface, 14, !filled)
    }
    /** The title over the subtitle on lavender, beside the fetus art. */
    fun hero(title: String, subtitle: String) = u.row().apply {
        background = u.shape(u.lavender, 20, true); minimumHeight = u.dp(114); setPadding(u.dp(18), u.dp(18), u.dp(18), u.dp(18))
        addView(u.column().apply {
            addView(u.text(title, 16, true, u.purple))
            addView(text(subtitle, color = u.muted).apply { setLineSpacing(u.dp(6).toFloat(), 1f) }, u.lp(top = 14))
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(ImageView(context).apply { setImageResource(R.drawable.tools_art_fetus); scaleType = ImageView.ScaleType.FIT_CENTER; importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO }, u.lp(78, 78).also { it.rightMargin = u.dp(10) })
    }
    /**
     * height is the minimum height in dp, and the text is anchored to the top-right corner.
     */
    fun notice(value: String, height: Int) = text(value, color = u.muted).apply {
        minimumHeight = u.dp(height); background = u.shape(u.lavender, 20, true)
        gravity = Gravity.TOP or Gravity.RIGHT; setLineSpacing(u.dp(8).toFloat(), 1f); setPadding(u.dp(16), u.dp(14), u.dp(16), u.dp(14))
    }
}
