package ir.fenlaro.bardari.views.tools

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.net.Uri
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
 * The frame of the checkup, game, toy and cooking screens: a header with the title and back icon,
 * the body, and the bottom navigation bar, plus the texts, cards and rows those screens build
 * from. The body sits in [scroll] unless [scrolls] is false; artwork is the page's bundled
 * picture, and filledActions is the default look of [action].
 */
open class ToolPage(
    context: Context,
    title: String,
    private val artwork: Int,
    scrolls: Boolean = true,
    private val filledActions: Boolean = false,
) : LinearLayout(context) {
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
            addView(u.text(title, 18, true, u.purple).apply { setPadding(0, u.dp(14), 0, u.dp(14)) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            // onBack is read when the icon is tapped, so it may be set after the page is built.
            addView(u.icon(R.drawable.education_ic_back, "بازگشت") { onBack() }.apply { background = null }, u.lp(48, 48))
        }, u.lp())
        body.setBackgroundColor(u.background)
        if (scrolls) {
            body.setPadding(u.dp(16), u.dp(20), u.dp(16), u.dp(28))
            // fillViewport lets the weighted spacers of stretch() push the closing views to the
            // bottom when the content is shorter than the screen.
            scroll.isFillViewport = true
            scroll.isVerticalScrollBarEnabled = false
            scroll.setBackgroundColor(u.background)
            scroll.addView(body)
            addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        } else addView(body, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        nav = LayoutInflater.from(context).inflate(R.layout.education_bottom_navigation, this, false) as BottomNavigationView
        // The bar grows by 24 for each unit of font scale above 1.
        addView(nav, u.lp(height = 78 + ((resources.configuration.fontScale - 1f).coerceAtLeast(0f) * 24f).toInt()))
    }

    /** Adds the view at the end of the body, top dp below the previous one. */
    fun add(view: View, top: Int = 0) = body.addView(view, u.lp(top = top))

    /** A spacer at least [min] dp high that takes a share of the height left in the body. */
    fun stretch(min: Int = 0) = body.addView(View(context), LayoutParams(1, u.dp(min), 1f))

    fun text(value: CharSequence, size: Int = 12, color: Int = u.ink): TextView =
        u.text(value, size, color = color).apply { typeface = ResourcesCompat.getFont(context, R.font.tools_medium) }

    fun action(value: String, filled: Boolean = filledActions): Button = u.button(value, filled).apply {
        textSize = 13f
        typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
        background = u.shape(if (filled) u.brand else u.surface, 14, !filled)
    }

    fun card(): LinearLayout = u.column().apply {
        background = u.shape(u.surface, 20, true)
        setPadding(u.dp(16), u.dp(18), u.dp(16), u.dp(18))
    }

    /** A titled card for a longer text; minHeight is in dp. */
    fun information(title: String, value: String, minHeight: Int): LinearLayout = card().apply {
        minimumHeight = u.dp(minHeight)
        addView(u.text(title, 13, true, u.purple))
        addView(text(value, 12).apply { setLineSpacing(u.dp(8).toFloat(), 1f) }, u.lp(top = 18))
    }

    /** A muted note on lavender; minHeight is in dp. */
    fun hint(value: String, minHeight: Int): TextView = text(value, 11, u.muted).apply {
        minimumHeight = u.dp(minHeight)
        gravity = Gravity.TOP or Gravity.RIGHT
        setLineSpacing(u.dp(8).toFloat(), 1f)
        background = u.shape(u.lavender, 20, true)
        setPadding(u.dp(16), u.dp(14), u.dp(16), u.dp(14))
    }

    /**
     * A card with a picture and a title over a subtitle. The picture is the banner at url, else the
     * page's art; a decorative one is hidden from accessibility. fullWidth puts a wide picture above
     * the text instead of beside it.
     */
    fun photo(
        title: String,
        subtitle: String,
        url: String? = null,
        decorative: Boolean = false,
        fullWidth: Boolean = false,
    ): LinearLayout {
        val picture = art(url).apply {
            if (decorative) importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO else contentDescription = title
        }
        return (if (fullWidth) u.column() else u.row()).apply {
            background = u.shape(u.lavender, 20, true)
            minimumHeight = u.dp(132)
            setPadding(u.dp(18), u.dp(18), u.dp(18), u.dp(18))
            if (fullWidth) {
                addView(picture, u.lp(height = 150))
                addView(texts(title, subtitle), u.lp(top = 16))
            } else {
                addView(texts(title, subtitle), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                addView(picture, u.lp(96, 96).apply { rightMargin = u.dp(10) })
            }
        }
    }

    /** The title over the subtitle on lavender, with the picture (size dp square) beside them when there is one. */
    protected fun banner(title: String, subtitle: String, picture: ImageView?, size: Int = 78): LinearLayout = u.row().apply {
        minimumHeight = u.dp(114)
        background = u.shape(u.lavender, 20, true)
        setPadding(u.dp(18), u.dp(18), u.dp(18), u.dp(18))
        addView(texts(title, subtitle), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        picture?.let { addView(it.apply { importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO }, u.lp(size, size).apply { rightMargin = u.dp(10) }) }
    }

    /** The hero of the page: the title over the subtitle beside the page's art. */
    open fun hero(title: String, subtitle: String): LinearLayout = banner(title, subtitle, art(null))

    /**
     * A tappable card: the picture when given (child 0), a column with the title over the subtitle
     * (at most lines lines), and the icon at its end; a selected row is tinted lavender. A row with a
     * picture always holds its subtitle view, which a list may fill later. minHeight is in dp.
     */
    protected fun tile(
        title: String,
        subtitle: String,
        icon: Int,
        selected: Boolean,
        minHeight: Int,
        lines: Int,
        picture: ImageView?,
        run: () -> Unit,
    ): LinearLayout = u.row().apply {
        minimumHeight = u.dp(minHeight)
        background = RippleDrawable(
            ColorStateList.valueOf(0x2265448F),
            u.shape(if (selected) u.lavender else u.surface, 20, true),
            u.shape(Color.WHITE, 20),
        )
        setPadding(u.dp(14), u.dp(12), u.dp(14), u.dp(12))
        picture?.let {
            addView(it.apply {
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                background = u.shape(u.lavender, 16)
            }, u.lp(52, 52))
        }
        addView(u.column().apply {
            addView(text(title, 14))
            if (subtitle.isNotBlank() || picture != null) addView(text(subtitle, 11, u.muted).apply { maxLines = lines; setLineSpacing(u.dp(4).toFloat(), 1f) }, u.lp(top = 10))
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { if (picture != null) rightMargin = u.dp(14) })
        addView(u.icon(icon, title, run).apply { background = null; setPadding(u.dp(8), u.dp(8), u.dp(8), u.dp(8)) }, u.lp(32, 48))
        isClickable = true
        isFocusable = true
        isSelected = selected
        contentDescription = if (subtitle.isBlank()) title else "$title، $subtitle"
        setOnClickListener { run() }
    }

    private fun texts(title: String, subtitle: String) = u.column().apply {
        addView(u.text(title, 16, true, u.purple))
        if (subtitle.isNotBlank()) addView(text(subtitle, 11, u.muted).apply { setLineSpacing(u.dp(6).toFloat(), 1f) }, u.lp(top = 12))
    }

    /** The page's art; only an https url is loaded over it, and a failed load keeps the art. */
    protected fun art(url: String?): ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        clipToOutline = true
        setImageResource(artwork)
        url?.takeIf { runCatching { Uri.parse(it).scheme.equals("https", true) }.getOrDefault(false) }?.let {
            Picasso.get().load(it).placeholder(artwork).error(artwork).into(this)
        }
    }
}
