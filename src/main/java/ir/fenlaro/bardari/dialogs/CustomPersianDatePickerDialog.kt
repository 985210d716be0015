/*
 * Shows a Persian-calendar date picker as a full-width dialog pinned to the bottom of the screen,
 * built from three NumberPickers for year, month and day. onCreate binds the views, sets the
 * picker ranges and formatters, attaches listeners, then selects today's date. Any change to the
 * year or month recomputes how many days the day picker offers. On confirm, the chosen date is
 * compared in whole days with today and checked against the target flags before the callback runs
 * and the dialog closes.
 */
package ir.fenlaro.bardari.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import ir.fenlaro.bardari.AppController
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.utils.Utils
import ir.fenlaro.bardari.views.PersianDate

/**
 * The three flags are independent and each enabled check runs in turn, so any one of them can
 * reject a date. pregnancyTarget is true by default. The callback receives a 1-based month.
 */
class CustomPersianDatePickerDialog(
    context: Context,
    val pregnancyTarget: Boolean = true,
    val periodTarget: Boolean = false,
    val pastTarget: Boolean = false,
    private val onDateSelected: (year: Int, month: Int, day: Int) -> Unit
) : Dialog(context) {

    private lateinit var yearPicker: NumberPicker
    private lateinit var monthPicker: NumberPicker
    private lateinit var dayPicker: NumberPicker
    private lateinit var todayButton: TextView
    private lateinit var confirmButton: Button

    /**
     * The picker's value is the array index, so value 0 shows the first name and value 11 shows
     * the last.
     */
    private val persianMonths = arrayOf(
        "فروردین", "اردیبهشت", "خرداد",
        "تیر", "مرداد", "شهریور",
        "مهر", "آبان", "آذر",
        "دی", "بهمن", "اسفند"
    )

    /**
     * Indexed by a digit's numeric value and used only by convertToPersianNumbers.
     */
    private val persianNumbers = arrayOf("۰","۱","۲","۳","۴","۵","۶","۷","۸","۹")

    /**
     * initializeViews must run first because every other step reads the lateinit pickers.
     * setCurrentDate comes after setupPickers so that today's values fall inside the configured
     * ranges instead of being clamped to a picker's default range.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_persian_date_picker)

        // The transparent background lets the layout's own drawable show instead of the default
        // dialog frame.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }

        initializeViews()
        setupPickers()
        setupListeners()
        setCurrentDate()
    }

    /**
     * Valid only after onCreate has bound the pickers, otherwise check throws
     * IllegalStateException. The month is 1-based. The day is clamped after updateDaysInMonth, so
     * it uses the real month length: asking for day 30 of month 12 in a year isLeap rejects gives
     * 29.
     */
    fun selectDate(year: Int, month: Int, day: Int) {
        check(this::yearPicker.isInitialized)
        yearPicker.value = year.coerceIn(yearPicker.minValue, yearPicker.maxValue)
        monthPicker.value = (month - 1).coerceIn(0, 11)
        updateDaysInMonth()
        dayPicker.value = day.coerceIn(dayPicker.minValue, dayPicker.maxValue)
    }

    private fun initializeViews() {
        yearPicker = findViewById(R.id.yearPicker)
        monthPicker = findViewById(R.id.monthPicker)
        dayPicker = findViewById(R.id.dayPicker)
        todayButton = findViewById(R.id.todayButton)
        confirmButton = findViewById(R.id.confirmButton)
    }

    private fun setupPickers() {
        // Year picker
        yearPicker.minValue = 1350
        yearPicker.maxValue = 1410
        yearPicker.wrapSelectorWheel = false

        // Month picker
        monthPicker.minValue = 0
        monthPicker.maxValue = 11
        monthPicker.wrapSelectorWheel = false
        // displayedValues are indexed by value minus minValue, so a minValue of 0 lines the month
        // values up with persianMonths.
        monthPicker.displayedValues = persianMonths

        // Day picker
        dayPicker.minValue = 1
        dayPicker.maxValue = 31
        dayPicker.wrapSelectorWheel = false

        // Set Persian number formatter for year
        yearPicker.setFormatter { value ->
            convertToPersianNumbers(value.toString())
        }

        // Set Persian number formatter for day
        dayPicker.setFormatter { value ->
            convertToPersianNumbers(value.toString())
        }
    }

    private fun setupListeners() {
        // Update days when month or year changes
        monthPicker.setOnValueChangedListener { _, _, _ ->
            updateDaysInMonth()
        }

        yearPicker.setOnValueChangedListener { _, _, _ ->
            updateDaysInMonth()
        }

        todayButton.setOnClickListener {
            setCurrentDate()
        }

        confirmButton.setOnClickListener {
            val persianYear = yearPicker.value
            val persianMonth = monthPicker.value + 1
            val persianDay = dayPicker.value

            //date of today
            val pdNow = PersianDate()

            //selected date
            val pdSelect = PersianDate().initJalaliDate(persianYear, persianMonth, persianDay)
            // The millisecond difference is divided by one day's length (86400000) to get whole
            // days, and Long division truncates toward zero. A positive diff means the selected
            // date is after today.
            val msSelect = ToolDates.day(pdSelect.time)
            val msNow = ToolDates.day(pdNow.time)

            // Days from today to the selected date
            val diff = (msSelect - msNow) / 86400000

            // This message is a literal string and uses the dialog's context. The other checks
            // load string resources through AppController.context.
            if (pastTarget && diff > 0L) {
                val msg = "تاریخ انتخاب‌شده نباید پس از امروز باشد."
                Utils.showToast(context, msg)
                return@setOnClickListener
            }

            if(periodTarget) {
                if(diff > 0L) {
                    val msg = AppController.context.getString(R.string.invalid_period_lmp)
                    Utils.showToast(AppController.context, msg)
                    return@setOnClickListener
                }
            }

            // Accepts only dates from today through 280 days ahead, both ends included. Today
            // gives diff 0 and passes, while 281 days ahead is rejected.
            if (pregnancyTarget) {
                if(diff > 280L) {
                    val msg = AppController.context.getString(R.string.invalid_date_childbirth)
                    Utils.showToast(AppController.context, msg)
                    return@setOnClickListener
                }

                if(diff < 0L) {
                    val msg = AppController.context.getString(R.string.invalid_date_childbirth)
                    Utils.showToast(AppController.context, msg)
                    return@setOnClickListener
                }
            }

            // The month is converted back to 1-based before it is passed to the callback.
            onDateSelected(persianYear, persianMonth, persianDay)
            dismiss()
        }
    }

    private fun setCurrentDate() {
        val currentDate = PersianDate()

        val currentYear = currentDate.shYear
        val currentMonth = currentDate.shMonth
        val currentDay = currentDate.shDay

        yearPicker.value = currentYear
        monthPicker.value = currentMonth - 1 // NumberPicker is 0-indexed
        dayPicker.value = currentDay

        // Runs after the day is set, so the day picker's maximum matches today's month.
        updateDaysInMonth()
    }

    /**
     * For example, with day 31 selected in month value 0, switching to value 6 lowers the maximum
     * to 30 and the day becomes 30.
     */
    private fun updateDaysInMonth() {
        val year = yearPicker.value
        val month = monthPicker.value

        val daysInMonth = getDaysInPersianMonth(year, month)
        dayPicker.maxValue = daysInMonth

        // If current day exceeds max days, adjust it
        if (dayPicker.value > daysInMonth) {
            dayPicker.value = daysInMonth
        }
    }

    /**
     * Get number of days in a Persian month
     * First 6 months have 31 days
     * Next 5 months have 30 days
     * Last month (Esfand) has 29 or 30 days (leap year)
     */
    private fun getDaysInPersianMonth(year: Int, month: Int): Int {
        return when (month) {
            0, 1, 2, 3, 4, 5 -> 31  // Farvardin to Shahrivar
            6, 7, 8, 9, 10 -> 30     // Mehr to Bahman
            // The length of the last month depends on the selected year, so changing the year
            // alone can change it.
            11 -> { // Esfand
                if (isPersianLeapYear(year)) 30 else 29
            }
            else -> 30
        }
    }

    /**
     * Check if Persian year is a leap year
     */
    private fun isPersianLeapYear(year: Int): Boolean {
        // A fresh PersianDate is built on each call, and only the year argument decides the
        // result.
        val pd = PersianDate()
        return pd.isLeap(year)
    }

    private fun convertToPersianNumbers(englishNumber: String): String {
        // Each digit is replaced by its Persian form and any other character is kept as it is, so
        // "1402" becomes four Persian digits.
        return englishNumber.map { char ->
            if (char.isDigit()) {
                persianNumbers[char.toString().toInt()]
            } else {
                char.toString()
            }
        }.joinToString("")
    }
}
