/*
 * Shows a pregnancy calendar screen with two modes: a month grid and a detail view for one chosen
 * day. The `detail` flag chooses the mode, and `render()` rebuilds the whole view tree for it.
 * `onResume` reloads the pregnancy start date from `PrefManager` before each render, so a date
 * edited in the profile flow shows on return. The chosen day, the shown month and the mode survive
 * recreation through `onSaveInstanceState` and `onCreate`. Every week number comes from the day
 * difference between a date and `startMillis`, and covers a 40-week span.
 */
package ir.fenlaro.bardari.activities.tools

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.activities.profile.ProfileFlowActivity
import ir.fenlaro.bardari.activities.tools.workspace.ToolWorkspaceActivity
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.utils.NotificationDateParser
import ir.fenlaro.bardari.views.AppTheme
import ir.fenlaro.bardari.views.PersianDate
import ir.fenlaro.bardari.views.education.EducationUi
import java.util.Calendar
import java.util.TimeZone

/**
 * Open, so subclasses can override `today()` to fix the current date.
 */
open class PregnancyChartActivity : AccountBoundActivity() {
    private val DAY = 86_400_000L
    private val WEEKS = 40
    /**
     * Set to a noon-normalized time when a grid cell is clicked. Comparisons go through `days()`,
     * so only its calendar date matters.
     */
    private var selected: Long = System.currentTimeMillis()
    private lateinit var ui: EducationUi
    /**
     * Null when no start date is stored or it fails to parse. `week()` then returns null and
     * `due()` returns prompt text instead of a date.
     */
    private var startMillis: Long? = null
    /**
     * Year and month of the grid being shown, kept apart from `selected` so paging months does not
     * change the chosen day. The -1 value is replaced in `onCreate`.
     */
    private var displayYear = -1
    private var displayMonth = -1
    private var detail = false
    private lateinit var content: LinearLayout

    protected open fun today(): Long = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Fenlaro_Tools)
        super.onCreate(savedInstanceState)
        // The superclass may finish the activity during `super.onCreate`. Stopping here skips
        // state setup and callback registration for a screen that will not be shown.
        if (isFinishing) return
        // Restored values use the same keys written in `onSaveInstanceState`. A fresh start
        // defaults to today and today's month.
        selected = if (savedInstanceState != null) savedInstanceState.getLong("selected") else today()
        val date = PersianDate(selected)
        displayYear = if (savedInstanceState != null) savedInstanceState.getInt("year") else date.shYear
        displayMonth = if (savedInstanceState != null) savedInstanceState.getInt("month") else date.shMonth
        detail = savedInstanceState?.getBoolean("detail") ?: false
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back first leaves detail mode. Otherwise the callback disables itself and dispatches
            // again, so the default back handling runs. The header back icon takes this same path.
            override fun handleOnBackPressed() {
                if (detail) { detail = false; render() }
                else { isEnabled = false; onBackPressedDispatcher.onBackPressed() }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (!isFinishing) {
            // Read on every resume, not only in `onCreate`, so a start date changed in
            // `ProfileFlowActivity` takes effect when the user comes back.
            startMillis = NotificationDateParser.parse(PrefManager(this).accountPregnancyStartDate)?.time
            render()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("selected", selected); outState.putInt("year", displayYear)
        outState.putInt("month", displayMonth); outState.putBoolean("detail", detail)
        super.onSaveInstanceState(outState)
    }

    /**
     * Moves a time to 12:00:00.000 local time on the same date. A stored day value then stays on
     * that date even if the wall clock shifts by an hour.
     */
    private fun day(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis; set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * Counts whole calendar days from `right` to `left`. Each local date is rebuilt as midnight
     * UTC, so daylight-saving changes cannot give a fractional day. Example: left Mar 10 23:00 and
     * right Mar 9 01:00 gives 1, not 0.
     */
    private fun days(left: Long, right: Long): Int {
        val a = Calendar.getInstance().apply { timeInMillis = left }
        val b = Calendar.getInstance().apply { timeInMillis = right }
        val zone = TimeZone.getTimeZone("UTC")
        fun utc(value: Calendar) = Calendar.getInstance(zone).apply { clear(); set(value.get(Calendar.YEAR), value.get(Calendar.MONTH), value.get(Calendar.DAY_OF_MONTH)) }.timeInMillis
        return ((utc(a) - utc(b)) / DAY).toInt()
    }

    private fun week(millis: Long): Int? {
        val start = startMillis ?: return null
        val value = days(millis, start)
        // Only days 0..279 after the start count. Day 0 and day 6 give week 1, day 7 gives week 2,
        // day 279 gives week 40, and day 280 or any negative day gives null.
        if (value !in 0 until WEEKS * 7) return null
        return value / 7 + 1
    }

    private fun due(): String {
        val start = startMillis ?: return "تاریخ شروع را در پروفایل تنظیم کن"
        // The due date is the start plus 280 days, which equals `WEEKS` × 7.
        val calendar = Calendar.getInstance().apply { timeInMillis = start; add(Calendar.DAY_OF_YEAR, 280) }
        return fullDate(calendar.timeInMillis)
    }

    private fun fullDate(millis: Long): String {
        val date = PersianDate(millis); return ui.fa("${date.shDay} ${date.monthName()} ${date.shYear}")
    }

    private fun label(millis: Long): String {
        val date = PersianDate(millis); return ui.fa("${date.dayName()}، ${date.shDay} ${date.monthName()}")
    }

    /**
     * Needs `content` to be assigned first, so it only works after `render()` has built the scroll
     * area.
     */
    private fun add(view: View, margin: Int = 0) { content.addView(view, ui.lp(top = margin)) }
    private fun card(): LinearLayout = ui.column().apply {
        background = ui.shape(ui.surface, 20, true); setPadding(ui.dp(16), ui.dp(18), ui.dp(16), ui.dp(18))
    }

    private fun action(text: String, filled: Boolean = false): Button = ui.button(text, filled).apply {
        textSize = 13f; background = ui.shape(if (filled) ui.brand else ui.surface, 14, !filled)
    }

    private fun profile() { ProfileFlowActivity.start(this, "pregnant") }

    private fun note(text: String): LinearLayout = card().apply {
        background = ui.shape(ui.lavender, 20, true); minimumHeight = ui.dp(54)
        addView(ui.text(text, 11, false, ui.muted).apply { setLineSpacing(ui.dp(7).toFloat(), 1f) })
    }

    /**
     * Builds a new `EducationUi` and view tree, then replaces the content view. Every state change
     * calls this instead of updating views in place.
     */
    private fun render() {
        ui = EducationUi(this, "#DED2EF")
        val root = ui.column().apply { fitsSystemWindows = true; setBackgroundColor(ui.lavender) }
        val header = ui.row().apply {
            setPadding(ui.dp(6), 0, ui.dp(16), 0)
            addView(ui.text(if (detail) "روز انتخاب\u200cشده" else "تقویم بارداری", 18, true, ui.purple), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            addView(ui.icon(R.drawable.education_ic_back, "بازگشت") { onBackPressedDispatcher.onBackPressed() }.apply { background = null }, ui.lp(48, 48))
        }
        root.addView(header, ui.lp(height = 64))
        // Must be set before `add(hero)` and the mode-specific render below, because `add()`
        // writes into it.
        content = ui.column().apply { setPadding(ui.dp(16), ui.dp(20), ui.dp(16), ui.dp(28)); setBackgroundColor(ui.background) }
        val scroll = NestedScrollView(this).apply {
            isFillViewport = true; isVerticalScrollBarEnabled = false; setBackgroundColor(ui.background); addView(content)
        }
        root.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val bottom = layoutInflater.inflate(R.layout.education_bottom_navigation, root, false) as BottomNavigationView
        root.addView(bottom, ui.lp(height = 78))
        setContentView(root)
        // The lambda opens the chosen destination and returns false, so the bottom bar does not
        // change its selected item.
        MainNavigation.bind(bottom, R.id.ToolsFragment) { MainNavigation.open(this, it); false }
        AppTheme.systemBars(this)

        val hero = ui.row().apply {
            background = ui.shape(ui.lavender, 20, true); minimumHeight = ui.dp(if (detail) 114 else 140)
            setPadding(ui.dp(16), ui.dp(20), ui.dp(16), ui.dp(20))
        }
        hero.addView(ui.column().apply {
            // Outside detail mode the title shows today's week. Without a start date, or outside
            // the 40 weeks, it falls back to the calendar title.
            addView(ui.text(if (detail) label(selected) else week(today())?.let { "هفتهٔ ${ui.fa(it)} بارداری" } ?: "تقویم بارداری", 18, true, ui.purple))
            addView(ui.text(if (detail) "هفتهٔ بارداری در روزی\nکه روی تقویم انتخاب کردی." else "موعد تقریبی زایمان", 11, false, ui.muted), ui.lp(top = 20))
            if (!detail) addView(ui.text(due(), 15, true, ui.purple), ui.lp(top = 14))
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        hero.addView(ImageView(this).apply {
            setImageResource(R.drawable.tools_art_calendar); scaleType = ImageView.ScaleType.FIT_CENTER; importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }, ui.lp(90, 90))
        add(hero)
        if (detail) renderDetail() else renderCalendar()
    }

    private fun renderCalendar() {
        val calendarCard = card()
        calendarCard.addView(ui.row().apply {
            addView(ui.icon(R.drawable.education_ic_back, "ماه بعد") { changeMonth(1) }.apply { background = null }, ui.lp(48, 48))
            addView(ui.text(ui.fa("${PersianDate().monthName(displayMonth)} $displayYear"), 16, true, ui.purple).apply { gravity = Gravity.CENTER }, LinearLayout.LayoutParams(0, ui.dp(48), 1f))
            addView(ui.icon(R.drawable.toy_ic_chevron, "ماه قبل") { changeMonth(-1) }.apply { background = null }, ui.lp(48, 48))
        }, ui.lp())
        calendarCard.addView(ui.row().apply {
            listOf("ش", "ی", "د", "س", "چ", "پ", "ج").forEach { addView(ui.text(it, 12, false, ui.muted).apply { gravity = Gravity.CENTER }, LinearLayout.LayoutParams(0, ui.dp(42), 1f)) }
        }, ui.lp(top = 16))
        // `offset` is the number of empty cells before day 1. `length` is the number of days in
        // the shown month.
        val first = PersianDate().initJalaliDate(displayYear, displayMonth, 1)
        val offset = first.dayOfWeek(); val length = first.getMonthLength(displayYear, displayMonth)
        // Rounds up to full rows. Offset 3 with 31 days gives (3+31+6)/7 = 5 rows. Offset 6 with
        // 31 days gives 43/7 = 6 rows.
        val rows = (offset + length + 6) / 7
        repeat(rows) { row ->
            calendarCard.addView(ui.row().apply {
                repeat(7) { column ->
                    val number = row * 7 + column - offset + 1
                    val inside = number in 1..length
                    addView(FrameLayout(this@PregnancyChartActivity).apply {
                        addView(ui.text(if (inside) ui.fa(number) else "", 13, false).apply {
                            gravity = Gravity.CENTER; minHeight = ui.dp(38)
                            if (inside) {
                                val time = PersianDate().initJalaliDate(displayYear, displayMonth, number).time!!
                                // Highlights the cell whose date matches `selected`. The check
                                // compares dates by day count, so the time of day does not matter.
                                val current = days(time, selected) == 0
                                val pregnancy = week(time) != null
                                background = ui.shape(if (current) ui.brand else if (pregnancy) Color.parseColor("#E7F0E7") else ui.surface, 12, false)
                                setTextColor(if (current) Color.WHITE else if (pregnancy) Color.parseColor("#52795C") else ui.muted)
                                isSelected = current
                                contentDescription = "${label(time)}، ${week(time)?.let { "هفتهٔ ${ui.fa(it)}" } ?: "خارج از بازهٔ بارداری"}"
                                isFocusable = true
                                // Stores the clicked date as noon and redraws, which moves the
                                // highlight and updates the summary card.
                                setOnClickListener { selected = day(time); render() }
                            }
                        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ui.dp(38)).apply { setMargins(ui.dp(2), 0, ui.dp(2), 0) })
                    }, LinearLayout.LayoutParams(0, ui.dp(43), 1f))
                }
            }, ui.lp())
        }
        calendarCard.addView(ui.text("روزهای بارداری", 11, false, ui.purple).apply {
            background = ui.shape(ui.lavender, 12, false); gravity = Gravity.CENTER; setPadding(ui.dp(12), ui.dp(8), ui.dp(12), ui.dp(8))
        }, ui.lp(width = 130, top = 12).apply { gravity = Gravity.RIGHT })
        add(calendarCard, 20)
        add(card().apply {
            addView(ui.row().apply {
                addView(ui.column().apply {
                    addView(ui.text(label(selected), 14, true))
                    // Uses a different fallback when no start date is stored than when the
                    // selected day falls outside the 40 weeks.
                    addView(ui.text((week(selected)?.let { "هفتهٔ ${ui.fa(it)}" } ?: if (startMillis == null) "تاریخ شروع تنظیم نشده" else "خارج از بازهٔ بارداری") + " · مشاهدهٔ جزئیات روز", 11, false, ui.muted), ui.lp(top = 16))
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(ui.icon(R.drawable.toy_ic_chevron, "جزئیات روز") { detail = true; render() }.apply { background = null }, ui.lp(40, 48))
            })
            isFocusable = true
            // Both the whole card and its chevron icon switch to detail mode.
            setOnClickListener { detail = true; render() }
        }, 24)
        add(action("تنظیم تاریخ شروع در پروفایل").apply { setOnClickListener { profile() } }, 22)
        add(note("با انتخاب روز، هفتهٔ بارداری همان تاریخ را ببین."), 18)
    }

    private fun renderDetail() {
        val card = card().apply { minimumHeight = ui.dp(212) }
        // The week text gets a larger font only when the selected day falls inside the pregnancy
        // span.
        card.addView(ui.text(week(selected)?.let { "هفتهٔ ${ui.fa(it)}" } ?: "خارج از بازهٔ بارداری", if (week(selected) != null) 34 else 20, true, ui.purple).apply { gravity = Gravity.CENTER }, ui.lp(top = 14))
        card.addView(ui.text("موعد تقریبی زایمان", 12, false, ui.muted).apply { gravity = Gravity.CENTER }, ui.lp(top = 40))
        card.addView(ui.text(due(), 20, true, ui.purple).apply { gravity = Gravity.CENTER }, ui.lp(top = 26))
        add(card, 24)
        add(action("یادآوری برای این روز", true).apply {
            // Opens the reminders tool with the selected day as a noon-normalized time and a title
            // built from that day's label.
            setOnClickListener { startActivity(Intent(this@PregnancyChartActivity, ToolWorkspaceActivity::class.java).putExtra("tool_id", "reminders").putExtra("reminder_date", day(selected)).putExtra("reminder_title", "یادآوری ${label(selected)}")) }
        }, 24)
        add(action("بازگشت به تقویم").apply { setOnClickListener { detail = false; render() } }, 18)
        add(note("تاریخ شروع بارداری را می\u200cتوانی از پروفایل اصلاح کنی."), 24)
        add(action("ویرایش تاریخ در پروفایل").apply { setOnClickListener { profile() } }, 38)
    }

    /**
     * Wraps across year boundaries. Month 12 plus 1 becomes month 1 of the next year, and month 1
     * minus 1 becomes month 12 of the previous year. `selected` is left unchanged.
     */
    private fun changeMonth(amount: Int) {
        displayMonth += amount
        if (displayMonth > 12) { displayMonth = 1; displayYear++ }
        if (displayMonth < 1) { displayMonth = 12; displayYear-- }
        render()
    }
}
