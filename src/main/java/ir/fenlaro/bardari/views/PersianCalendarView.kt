/*
 * Renders a one-month grid of the Persian calendar, lets the user step between months and pick a
 * day, and reports the pick as a zero-padded year-month-day string. The month on screen lives in
 * currentYear and currentMonth. Every change to them, and every call to setPregnancyStart, goes
 * through setupCalendar, which rebuilds the day list and installs a fresh DaysAdapter. Once a
 * pregnancy start is set, the adapter colours days in the 280-day span. Tapping a day recomputes
 * the week shown in tvPregnancyInfo before the listener is called.
 */
package ir.fenlaro.bardari.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.fenlaro.bardari.R

class PersianCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Receives the picked day formatted with %04d-%02d-%02d, the same text written to
     * tvSelectedDate.
     */
    interface OnChooseDate {
        fun onChoose(strDate: String)
    }

    private val tvSelectedDate: AppCompatTextView
    private val tvMonthName: AppCompatTextView
    private val tvYearNumber: AppCompatTextView
    private val recyclerDays: RecyclerView
    private val btnNextMonth: AppCompatImageButton
    private val btnPreviousMonth: AppCompatImageButton
    private val tvPregnancyInfo: AppCompatTextView

    /**
     * The month grid on screen. The month runs 1..12, and the buttons roll the year over at either
     * end.
     */
    private var currentYear: Int
    private var currentMonth: Int
    /**
     * Captured once at construction, so the today highlight and the week computed in
     * setPregnancyStart keep that moment even if the view lives past midnight.
     */
    private val today = PersianDate()

    private var listener: OnChooseDate? = null
    /**
     * These stay null until setPregnancyStart runs. The adapter and updatePregnancyWeek skip
     * pregnancy handling while lmpDate or dueDate is null.
     */
    private var lmpDate: PersianDate? = null
    private var dueDate: PersianDate? = null
    private var currentPregnancyWeek: Int? = null

    /**
     * One grid cell. Placeholders carry number 0 and pad the grid before the first day and after
     * the last day of the month.
     */
    data class Day(
        val number: Int,
        val month: Int,
        val year: Int,
        val isFriday: Boolean = false,
        val isPlaceholder: Boolean = false
    )

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, this, true)
        tvSelectedDate = view.findViewById(R.id.tvSelectedDate)
        tvMonthName = view.findViewById(R.id.txtMonthName)
        tvYearNumber = view.findViewById(R.id.txtYearNumber)
        recyclerDays = view.findViewById(R.id.recyclerDays)
        btnNextMonth = view.findViewById(R.id.btnNextMonth)
        btnPreviousMonth = view.findViewById(R.id.btnPreviousMonth)
        tvPregnancyInfo = view.findViewById(R.id.tvPregnancyInfo)

        currentYear = today.shYear
        currentMonth = today.shMonth

        // نمایش تاریخ امروز
        val dateStr = String.format("%04d-%02d-%02d", today.shYear, today.shMonth, today.shDay)
        tvSelectedDate.text = dateStr

        setupCalendar()

        /**
         * Stepping back from month 1 wraps to month 12 of the previous year, then the grid is
         * rebuilt.
         */
        btnPreviousMonth.setOnClickListener {
            currentMonth--
            if (currentMonth < 1) {
                currentMonth = 12
                currentYear--
            }
            setupCalendar()
        }

        btnNextMonth.setOnClickListener {
            currentMonth++
            if (currentMonth > 12) {
                currentMonth = 1
                currentYear++
            }
            setupCalendar()
        }
    }

    fun setListener(listener: OnChooseDate) {
        this.listener = listener
    }

    fun setPregnancyStart(year: Int, month: Int, day: Int) {
        lmpDate = PersianDate().initJalaliDate(year, month, day)
        // The due date is 280 days after the start, added in milliseconds. The 1000L makes the
        // last multiplication Long, since 24,192,000,000 would overflow Int.
        dueDate = PersianDate(lmpDate!!.time + 280 * 24 * 60 * 60 * 1000L)

        // محاسبه هفته بارداری جاری
        val todayTime = today.time
        val lmpTime = lmpDate!!.time
        // Whole days between today and the start, truncated toward zero. The week is days / 7 + 1,
        // so days 0..6 are week 1 and day 15 is week 3.
        val daysDiff = ((todayTime - lmpTime) / (1000 * 60 * 60 * 24)).toInt()
        currentPregnancyWeek = (daysDiff / 7) + 1

        // نمایش اطلاعات بارداری
        val due = dueDate!!
        // Only days 0..279 count as inside the span. Outside it the week is not shown, but the due
        // date still is.
        if (daysDiff in 0..279) {
            tvPregnancyInfo.text = "هفته بارداری: $currentPregnancyWeek\n" +
                    "تاریخ احتمالی زایمان: ${due.shYear}/${due.shMonth}/${due.shDay}"
        } else {
            tvPregnancyInfo.text = "بیرون از محدوده تقویم بارداری\n" +
                    "تاریخ احتمالی زایمان: ${due.shYear}/${due.shMonth}/${due.shDay}"
        }

        // Rebuilds the grid so the new adapter colours days using the fresh dates and week.
        setupCalendar()
    }

    /**
     * Builds the cell list for currentYear and currentMonth as whole weeks and replaces the
     * adapter, which also clears any selected cell.
     */
    private fun setupCalendar() {
        val shDate = PersianDate()
        tvYearNumber.setText(currentYear.toString())
        tvMonthName.setText(shDate.monthName(currentMonth))

        val days = mutableListOf<Day>()

        val firstDayOfMonth = PersianDate().initJalaliDate(currentYear, currentMonth, 1)
        // The weekday of day 1, taken mod 7, is used as the count of leading placeholder cells.
        val firstDayWeekday = firstDayOfMonth.dayOfWeek() % 7

        repeat(firstDayWeekday) {
            days.add(Day(0, currentMonth, currentYear, isPlaceholder = true))
        }

        val monthLength = shDate.getMonthLength(currentYear, currentMonth)
        for (day in 1..monthLength) {
            val gregorianDate = PersianDate().initJalaliDate(currentYear, currentMonth, day)
            val weekday = gregorianDate.dayOfWeek()
            // A dayOfWeek value of 6 marks the day as Friday for colouring.
            val isFriday = weekday == 6
            days.add(Day(day, currentMonth, currentYear, isFriday))
        }

        // Pads the tail until the length is a multiple of 7. For example, 3 leading blanks plus 31
        // days make 34 cells, padded with 1 to reach 35.
        while (days.size % 7 != 0) {
            days.add(Day(0, currentMonth, currentYear, isPlaceholder = true))
        }

        // Each week of 7 is reversed, so in the left-to-right grid the first cell of every week
        // sits at the right edge.
        val reversedDays = mutableListOf<Day>()
        days.chunked(7).forEach { week ->
            reversedDays.addAll(week.reversed())
        }

        recyclerDays.layoutManager = GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false)
        // Tapping a real day writes its formatted date to tvSelectedDate and passes the same
        // string to the listener. Placeholders have no click handler.
        recyclerDays.adapter = DaysAdapter(reversedDays) { day ->
            val text = String.format("%04d-%02d-%02d", day.year, day.month, day.number)
            tvSelectedDate.text = text
        listener?.onChoose(text)
        }
    }

    /**
     * Months 1..6 give 31 days and 7..11 give 30. Month 12 gives 30 when PersianDate.isLeap is
     * true and 29 otherwise, and any other month number yields 30.
     */
    private fun getDaysInMonth(year: Int, month: Int): Int {
        return when (month) {
            in 1..6 -> 31
            in 7..11 -> 30
            12 -> if (PersianDate().isLeap(year)) 30 else 29
            else -> 30
        }
    }

    /**
     * Recomputes the week for a tapped day rather than for today. It returns early before
     * setPregnancyStart has run, and for placeholders, whose number is 0.
     */
    fun updatePregnancyWeek(day: Day) {
        if (lmpDate == null || dueDate == null || day.number <= 0) return
        val selectedDate = PersianDate().initJalaliDate(day.year, day.month, day.number)
        val lmpTime = lmpDate!!.time
        val selectedTime = selectedDate.time
        val daysDiff = ((selectedTime - lmpTime) / (1000 * 60 * 60 * 24)).toInt()
        // Week 0 stands for a day outside the 0..279-day span.
        val week = if (daysDiff in 0..279) (daysDiff / 7) + 1 else 0
        val due = dueDate!!
        if (daysDiff in 0..279) {
            tvPregnancyInfo.text = "هفته بارداری: $week\n" +
                    "تاریخ احتمالی زایمان: ${due.shYear}/${due.shMonth}/${due.shDay}"
        } else {
            tvPregnancyInfo.text = "بیرون از محدوده بارداری\n" +
                    "تاریخ احتمالی زایمان: ${due.shYear}/${due.shMonth}/${due.shDay}"
        }
    }

    /**
     * Holds one month's cells and the index of the tapped cell. Being inner, it reads today,
     * lmpDate, dueDate and currentPregnancyWeek from the enclosing view.
     */
    inner class DaysAdapter(
        private val days: List<Day>,
        private val listener: (Day) -> Unit
    ) : RecyclerView.Adapter<DaysAdapter.DayViewHolder>() {

        /**
         * Adapter position of the last tapped cell, or NO_POSITION until a tap.
         */
        private var selectedPos = RecyclerView.NO_POSITION

        inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvDay: AppCompatTextView = itemView.findViewById(R.id.tvDay)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.date_picker_day_item, parent, false)
            return DayViewHolder(view)
        }

        override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
            val day = days[position]
            holder.tvDay.text = day.number.toString()

            // A recycled holder may have shown a real day, so placeholders clear text, background
            // and click handler and become fully transparent. Real days restore alpha and enabled
            // state.
            if (day.isPlaceholder) {
                holder.tvDay.text = ""
                holder.tvDay.background = null
                holder.tvDay.isEnabled = false
                // فقط تنظیم شفافیت
                holder.tvDay.alpha = 0f
                // حذف رویداد کلیک
                holder.itemView.setOnClickListener(null)
                return
            } else {
                holder.tvDay.alpha = 1f
                holder.tvDay.isEnabled = true
                holder.tvDay.text = day.number.toString() // اطمینان از نمایش عدد روز
            }

            // رنگ متن
            val pinkColor = ContextCompat.getColor(context, R.color.calendar_pregnancy_days)
            if (day.isFriday) {
                holder.tvDay.setTextColor(ContextCompat.getColor(context, R.color.calendar_friday))
            } else {
                holder.tvDay.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            }

            // رنگ صورتی برای روزهای بارداری
            if (lmpDate != null && dueDate != null) {
                // A day turns pink when it falls in the current pregnancy week or anywhere 0..279
                // days after the start. Otherwise the Friday or default colour set above stays.
                val gregorianDate = PersianDate().initJalaliDate(day.year, day.month, day.number)
                val dateTime = gregorianDate.time
                val lmpTime = lmpDate!!.time
                val daysDiff = ((dateTime - lmpTime) / (1000 * 60 * 60 * 24)).toInt()
                val week = (daysDiff / 7) + 1
                if (daysDiff >= 0 && week == currentPregnancyWeek) {
                    holder.tvDay.setTextColor(pinkColor)
                } else if (daysDiff in 0..279) {
                    holder.tvDay.setTextColor(pinkColor)
                }
            }

            // تنظیم پس‌زمینه
            if (day.year == today.shYear && day.month == today.shMonth && day.number == today.shDay) {
                // Today overrides every earlier colour and gets its own circle. The tapped cell
                // gets the other circle unless it is today.
                holder.tvDay.setTextColor(pinkColor)
                holder.tvDay.setBackgroundResource(R.drawable.bg_today_circle)
            } else if (selectedPos == position) {
                holder.tvDay.setBackgroundResource(R.drawable.bg_circle_icon)
            } else {
                // On other cells, any drawable left by a recycled holder is cleared, while a
                // ColorDrawable is kept.
                val background = holder.tvDay.background
                if (background !is ColorDrawable) {
                    holder.tvDay.background = null
                }
            }

            holder.itemView.setOnClickListener {
                // The holder's current position is used, not the one captured at bind time. A tap
                // on a holder no longer in the adapter is ignored.
                val pos = holder.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                val previousPos = selectedPos
                selectedPos = pos
                // Both the old and the new cell are redrawn, so the circle moves from one to the
                // other. The pregnancy text is updated before the listener runs.
                if (previousPos != RecyclerView.NO_POSITION) notifyItemChanged(previousPos)
                notifyItemChanged(selectedPos)
                val selectedDay = days[pos]
                updatePregnancyWeek(selectedDay) // به‌روزرسانی تقویم بارداری
                listener(selectedDay) // فراخوانی لیسنر
            }
        }

        override fun getItemCount(): Int = days.size
    }
}
