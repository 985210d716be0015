/*
 * Converts millisecond times to and from Persian calendar dates, normalizes typed numbers and
 * compares times by local calendar day. Day-level work goes through day, which truncates to local
 * midnight.
 */
package ir.fenlaro.bardari.activities.tools.workspace

import ir.fenlaro.bardari.views.PersianDate
import java.util.Calendar
import java.util.Locale

/** Persian date and number helpers. */
internal object ToolDates {
    /**
     * Swaps each ASCII digit for the character at that index of the digit table; signs and points
     * pass through unchanged.
     */
    fun fa(value: Any): String =
        value.toString().map { digit ->
            if (digit in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[digit - '0'] else digit
        }.joinToString("")

    /** Local midnight of the day that contains [time]. */
    fun day(time: Long = System.currentTimeMillis()): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * Locale.US keeps the zero-padded year/month/day digits ASCII.
     */
    fun solar(time: Long): String = PersianDate(time).let {
        String.format(Locale.US, "%04d/%02d/%02d", it.shYear, it.shMonth, it.shDay)
    }

    /**
     * The converted time is snapped to local midnight through day.
     */
    fun fromSolar(year: Int, month: Int, day: Int): Long =
        day(PersianDate().initJalaliDate(year, month, day).time)

    fun number(value: String): Double? {
        val normalized = value.trim().map { digit ->
            when (digit.code) {
                in 0x06F0..0x06F9 -> digit.code - 0x06F0 + '0'.code
                in 0x0660..0x0669 -> digit.code - 0x0660 + '0'.code
                // The Arabic decimal separator and the comma both become a dot, so "1,5" parses as
                // 1.5.
                0x066B, ','.code -> '.'.code
                else -> digit.code
            }.toChar()
        }.joinToString("")
        // NaN and infinity are rejected, so null means the text is not a usable number.
        return normalized.toDoubleOrNull()?.takeIf { it.isFinite() }
    }

    /**
     * Both ends are inclusive and compared as local midnights, so any time on the same day as
     * through still matches.
     */
    fun inRange(date: Long, from: Long, through: Long) =
        day(from) <= day(date) && day(date) <= day(through)
}
