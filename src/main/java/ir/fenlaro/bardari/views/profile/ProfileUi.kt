/*
 * Builds the styled views used on profile screens: tappable rows, hints, buttons, input fields,
 * switch rows, empty states and hero blocks. Every builder takes colors, shapes and sizes from the
 * single EducationUi held in u, which is created with a fixed header color and the dark setting
 * read at construction. Icons are found by name at runtime through icon, where getIdentifier
 * returns 0 for a name with no matching drawable. ProfilePageView creates one instance and reuses
 * it for its header and body.
 */
package ir.fenlaro.bardari.views.profile

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.AppTheme
import ir.fenlaro.bardari.views.education.EducationUi

class ProfileUi(val context: Context) {
    /**
     * Dark mode is read once here, so a ProfileUi made before a theme change keeps the old
     * palette.
     */
    val u = EducationUi(context, headerColor = "#DCCFEB", dark = AppTheme.isDark(context))

    fun text(value: CharSequence, size: Int = 13, bold: Boolean = false, color: Int = u.ink) =
        u.text(value, size, bold, color)

    /**
     * Swaps only the typeface and returns the same view, so it can wrap text(...) inline.
     */
    fun medium(view: TextView) = view.apply {
        typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
    }

    fun image(resource: Int, size: Int = 24) = ImageView(context).apply {
        setImageResource(resource)
        // Images are hidden from screen readers; rows and fields carry meaning through their text
        // and contentDescription instead.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        layoutParams = u.lp(size, size)
    }

    // Looks up the profile drawable for an icon key, e.g. "some-name" -> profile_art_premium_some_name_1
    fun icon(name: String): Int =
        context.resources.getIdentifier("profile_art_premium_${name.replace('-', '_')}_1", "drawable", context.packageName)

    /**
     * Lays out an icon tile, a weighted title column and, only when action is given, a trailing
     * chevron.
     */
    fun row(
        title: String,
        subtitle: String = "",
        iconName: String = "chevron",
        action: (() -> Unit)? = null
    ): LinearLayout = u.row().apply {
        background = u.shape(radius = 14, gradient = true)
        minimumHeight = u.dp(72)
        setPadding(u.dp(14), u.dp(12), u.dp(14), u.dp(12))
        addView(FrameLayout(context).apply {
            background = u.shape(u.lavender, 12)
            // With the default iconName the tile also shows the chevron art.
            addView(image(icon(iconName)), FrameLayout.LayoutParams(u.dp(24), u.dp(24), Gravity.CENTER))
        }, u.lp(40, 40))
        addView(u.column().apply {
            addView(medium(text(title, 13)), u.lp())
            // A blank subtitle is left out entirely, so the title stands alone.
            if (subtitle.isNotBlank()) addView(text(subtitle, 10, color = u.muted), u.lp(top = 6))
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(u.dp(8), 0, u.dp(10), 0) })
        // Without an action the row gets no chevron and no click listener, so it is display-only.
        if (action != null) {
            addView(image(icon("chevron"), 18), u.lp(18, 24))
            isFocusable = true
            setOnClickListener { action() }
        }
    }

    fun hint(value: String): TextView = text(value, 11, color = u.muted).apply {
        background = u.shape(u.lavender, 12)
        setPadding(u.dp(14), u.dp(12), u.dp(14), u.dp(12))
        minHeight = u.dp(48)
    }

    /**
     * Styles are applied in order and the later one wins: with filled and danger both true the
     * danger background replaces the filled one and the text takes the danger color.
     */
    fun button(value: String, filled: Boolean = true, danger: Boolean = false, action: () -> Unit): Button =
        u.button(value, filled).apply {
            if (filled) background = u.shape(Color.parseColor("#65448F"), 12)
            if (danger) {
                setTextColor(Color.parseColor("#B94766"))
                background = u.shape(Color.parseColor("#FCEBED"), 12, gradient = true)
            }
            setOnClickListener { action() }
        }

    fun field(label: String, value: String = "", numeric: Boolean = false, lines: Int = 1): EditText =
        EditText(context).apply {
            hint = label
            contentDescription = label
            textSize = 14f
            typeface = ResourcesCompat.getFont(context, R.font.education_regular)
            textDirection = View.TEXT_DIRECTION_RTL
            gravity = Gravity.TOP or Gravity.RIGHT
            setTextColor(u.ink)
            setHintTextColor(u.muted)
            background = u.shape(radius = 12, gradient = true)
            setPadding(u.dp(14), u.dp(14), u.dp(14), u.dp(14))
            minimumHeight = u.dp(50)
            minLines = lines
            // Numeric fields ask for a decimal number keyboard; text fields add the multi-line
            // flag only when lines is greater than 1.
            inputType = if (numeric) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            else InputType.TYPE_CLASS_TEXT or if (lines > 1) InputType.TYPE_TEXT_FLAG_MULTI_LINE else 0
            // Accepts ASCII, Extended Arabic-Indic and Arabic-Indic digits plus the listed
            // separators, so input typed in any of these digit sets is kept.
            if (numeric) keyListener = DigitsKeyListener.getInstance("0123456789۰۱۲۳۴۵۶۷۸۹٠١٢٣٤٥٦٧٨٩.٫,")
            // Multi-line fields allow up to 10,000 characters, single-line fields 100.
            filters = arrayOf(InputFilter.LengthFilter(if (lines > 1) 10_000 else 100))
            // Set after the filters, so the initial value also passes through the length limit.
            setText(value)
        }

    /**
     * Both the switch and a tap anywhere on the row report the new state through change.
     */
    fun switch_(title: String, subtitle: String, checked: Boolean, change: (Boolean) -> Unit): LinearLayout =
        u.row().apply {
            background = u.shape(radius = 14, gradient = true)
            minimumHeight = u.dp(76)
            setPadding(u.dp(14), u.dp(12), u.dp(14), u.dp(12))
            addView(u.column().apply {
                addView(medium(text(title)), u.lp())
                addView(text(subtitle, 10, color = u.muted), u.lp(top = 6))
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            val toggle = SwitchCompat(context).apply {
                contentDescription = title
                // Set before the listener is attached below, so the initial state never calls
                // change.
                isChecked = checked
                minWidth = u.dp(48)
                minHeight = u.dp(48)
                thumbTintList = ColorStateList.valueOf(Color.WHITE)
                // The checked state uses purple; the empty state set matches every other state and
                // uses the border color.
                trackTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                    intArrayOf(u.purple, u.border)
                )
                setOnCheckedChangeListener { _, active -> change(active) }
            }
            addView(toggle, u.lp(52, 48))
            // Flipping the toggle fires its change listener, so a row tap and a direct switch tap
            // behave the same.
            setOnClickListener { toggle.isChecked = !toggle.isChecked }
        }

    fun empty(title: String, detail: String, iconName: String = "info"): LinearLayout = u.column().apply {
        // This fixed tag lets the empty-state block be found with findViewWithTag.
        tag = "profile_empty"
        background = u.shape(radius = 18, gradient = true)
        setPadding(u.dp(24), u.dp(24), u.dp(24), u.dp(24))
        gravity = Gravity.CENTER
        addView(FrameLayout(context).apply {
            background = u.shape(u.lavender, 24)
            addView(image(icon(iconName), 32), FrameLayout.LayoutParams(u.dp(32), u.dp(32), Gravity.CENTER))
        }, u.lp(72, 72))
        addView(text(title, 15, true).apply { gravity = Gravity.CENTER }, u.lp(top = 22))
        // Adds 8dp of extra line spacing so multi-line detail text reads more loosely.
        addView(text(detail, 11, color = u.muted).apply { gravity = Gravity.CENTER; setLineSpacing(u.dp(8).toFloat(), 1f) }, u.lp(top = 18))
    }

    /**
     * Like empty but on a lavender card with a smaller icon, purple title and no tag.
     */
    fun hero(title: String, detail: String, iconName: String): LinearLayout = u.column().apply {
        background = u.shape(u.lavender, 20)
        gravity = Gravity.CENTER
        setPadding(u.dp(16), u.dp(16), u.dp(16), u.dp(20))
        addView(FrameLayout(context).apply {
            background = u.shape(radius = 18)
            addView(image(icon(iconName), 28), FrameLayout.LayoutParams(u.dp(28), u.dp(28), Gravity.CENTER))
        }, u.lp(64, 64))
        addView(text(title, 15, true, u.purple).apply { gravity = Gravity.CENTER }, u.lp(top = 14))
        addView(text(detail, 10, color = u.muted).apply { gravity = Gravity.CENTER }, u.lp(top = 10))
    }
}
