/*
 * Builds a full-screen vertical page with a header row holding the title and a back icon, a body
 * column that fills the remaining height, and a bottom navigation bar inflated from a layout. All
 * colours, sizes and shapes come from one EducationUi instance, `u`. The helper functions return
 * styled widgets (action buttons, a hero banner, a card, a recycler) that callers create and place
 * into `body` themselves. `onBack` and `nav` are exposed so the owner can wire the back and
 * navigation behaviour after construction.
 */
package ir.fenlaro.bardari.views.tools.names

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.education.EducationUi

class NamesPage(context: Context, title: String) : LinearLayout(context) {
    val u = EducationUi(context, "#DCCFEB")
    val body = u.column()
    /**
     * The back icon's lambda reads this var when it is clicked, so a handler assigned after
     * construction still takes effect.
     */
    var onBack: () -> Unit = {}
    val nav: BottomNavigationView

    init {
        orientation = VERTICAL
        fitsSystemWindows = true
        setBackgroundColor(u.lavender)
        val header = u.row().apply {
            minimumHeight = u.dp(64)
            setPadding(u.dp(6), 0, u.dp(16), 0)
            addView(u.text(title, 18, true, u.purple).apply {
                setPadding(0, u.dp(14), 0, u.dp(14))
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(u.icon(R.drawable.education_ic_back, "بازگشت") { onBack() }.apply {
                background = null
            }, u.lp(48, 48))
        }
        addView(header, u.lp())
        body.setBackgroundColor(u.background)
        // Height 0 with weight 1 makes the body take all space left between the header and the
        // navigation bar.
        addView(body, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val navView = LayoutInflater.from(context)
            .inflate(R.layout.education_bottom_navigation, this, false) as BottomNavigationView
        nav = navView
        // The bar grows only when the font scale is above 1. For example, fontScale 1.5 gives 78 +
        // (0.5 * 24) = 90. Any scale at or below 1 is clamped to 0 extra, so the height never
        // drops below 78.
        addView(nav, u.lp(height = 78 + ((resources.configuration.fontScale - 1f).coerceAtLeast(0f) * 24f).toInt()))
    }

    /**
     * Filled buttons get the brand fill with no outline, and the others get the surface fill with
     * an outline. Both use corner value 14 and the medium tools font.
     */
    fun action(title: String, filled: Boolean = false) = u.button(title, filled).apply {
        background = u.shape(
            if (filled) u.brand else u.surface,
            14,
            outlined = !filled,
        )
        typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
    }

    /**
     * The text column takes all width left after the fixed 78×78 image. The image is hidden from
     * accessibility services, so only the title and subtitle are read aloud.
     */
    fun hero(title: String, subtitle: String) = u.row().apply {
        background = u.shape(u.lavender, 20, outlined = true)
        minimumHeight = u.dp(114)
        setPadding(u.dp(18), u.dp(18), u.dp(18), u.dp(18))
        addView(u.column().apply {
            addView(u.text(title, 16, true, u.purple))
            addView(u.text(subtitle, 11, color = u.muted).apply {
                typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
                setLineSpacing(u.dp(6).toFloat(), 1f)
            }, u.lp(topMargin = 14))
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(ImageView(context).apply {
            setImageResource(R.drawable.tools_art_name)
            scaleType = ImageView.ScaleType.FIT_CENTER
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }, u.lp(78, 78).apply { rightMargin = u.dp(10) })
    }

    fun card() = u.column().apply {
        background = u.shape(u.surface, 20, outlined = true)
        setPadding(u.dp(16), u.dp(16), u.dp(16), u.dp(16))
    }

    /**
     * With clipToPadding off, items scroll through the side and bottom padding instead of being
     * cut at it, and the 20 bottom padding leaves space after the last item.
     */
    fun recycler() = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        clipToPadding = false
        isVerticalScrollBarEnabled = false
        setPadding(u.dp(16), 0, u.dp(16), u.dp(20))
        // Turn off change animations of the default item animator.
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
}
