package ir.fenlaro.bardari.activities.tools.cooking

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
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
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.education.EducationUi

/**
 * The cooking screens' frame: a header with the title and back icon, a scrolling body built with
 * add, and the bottom navigation bar. Each render builds a new page.
 */
class CookingPage(context: Context, title: String) : LinearLayout(context) {
    val u = EducationUi(context, "#DCCFEB")
    val body: LinearLayout = u.column()
    val scroll = NestedScrollView(context)
    val nav: BottomNavigationView
    private var back: () -> Unit = {}

    init {
        orientation = VERTICAL
        fitsSystemWindows = true
        setBackgroundColor(u.lavender)
        addView(u.row().apply {
            minimumHeight = u.dp(64)
            setPadding(u.dp(6), 0, u.dp(16), 0)
            addView(u.text(title, 18, true, u.purple).apply { setPadding(0, u.dp(14), 0, u.dp(14)) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            // back is read when the icon is tapped, so setBack may replace it later.
            addView(u.icon(R.drawable.education_ic_back, "بازگشت") { back() }.apply { background = null }, u.lp(48, 48))
        }, u.lp())
        body.setBackgroundColor(u.background)
        body.setPadding(u.dp(16), u.dp(20), u.dp(16), u.dp(28))
        scroll.isFillViewport = true
        scroll.isVerticalScrollBarEnabled = false
        scroll.setBackgroundColor(u.background)
        scroll.addView(body)
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        nav = LayoutInflater.from(context).inflate(R.layout.education_bottom_navigation, this, false) as BottomNavigationView
        nav.background = u.shape(u.lavender, 0, true)
        // The bar grows by 24 for each unit of font scale above 1.
        addView(nav, u.lp(height = 78 + ((resources.configuration.fontScale - 1f).coerceAtLeast(0f) * 24f).toInt()))
    }

    /** What the header's back icon does. */
    fun setBack(action: () -> Unit) {
        back = action
    }

    /** Adds the view at the end of the body, top dp below the previous one. */
    fun add(view: View, top: Int = 0) = body.addView(view, u.lp(top = top))

    fun text(value: CharSequence, size: Int = 12, color: Int = u.ink): TextView =
        u.text(value, size, color = color).apply { typeface = ResourcesCompat.getFont(context, R.font.tools_medium) }

    fun button(value: String, filled: Boolean = false): Button = u.button(value, filled).apply {
        textSize = 13f
        typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
        background = u.shape(if (filled) u.brand else u.surface, 14, !filled)
    }

    fun note(value: String): TextView = text(value, 11, u.muted).apply {
        minimumHeight = u.dp(64)
        gravity = Gravity.TOP or Gravity.RIGHT
        setLineSpacing(u.dp(8).toFloat(), 1f)
        background = u.shape(u.lavender, 20, true)
        setPadding(u.dp(16), u.dp(14), u.dp(16), u.dp(14))
    }

    fun card(): LinearLayout = u.column().apply {
        background = u.shape(u.surface, 20, true)
        setPadding(u.dp(16), u.dp(18), u.dp(16), u.dp(18))
    }

    /** A titled card for a longer text; minHeight is in dp. */
    fun info(title: String, value: String, minHeight: Int = 130): LinearLayout = card().apply {
        minimumHeight = u.dp(minHeight)
        addView(u.text(title, 13, true, u.purple))
        addView(text(value, 12).apply { setLineSpacing(u.dp(8).toFloat(), 1f) }, u.lp(top = 18))
    }

    /**
     * The title over the subtitle on lavender. With hasImage a picture sits beside them: the image
     * at imageUrl, or the bundled cooking art while it loads, when it fails or without a URL.
     */
    fun hero(title: String, subtitle: String, hasImage: Boolean = false, imageUrl: String? = null): LinearLayout = u.row().apply {
        minimumHeight = u.dp(114)
        background = u.shape(u.lavender, 20, true)
        setPadding(u.dp(18), u.dp(18), u.dp(18), u.dp(18))
        addView(u.column().apply {
            addView(u.text(title, 16, true, u.purple))
            addView(text(subtitle, 11, u.muted).apply { setLineSpacing(u.dp(6).toFloat(), 1f) }, u.lp(top = 14))
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        if (hasImage) addView(ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            clipToOutline = true
            background = u.shape(u.surface, 16)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            setImageResource(R.drawable.tools_art_cooking)
            imageUrl?.let { Picasso.get().load(it).placeholder(R.drawable.tools_art_cooking).error(R.drawable.tools_art_cooking).into(this) }
        }, u.lp(96, 96).apply { rightMargin = u.dp(10) })
    }

    /** A tappable card with the title over the subtitle and a chevron at its end. */
    fun row(title: String, subtitle: String, run: () -> Unit): LinearLayout = u.row().apply {
        minimumHeight = u.dp(78)
        background = RippleDrawable(
            ColorStateList.valueOf(0x2265448F),
            u.shape(u.surface, 20, true),
            u.shape(Color.WHITE, 20),
        )
        setPadding(u.dp(16), u.dp(14), u.dp(16), u.dp(14))
        addView(u.column().apply {
            addView(text(title, 14))
            if (subtitle.isNotBlank()) addView(text(subtitle, 11, u.muted).apply { maxLines = 2; setLineSpacing(u.dp(4).toFloat(), 1f) }, u.lp(top = 10))
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(u.icon(R.drawable.toy_ic_chevron, title, run).apply { background = null; setPadding(u.dp(8), u.dp(8), u.dp(8), u.dp(8)) }, u.lp(32, 48))
        isClickable = true
        isFocusable = true
        contentDescription = if (subtitle.isBlank()) title else "$title، $subtitle"
        setOnClickListener { run() }
    }
}
