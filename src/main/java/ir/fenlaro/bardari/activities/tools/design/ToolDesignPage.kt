/*
 * Builds a full-screen tool page: a header bar with the title and a back icon, a scrolling column
 * that holds the content, and a bottom navigation view below it. Some builder methods append
 * straight to the column in call order (heading, button, dangerButton, choices, input, date),
 * while others only return a styled view for the caller to place. Click handlers are caller
 * lambdas. The companion formats Persian calendar dates and shows a three-picker dialog that
 * reports the chosen date through a callback.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.RippleDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.views.AppTheme
import ir.fenlaro.bardari.views.PersianDate
import ir.fenlaro.bardari.views.education.EducationUi

/**
 * The title goes into the header bar. Callers fill the page by calling the builder methods after
 * construction.
 */
class ToolDesignPage(context: Context, title: String) : LinearLayout(context) {
    val u = EducationUi(context, "#DCCFEB")
    val body = u.column()
    val scroll = NestedScrollView(context)
    /**
     * The back icon calls this inside a lambda, so assigning a new handler after construction
     * still takes effect. The default does nothing.
     */
    var onBack: () -> Unit = {}
    /**
     * The bar starts with the title at index 0 and the back icon after it. headerAction inserts
     * its buttons between them.
     */
    private val bar = u.row().apply {
        minimumHeight = u.dp(64)
        setPadding(u.dp(6), 0, u.dp(16), 0)
    }
    val nav: BottomNavigationView

    init {
        orientation = VERTICAL
        fitsSystemWindows = true
        setBackgroundColor(u.lavender)
        // A width of 0 with weight 1 lets the title take all the free width, which pushes the
        // icons to the end of the bar.
        bar.addView(
            u.text(title, 18, true, u.purple).apply { setPadding(0, u.dp(14), 0, u.dp(14)) },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        )
        bar.addView(
            u.icon(R.drawable.education_ic_back, "بازگشت") { onBack() }.apply { background = null },
            u.lp(48, 48)
        )
        addView(bar, u.lp())
        body.setPadding(u.dp(16), u.dp(20), u.dp(16), u.dp(28))
        body.setBackgroundColor(u.background)
        // Fill-viewport makes the body at least as tall as the visible area, so the weighted
        // spacer from stretch() can push later content to the bottom.
        scroll.isFillViewport = true
        scroll.isVerticalScrollBarEnabled = false
        scroll.setBackgroundColor(u.background)
        scroll.addView(body)
        // A height of 0 with weight 1 gives the scroll view all the height left between the header
        // bar and the navigation view.
        addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // Inflating with attachToRoot false lets the addView call below set the height itself.
        nav = LayoutInflater.from(context).inflate(R.layout.education_bottom_navigation, this, false) as BottomNavigationView
        // Extra height for font scales above 1.
        val nominalNav = (24 * (resources.configuration.fontScale - 1).coerceAtLeast(0f)).toInt()
        // Example: fontScale 1.3 gives 24 × 0.3 = 7.2, truncated to 7, so the height is 85. Any
        // scale of 1 or below clamps to 0 and keeps 78.
        addView(nav, u.lp(height = nominalNav + 78))
    }

    /**
     * Each new action goes in at index 1, right after the title, so later calls appear before
     * earlier ones. The button is returned so the caller can change it later.
     */
    fun headerAction(icon: Int, label: String, run: () -> Unit): ImageButton =
        u.icon(icon, label, run).also { bar.addView(it, 1, u.lp(44, 44)) }

    fun add(view: View, top: Int = 0) = body.addView(view, u.lp(top = top))
    /**
     * A 1-pixel-wide spacer with weight 1 absorbs the leftover height of the body. It only has an
     * effect because the scroll view fills its viewport.
     */
    fun stretch() = body.addView(View(context), LinearLayout.LayoutParams(1, 0, 1f))
    fun text(value: CharSequence, size: Int = 12, color: Int = u.ink) =
        u.text(value, size, color = color).apply { typeface = ResourcesCompat.getFont(context, R.font.tools_medium) }

    fun heading(value: String, top: Int = 28) = add(u.text(value, 15, true), top)
    /**
     * Returns the button without adding it. The background drawn by the helper is replaced with a
     * rounded shape, brand-coloured when filled and surface-coloured otherwise.
     */
    fun action(value: String, filled: Boolean = true, run: () -> Unit) =
        u.button(value, filled).apply {
            textSize = 13f
            typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
            background = u.shape(if (filled) u.brand else u.surface, 14, !filled)
            setOnClickListener { run() }
        }
    fun button(value: String, filled: Boolean = true, top: Int = 20, run: () -> Unit) =
        add(action(value, filled, run), top)
    /**
     * The colours are chosen from the theme once, at call time, and then added at the given top
     * margin.
     */
    fun dangerButton(value: String, top: Int = 16, run: () -> Unit) {
        action(value, false, run).also { button ->
            button.setTextColor(Color.parseColor(if (AppTheme.isDark(button.context)) "#F1A0B7" else "#AD4D70"))
            button.background = u.shape(
                Color.parseColor(if (AppTheme.isDark(button.context)) "#482A3B" else "#F8E8ED"), 14, true
            )
            add(button, top)
        }
    }

    /**
     * The height is a minimum in dp. The default 0 lets the card wrap its content.
     */
    fun card(height: Int = 0) = u.column().apply {
        minimumHeight = u.dp(height)
        background = u.shape(u.surface, 20, true)
        setPadding(u.dp(16), u.dp(18), u.dp(16), u.dp(18))
    }

    /**
     * The text column takes the free width and the 78dp artwork sits at the end. The artwork is
     * hidden from accessibility services, so only the texts are announced.
     */
    fun hero(title: String, subtitle: String, art: Int) = u.row().apply {
        minimumHeight = u.dp(114)
        background = u.shape(u.lavender, 20, true)
        setPadding(u.dp(18), u.dp(18), u.dp(18), u.dp(18))
        addView(
            u.column().apply {
                addView(u.text(title, 16, true, u.purple))
                addView(text(subtitle, 11, u.muted).apply { setLineSpacing(u.dp(6).toFloat(), 1f) }, u.lp(top = 14))
            },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
        )
        addView(
            ImageView(context).apply {
                setImageResource(art)
                scaleType = ImageView.ScaleType.FIT_CENTER
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            },
            u.lp(78, 78).apply { rightMargin = u.dp(10) },
        )
    }

    /**
     * Returns a rounded, muted text block with a minimum height. It is not added to the page.
     */
    fun note(value: String, height: Int = 76) = text(value, 11, u.muted).apply {
        minimumHeight = u.dp(height)
        setLineSpacing(u.dp(8).toFloat(), 1f)
        gravity = Gravity.TOP or Gravity.RIGHT
        background = u.shape(u.lavender, 20, true)
        setPadding(u.dp(16), u.dp(14), u.dp(16), u.dp(14))
    }

    fun info(title: String, value: String, height: Int = 130) = card(height).apply {
        addView(u.text(title, 13, true, u.purple))
        addView(
            text(value, 12).apply { setLineSpacing(u.dp(8).toFloat(), 1f) },
            u.lp(top = 22),
        )
    }

    /**
     * Returns a tappable row; both the row and its trailing icon call run. The content description
     * joins the title and subtitle so a screen reader announces both.
     */
    fun row(
        title: String,
        subtitle: String,
        height: Int = 84,
        selected: Boolean = false,
        icon: Int = R.drawable.toy_ic_chevron,
        run: () -> Unit,
    ) = u.row().apply {
        minimumHeight = u.dp(height)
        // The third layer is a mask with the same rounded shape, which keeps the ripple inside the
        // corners.
        background = RippleDrawable(
            ColorStateList.valueOf(0x2265448F),
            u.shape(if (selected) u.lavender else u.surface, 20, true),
            u.shape(Color.WHITE, 20),
        )
        setPadding(u.dp(16), u.dp(14), u.dp(16), u.dp(14))
        addView(
            u.column().apply {
                addView(text(title, 14))
                addView(text(subtitle, 11, u.muted).apply { setLineSpacing(u.dp(6).toFloat(), 1f) }, u.lp(top = 14))
            },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
        )
        // The icon is its own clickable view labelled with the title, so it also calls run.
        addView(u.icon(icon, title, run).apply { background = null; setPadding(u.dp(8), u.dp(8), u.dp(8), u.dp(8)) }, u.lp(32, 48))
        isClickable = true
        isFocusable = true
        isSelected = selected
        contentDescription = title + "، " + subtitle
        setOnClickListener { run() }
    }

    /**
     * Returns a flow of chips in list order, spaced 8dp apart. It is not added to the page.
     */
    fun chips(values: List<String>): View =
        RtlChipFlow(context, u.dp(8)).apply {
            values.forEach {
                addView(
                    text(it, 12, u.purple).apply {
                        background = u.shape(u.lavender, 12)
                        setPadding(u.dp(12), u.dp(9), u.dp(12), u.dp(9))
                    },
                )
            }
        }

    /**
     * Lays the values out in a grid, one row per chunk. Example: 7 values with 3 columns give rows
     * of 3, 3 and 1, and the lone last button fills its whole row. columns must be positive, or
     * chunked throws. Every value equal to selected is styled as selected.
     */
    fun choices(values: List<String>, selected: String, columns: Int = 3, onSelect: (String) -> Unit) {
        values.chunked(columns).forEach { rowValues ->
            val next = u.row()
            rowValues.forEach { value ->
                val button = action(value, value == selected, { onSelect(value) }).also {
                    it.textSize = 12f
                    it.isSelected = value == selected
                    // The suffix is spoken only for the current choice.
                    it.contentDescription = value + if (it.isSelected) "، انتخاب فعلی" else ""
                }
                // Replaces the background set by action. The inset shrinks the drawn shape by 8dp
                // at top and bottom while the touch area stays full height.
                button.background = InsetDrawable(u.shape(if (button.isSelected) u.brand else u.lavender, 12), 0, u.dp(8), 0, u.dp(8))
                next.addView(
                    button,
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                        leftMargin = u.dp(4); rightMargin = u.dp(4)
                    },
                )
            }
            add(next, top = 12)
        }
    }

    /**
     * Adds a muted label and then the field, and returns the EditText. The key is stored as the
     * tag, so the field can be found later with findViewWithTag.
     */
    fun input(key: String, label: String, value: String = "", numeric: Boolean = false, lines: Int = 1) =
        text(label, 12, u.muted).also { add(it, 24) }.run {
            EditText(context).apply {
                tag = key
                hint = label
                textSize = 13f
                typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
                textDirection = View.TEXT_DIRECTION_RTL
                gravity = Gravity.TOP or Gravity.RIGHT
                setTextColor(u.ink)
                setHintTextColor(u.muted)
                background = u.shape(u.surface, 20, true)
                setPadding(u.dp(16), u.dp(18), u.dp(16), u.dp(18))
                minHeight = u.dp(if (lines > 1) 90 else 54)
                minLines = lines
                // Numeric fields allow decimals. For text, the if expression is the right-hand
                // operand of or, so the multi-line flag is added only when lines > 1.
                inputType = if (numeric) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                else InputType.TYPE_CLASS_TEXT or if (lines > 1) InputType.TYPE_TEXT_FLAG_MULTI_LINE else 0
                // Accepts Western, Persian and Arabic-Indic digits plus dot, Arabic decimal
                // separator and comma.
                if (numeric) keyListener = DigitsKeyListener.getInstance("0123456789۰۱۲۳۴۵۶۷۸۹٠١٢٣٤٥٦٧٨٩.٫,")
                filters = arrayOf(InputFilter.LengthFilter(if (lines > 1) 2000 else 120))
                // The text is set after the length filter, so an initial value longer than the
                // limit is cut to it.
                setText(value)
                add(this, 10)
            }
        }

    /**
     * The button label shows the starting time. This method does not update it after a pick, and
     * each tap reopens the dialog at the original time.
     */
    fun date(label: String, time: Long, onPick: (Long) -> Unit) {
        add(text(label, 12, u.muted), 24)
        button(dateLabel(time), filled = false, top = 10) {
            chooseDate(context, time, onPick)
        }
    }

    companion object {
        /**
         * Shortens the range when parts match. A range within one month prints the start day only;
         * within one year, start day and month; otherwise, two full labels. The whole string then
         * goes through ToolDates.fa.
         */
        fun dateRangeLabel(from: Long, through: Long): String {
            val start = PersianDate(from)
            val end = PersianDate(through)
            val value = when {
                start.shYear == end.shYear && start.shMonth == end.shMonth ->
                    "${start.shDay} تا ${end.shDay} ${end.monthName()} ${end.shYear}"
                start.shYear == end.shYear ->
                    "${start.shDay} ${start.monthName()} تا ${end.shDay} ${end.monthName()} ${end.shYear}"
                else -> "${dateLabel(from)} تا ${dateLabel(through)}"
            }
            return ToolDates.fa(value)
        }

        fun dateLabel(time: Long): String =
            PersianDate(time).let { ToolDates.fa("${it.shDay} ${it.monthName()} ${it.shYear}") }

        fun chooseDate(context: Context, initial: Long, picked: (Long) -> Unit) {
            val ui = EducationUi(context)
            val source = PersianDate(initial)
            // The start value is clamped, so an initial year outside the allowed range opens at
            // the nearest limit. Blocking descendant focus stops keyboard editing of the picker
            // text, and wrapping is turned off.
            fun picker(min: Int, max: Int, value: Int) = NumberPicker(context).apply {
                minValue = min
                maxValue = max
                this.value = value.coerceIn(min, max)
                wrapSelectorWheel = false
                setFormatter { ToolDates.fa(it) }
                descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            }
            // Limits the day picker to the length of the selected month.
            fun dayMax(day: NumberPicker, year: NumberPicker, month: NumberPicker) {
                // Uses day 1 of the chosen year and month to read the month length. If the day
                // shows 31 and the month has 30 days, lowering maxValue clamps the day to 30.
                day.maxValue = PersianDate().initJalaliDate(year.value, month.value, 1).monthDays
            }
            // Years run from 1300 to 20 years after the current Persian year.
            val year = picker(1300, PersianDate().shYear + 20, source.shYear)
            val month = picker(1, 12, source.shMonth)
            val day = picker(1, 31, source.shDay)
            year.setOnValueChangedListener { _, _, _ -> dayMax(day, year, month) }
            month.setOnValueChangedListener { _, _, _ -> dayMax(day, year, month) }
            // Needed once at start: the listeners fire only on user changes, so without it the
            // initial month would allow 31 days.
            dayMax(day, year, month)
            val content = LinearLayout(context).apply {
                gravity = Gravity.CENTER
                // The pickers are added in day, month, year order.
                listOf(day, month, year).forEach {
                    addView(it, LinearLayout.LayoutParams(0, ui.dp(160), 1f))
                }
            }
            // Only the positive button calls picked, with the date converted by
            // ToolDates.fromSolar. Cancelling or dismissing never calls it.
            AlertDialog.Builder(context)
                .setTitle("انتخاب تاریخ شمسی")
                .setView(content)
                .setPositiveButton("انتخاب") { _, _ ->
                    picked(ToolDates.fromSolar(year.value, month.value, day.value))
                }
                .setNegativeButton("انصراف", null)
                .show()
        }
    }
}
