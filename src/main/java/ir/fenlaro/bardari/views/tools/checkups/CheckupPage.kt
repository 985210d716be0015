package ir.fenlaro.bardari.views.tools.checkups

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.education.EducationUi

/**
 * The checkup screens' page: a header row with the title and back icon, a scrolling body, then the
 * bottom navigation bar.
 */
class CheckupPage(context: Context, title: String) : LinearLayout(context) {
    val u = EducationUi(context, "#DCCFEB")
    val body: LinearLayout = u.column()
    val scroll = NestedScrollView(context)
    var onBack: () -> Unit = {}
    val nav: BottomNavigationView

    init {
        orientation = VERTICAL
        fitsSystemWindows = true
        setBackgroundColor(u.lavender)
        addView(u.row().apply {
            minimumHeight = u.dp(64)
            setPadding(u.dp(6), 0, u.dp(16), 0)
            addView(u.text(title, 18, true, u.purple).apply { setPadding(0, u.dp(14), 0, u.dp(14)) },
                LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(u.icon(R.drawable.education_ic_back, "بازگشت") { onBack() }.apply { background = null }, u.lp(48, 48))
        }, u.lp())
        body.setBackgroundColor(u.background)
        body.setPadding(u.dp(16), u.dp(20), u.dp(16), u.dp(28))
        // fillViewport lets the weighted spacers of stretch() push the closing views to the bottom
        // when the content is shorter than the screen.
        scroll.isFillViewport = true
        scroll.isVerticalScrollBarEnabled = false
        scroll.setBackgroundColor(u.background)
        scroll.addView(body)
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        nav = LayoutInflater.from(context).inflate(R.layout.education_bottom_navigation, this, false) as BottomNavigationView
        // The bar grows by 24 for each unit of font scale above 1.
        addView(nav, u.lp(height = 78 + ((resources.configuration.fontScale - 1f).coerceAtLeast(0f) * 24).toInt()))
    }

    fun add(view: View, top: Int = 0) = body.addView(view, u.lp(top = top))

    /** A spacer at least [min] dp high that takes a share of the height left in the body. */
    fun stretch(min: Int = 0) = body.addView(View(context), LayoutParams(1, u.dp(min), 1f))

    fun text(value: CharSequence, size: Int = 12, color: Int = u.ink): TextView =
        u.text(value, size, color = color).apply { typeface = ResourcesCompat.getFont(context, R.font.tools_medium) }

    fun action(value: String, filled: Boolean = true): Button = u.button(value, filled).apply {
        textSize = 13f
        typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
        background = u.shape(if (filled) u.brand else u.surface, 14, !filled)
    }

    fun card(): LinearLayout = u.column().apply {
        background = u.shape(u.surface, 20, true)
        setPadding(u.dp(16), u.dp(18), u.dp(16), u.dp(18))
    }

    fun hero(title: String, subtitle: String): LinearLayout = u.row().apply {
        minimumHeight = u.dp(114)
        background = u.shape(u.lavender, 20, true)
        setPadding(u.dp(18), u.dp(18), u.dp(18), u.dp(18))
        addView(u.column().apply {
            addView(u.text(title, 16, true, u.purple))
            if (subtitle.isNotBlank()) {
                addView(text(subtitle, 11, u.muted).apply { setLineSpacing(u.dp(6).toFloat(), 1f) }, u.lp(top = 14))
            }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(ImageView(context).apply {
            setImageResource(R.drawable.tools_art_tests)
            scaleType = ImageView.ScaleType.FIT_CENTER
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }, u.lp(78, 78).apply { rightMargin = u.dp(10) })
    }

    /** A short rounded notice in the page's lavender. */
    fun pill(value: String): TextView = text(value, 11, u.purple).apply {
        gravity = Gravity.CENTER
        background = u.shape(u.lavender, 14)
        setLineSpacing(u.dp(4).toFloat(), 1f)
        setPadding(u.dp(14), u.dp(10), u.dp(14), u.dp(10))
    }
}
