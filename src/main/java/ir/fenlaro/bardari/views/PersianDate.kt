package ir.fenlaro.bardari.views

import java.util.Calendar

/**
 * One instant shown in the Solar Hijri (Jalali) calendar of the device's time zone.
 *
 * The Jalali fields are worked out arithmetically from a day count. Leap years follow the 33-year
 * cycle, which has eight leap years in every 33 and matches the official calendar for the years
 * this app shows. Months 1 to 6 have 31 days, 7 to 11 have 30, and month 12 has 29, or 30 in a
 * leap year.
 */
class PersianDate(millis: Long = System.currentTimeMillis()) {

    /** Milliseconds since the Unix epoch. */
    var time: Long = 0L
        private set

    var shYear = 0
        private set

    /** 1 is Farvardin and 12 is Esfand. */
    var shMonth = 0
        private set

    var shDay = 0
        private set

    /** Local time of day, on a 24-hour clock. */
    var hour = 0
        private set

    var minute = 0
        private set

    /** Days since 1970-01-01 for the local date, used for the weekday. */
    private var epochDay = 0

    init {
        readFields(millis)
    }

    /** Number of days in this date's month. */
    val monthDays: Int
        get() = getMonthLength(shYear, shMonth)

    /**
     * Moves to local midnight at the start of the given Jalali date. Out-of-range values roll
     * over, so day 32 of month 1 becomes day 1 of month 2.
     */
    fun initJalaliDate(year: Int, month: Int, day: Int): PersianDate {
        val (grgYear, grgMonth, grgDay) = epochDayToGregorian(jalaliToEpochDay(year, month, day))
        return initGrgDate(grgYear, grgMonth, grgDay, 0, 0, 0)
    }

    /**
     * Moves to the given local Gregorian date and time. The month runs from 1 to 12. Milliseconds
     * are set to zero.
     */
    fun initGrgDate(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): PersianDate {
        val calendar = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day, hour, minute, second)
        }
        readFields(calendar.timeInMillis)
        return this
    }

    /** 0 is Saturday and 6 is Friday, the order of the Persian week. */
    fun dayOfWeek(): Int = (epochDay + THURSDAY_OFFSET).mod(7)

    fun dayName(): String = WEEKDAY_NAMES[dayOfWeek()]

    fun monthName(): String = monthName(shMonth)

    fun monthName(month: Int): String {
        require(month in 1..12) { "Jalali month out of range: $month" }
        return MONTH_NAMES[month - 1]
    }

    fun isLeap(year: Int): Boolean = isLeapYear(year)

    fun getMonthLength(year: Int, month: Int): Int = when (month) {
        in 1..6 -> 31
        in 7..11 -> 30
        12 -> if (isLeapYear(year)) 30 else 29
        else -> throw IllegalArgumentException("Jalali month out of range: $month")
    }

    /**
     * Every field is read back from the instant, so a local midnight that a daylight-saving jump
     * skips still lands on the intended day.
     */
    private fun readFields(millis: Long) {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        time = millis
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
        epochDay = gregorianToEpochDay(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        val (year, month, day) = epochDayToJalali(epochDay)
        shYear = year
        shMonth = month
        shDay = day
    }

    private companion object {
        val MONTH_NAMES = arrayOf(
            "فروردین", "اردیبهشت", "خرداد",
            "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر",
            "دی", "بهمن", "اسفند"
        )

        /** Starts from Saturday, matching dayOfWeek(). */
        val WEEKDAY_NAMES = arrayOf("شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه")

        /** 1970-01-01 was a Thursday, which is day 5 when Saturday is day 0. */
        const val THURSDAY_OFFSET = 5

        /**
         * Epoch day of 1 Farvardin of year 1 as the 33-year rule counts back, fixed so that
         * 1 Farvardin 1404 is 21 March 2025.
         */
        const val JALALI_EPOCH = -492268

        /** Days from 0000-03-01 to 1970-01-01 in the proleptic Gregorian calendar. */
        const val MARCH_EPOCH = 719468

        /**
         * In each 33-year cycle the leap years are those where (25 × year + 11) mod 33 is below 8,
         * for example 1399, 1403 and 1408.
         */
        fun isLeapYear(year: Int): Boolean = (25 * year + 11).mod(33) < 8

        /**
         * Days from 1 Farvardin 1 to 1 Farvardin of [year]. floor((8 × year + 21) / 33) counts the
         * leap years before [year] under the rule in isLeapYear.
         */
        fun jalaliDaysBeforeYear(year: Int): Int = 365 * (year - 1) + (8 * year + 21).floorDiv(33)

        fun jalaliToEpochDay(year: Int, month: Int, day: Int): Int {
            // A month outside 1..12 carries into the year first.
            val fullYear = year + (month - 1).floorDiv(12)
            val monthIndex = (month - 1).mod(12)
            val daysBeforeMonth = if (monthIndex < 6) monthIndex * 31 else 186 + (monthIndex - 6) * 30
            return JALALI_EPOCH + jalaliDaysBeforeYear(fullYear) + daysBeforeMonth + day - 1
        }

        fun epochDayToJalali(epochDay: Int): Triple<Int, Int, Int> {
            val days = epochDay - JALALI_EPOCH
            // A 33-year cycle has 12053 days, so this estimate is off by at most one year and the
            // loops correct it.
            var year = (33L * days).floorDiv(12053L).toInt() + 1
            while (jalaliDaysBeforeYear(year + 1) <= days) year++
            while (jalaliDaysBeforeYear(year) > days) year--
            val dayOfYear = days - jalaliDaysBeforeYear(year)
            return if (dayOfYear < 186) {
                Triple(year, dayOfYear / 31 + 1, dayOfYear % 31 + 1)
            } else {
                Triple(year, (dayOfYear - 186) / 30 + 7, (dayOfYear - 186) % 30 + 1)
            }
        }

        /**
         * Gregorian years are counted from March here, so the leap day falls at the end of the
         * counted year and the month lengths before it follow a fixed 153-day pattern per five
         * months.
         */
        fun marchDaysBeforeYear(marchYear: Int): Int =
            365 * marchYear + marchYear.floorDiv(4) - marchYear.floorDiv(100) + marchYear.floorDiv(400)

        fun gregorianToEpochDay(year: Int, month: Int, day: Int): Int {
            val marchYear = if (month <= 2) year - 1 else year
            val marchMonth = if (month <= 2) month + 9 else month - 3
            return marchDaysBeforeYear(marchYear) + (153 * marchMonth + 2) / 5 + day - 1 - MARCH_EPOCH
        }

        fun epochDayToGregorian(epochDay: Int): Triple<Int, Int, Int> {
            val days = epochDay + MARCH_EPOCH
            // 400 Gregorian years have 146097 days; the loops correct the estimate.
            var marchYear = (400L * days).floorDiv(146097L).toInt()
            while (marchDaysBeforeYear(marchYear + 1) <= days) marchYear++
            while (marchDaysBeforeYear(marchYear) > days) marchYear--
            val dayOfYear = days - marchDaysBeforeYear(marchYear)
            val marchMonth = (5 * dayOfYear + 2) / 153
            val day = dayOfYear - (153 * marchMonth + 2) / 5 + 1
            val month = if (marchMonth < 10) marchMonth + 3 else marchMonth - 9
            return Triple(if (month <= 2) marchYear + 1 else marchYear, month, day)
        }
    }
}
