package ir.fenlaro.bardari.views.education

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.AppTheme

/**
 * The programmatic UI kit shared by the education, community, profile and tools screens: one
 * palette plus factories for right-to-left rows, columns, texts, buttons, icons, badges, shapes and
 * layout params. Sizes passed to it are in dp.
 *
 * headerColor ("#RRGGBB") is the lavender header colour. In dark mode it only tints the dark
 * background, so purple and ink text stay readable on it.
 */
class EducationUi(
    val context: Context,
    headerColor: String = "#E8DDF4",
    dark: Boolean = AppTheme.isDark(context),
) {
    val background = if (dark) 0xFF17131D.toInt() else 0xFFF7F3FB.toInt()
    val surface = if (dark) 0xFF231D2C.toInt() else Color.WHITE
    val lavender = Color.parseColor(headerColor).let { if (dark) ColorUtils.blendARGB(background, it, .18f) else it }
    val purple = if (dark) 0xFFCDB6EE.toInt() else 0xFF65448F.toInt()
    // Filled buttons and selected chips; white text on it keeps at least 5:1 contrast in both modes.
    val brand = if (dark) 0xFF7E58BC.toInt() else 0xFF7650B4.toInt()
    val ink = if (dark) 0xFFF1ECF7.toInt() else 0xFF352B45.toInt()
    val muted = if (dark) 0xFFB3A8C2.toInt() else 0xFF6B5E7B.toInt()
    val border = if (dark) 0xFF43394F.toInt() else 0xFFE1D6EC.toInt()

    // Lazy, because some views build a throwaway kit just to read one colour.
    private val regular by lazy { ResourcesCompat.getFont(context, R.font.education_regular) }
    private val bold by lazy { ResourcesCompat.getFont(context, R.font.education_bold) }

    /**
     * Rounds to the nearest pixel: 18dp at density 2.75 is 49.5, plus 0.5 gives 50px.
     */
    fun dp(value: Int): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Only ASCII digits change, so "1,500" becomes "۱,۵۰۰". Null becomes an empty string.
     */
    fun fa(value: Any?): String =
        value?.toString().orEmpty().map { if (it in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[it - '0'] else it }.joinToString("")

    fun column(): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Right to left: the first child sits on the right, so a right margin separates a child from
     * the one before it.
     */
    fun row(): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun text(value: CharSequence?, size: Int = 13, bold: Boolean = false, color: Int = ink): TextView =
        TextView(context).apply {
            text = value
            textSize = size.toFloat()
            typeface = if (bold) this@EducationUi.bold else regular
            setTextColor(color)
            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            textDirection = View.TEXT_DIRECTION_RTL
        }

    /**
     * Filled buttons are white on brand; the others are purple on a bordered surface. The button
     * keeps a 48dp touch height and a ripple in its text colour.
     */
    fun button(value: CharSequence, filled: Boolean = true): Button = EducationButton(context).apply {
        text = value
        textSize = 13f
        typeface = bold
        gravity = Gravity.CENTER
        setTextColor(if (filled) Color.WHITE else purple)
        background = shape(if (filled) brand else surface, 14, !filled)
        setPadding(dp(16), dp(10), dp(16), dp(10))
        minHeight = dp(48)
        minimumHeight = dp(48)
    }

    /**
     * A purple-tinted icon on a rounded lavender ripple. Callers that want a bare icon set
     * background to null.
     */
    fun icon(res: Int, description: CharSequence, action: () -> Unit = {}): ImageButton =
        AppCompatImageButton(context, null, 0).apply {
            setImageResource(res)
            contentDescription = description
            imageTintList = ColorStateList.valueOf(purple)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            background = RippleDrawable(ColorStateList.valueOf(ColorUtils.setAlphaComponent(purple, 48)), shape(lavender, 24), null)
            setPadding(dp(10), dp(10), dp(10), dp(10))
            isFocusable = true
            setOnClickListener { action() }
        }

    fun badge(value: CharSequence?): TextView = text(value, 11, true, purple).apply {
        gravity = Gravity.CENTER
        background = shape(lavender, 10)
        setPadding(dp(10), dp(4), dp(10), dp(4))
    }

    /**
     * A rounded rectangle; radius is in dp and a null colour means surface. stroke (also spelled
     * outlined) adds a 1dp border, gradient fades the colour into lavender from the top-left, and
     * filled = false leaves only the border.
     */
    fun shape(
        color: Int? = null,
        radius: Int = 16,
        stroke: Boolean = false,
        gradient: Boolean = false,
        outlined: Boolean = false,
        filled: Boolean = true,
    ): GradientDrawable {
        val fill = if (filled) color ?: surface else Color.TRANSPARENT
        return GradientDrawable().apply {
            if (gradient) {
                orientation = GradientDrawable.Orientation.TL_BR
                setColors(intArrayOf(fill, ColorUtils.blendARGB(fill, lavender, .45f)))
            } else {
                setColor(fill)
            }
            cornerRadius = dp(radius).toFloat()
            if (stroke || outlined) setStroke(dp(1), border)
        }
    }

    /**
     * Sizes and margins are in dp; MATCH_PARENT, WRAP_CONTENT and 0 pass through unchanged. The
     * third positional value is the top margin, e.g. lp(44, 44, 24), and horizontal sets both side
     * margins. margin, topMargin, marginTop, topDp and b are further spellings of the top margin
     * that some screens use, h of height, and rs of right.
     */
    fun lp(
        width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        top: Int = 0,
        bottom: Int = 0,
        right: Int = 0,
        horizontal: Int = 0,
        margin: Int = 0,
        topMargin: Int = 0,
        marginTop: Int = 0,
        topDp: Int = 0,
        b: Int = 0,
        h: Int? = null,
        rs: Int = 0,
    ): LinearLayout.LayoutParams {
        fun size(value: Int) = if (value > 0) dp(value) else value
        val above = top + margin + topMargin + marginTop + topDp + b
        return LinearLayout.LayoutParams(size(width), size(h ?: height)).apply {
            setMargins(dp(horizontal), dp(above), dp(horizontal + right + rs), dp(bottom))
        }
    }

    companion object {
        fun text(ui: EducationUi, value: CharSequence?, size: Int = 13, bold: Boolean = false): TextView =
            ui.text(value, size, bold)
    }
}
