package ir.fenlaro.bardari.views.tools.games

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
 * The games screens' frame: a header with the title and back icon, the body, and the bottom
 * navigation bar, plus the cards, rows and texts the game views build from.
 */
class GamePage(context: Context, title: String) : LinearLayout(context) {
    val u = EducationUi(context, "#DCCFEB")
    val body: LinearLayout = u.column()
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
            addView(u.icon(R.drawable.education_ic_back, "بازگشت") { onBack() }.apply { background = null }, u.lp(48, 48))
        }, u.lp())
        body.setBackgroundColor(u.background)
        addView(body, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        nav = LayoutInflater.from(context).inflate(R.layout.education_bottom_navigation, this, false) as BottomNavigationView
        // The bar grows by 24 for each unit of font scale above 1.
        addView(nav, u.lp(height = 78 + ((resources.configuration.fontScale - 1f).coerceAtLeast(0f) * 24f).toInt()))
    }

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

    fun text(value: CharSequence, size: Int = 12, color: Int = u.ink): TextView =
        u.text(value, size, color = color).apply { typeface = ResourcesCompat.getFont(context, R.font.tools_medium) }

    fun action(value: String, filled: Boolean = false): Button = u.button(value, filled).apply {
        textSize = 13f
        typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
        background = u.shape(if (filled) u.brand else u.surface, 14, !filled)
    }

    fun card(): LinearLayout = u.column().apply {
        background = u.shape(u.surface, 20, true)
        setPadding(u.dp(16), u.dp(18), u.dp(16), u.dp(18))
    }

    /** The age picker's header. */
    fun hero(): LinearLayout = u.row().apply {
        minimumHeight = u.dp(114)
        background = u.shape(u.lavender, 20, true)
        setPadding(u.dp(18), u.dp(18), u.dp(18), u.dp(18))
        addView(u.column().apply {
            addView(u.text("بازی متناسب با سن", 16, true, u.purple))
            addView(text("بازه‌ای را انتخاب کن تا ایده‌های\nبازی همان سن را ببینی.", 11, u.muted).apply { setLineSpacing(u.dp(6).toFloat(), 1f) }, u.lp(top = 14))
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(art(R.drawable.tools_art_games, null), u.lp(78, 78).apply { rightMargin = u.dp(10) })
    }

    /**
     * A card with a picture and a title over a subtitle. The picture is the game's banner when url is
     * an https link, else the games art; a decorative one is hidden from accessibility. fullWidth
     * puts a wide picture above the text instead of beside it.
     */
    fun photo(
        title: String,
        subtitle: String,
        url: String? = null,
        decorative: Boolean = false,
        fullWidth: Boolean = false,
    ): LinearLayout {
        val texts = u.column().apply {
            addView(u.text(title, 16, true, u.purple))
            if (subtitle.isNotBlank()) addView(text(subtitle, 11, u.muted).apply { setLineSpacing(u.dp(6).toFloat(), 1f) }, u.lp(top = 12))
        }
        val picture = art(R.drawable.tools_art_games, url).apply {
            if (decorative) importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO else contentDescription = title
        }
        return (if (fullWidth) u.column() else u.row()).apply {
            background = u.shape(u.lavender, 20, true)
            minimumHeight = u.dp(132)
            setPadding(u.dp(18), u.dp(18), u.dp(18), u.dp(18))
            if (fullWidth) {
                addView(picture, u.lp(height = 150))
                addView(texts, u.lp(top = 16))
            } else {
                addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                addView(picture, u.lp(96, 96).apply { rightMargin = u.dp(10) })
            }
        }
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
    ): LinearLayout = u.row().apply {
        minimumHeight = u.dp(minHeight)
        background = RippleDrawable(
            ColorStateList.valueOf(0x2265448F),
            u.shape(if (active) u.lavender else u.surface, 20, true),
            u.shape(Color.WHITE, 20),
        )
        setPadding(u.dp(14), u.dp(12), u.dp(14), u.dp(12))
        addView(art(R.drawable.tools_art_games, null).apply {
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            background = u.shape(u.lavender, 16)
        }, u.lp(52, 52))
        addView(u.column().apply {
            addView(text(title, 14))
            addView(text(subtitle, 11, u.muted).apply { maxLines = 2; setLineSpacing(u.dp(4).toFloat(), 1f) }, u.lp(top = 8))
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { rightMargin = u.dp(14) })
        addView(u.icon(icon, title, run).apply { background = null; setPadding(u.dp(8), u.dp(8), u.dp(8), u.dp(8)) }, u.lp(32, 48))
        isClickable = true
        isFocusable = true
        isSelected = active
        contentDescription = "$title، $subtitle"
        setOnClickListener { run() }
    }

    private fun art(fallback: Int, url: String?): ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        clipToOutline = true
        setImageResource(fallback)
        // Only https links are loaded; a failed load keeps the bundled art.
        url?.takeIf { runCatching { Uri.parse(it).scheme.equals("https", true) }.getOrDefault(false) }?.let {
            Picasso.get().load(it).placeholder(fallback).error(fallback).into(this)
        }
    }
}
