// Solar Hijri dates and Iranian mobile numbers for the stand-in backend (its own code; it uses no
// app classes).
package backend

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale

/** Solar Hijri <-> Gregorian, by the 33-year arithmetic leap rule (the app's PersianDate uses the same rule). */
internal object Solar {
    /** 1 Farvardin 1404 was 21 March 2025. */
    private const val ANCHOR_YEAR = 1404
    private val ANCHOR: LocalDate = LocalDate.of(2025, 3, 21)

    private fun leap(year: Int) = (25 * year + 11).mod(33) < 8

    /** Days from 1 Farvardin of year 1 to 1 Farvardin of [year]; (8y + 21) / 33 counts the leap years before it. */
    private fun daysBefore(year: Int): Long = 365L * (year - 1) + Math.floorDiv(8 * year + 21, 33)

    private fun monthLength(year: Int, month: Int) = when {
        month <= 6 -> 31
        month <= 11 -> 30
        leap(year) -> 30
        else -> 29
    }

    fun toGregorian(year: Int, month: Int, day: Int): LocalDate {
        val dayOfYear = if (month <= 6) (month - 1) * 31 else 186 + (month - 7) * 30
        return ANCHOR.plusDays(daysBefore(year) - daysBefore(ANCHOR_YEAR) + dayOfYear + day - 1)
    }

    /** "yyyy/MM/dd" with ASCII digits, the form the app's ToolDates.solar writes. */
    fun format(date: LocalDate): String {
        val days = ChronoUnit.DAYS.between(ANCHOR, date) + daysBefore(ANCHOR_YEAR)
        var year = (days * 33 / 12053).toInt() + 1
        while (daysBefore(year + 1) <= days) year++
        while (daysBefore(year) > days) year--
        val dayOfYear = (days - daysBefore(year)).toInt()
        val month = if (dayOfYear < 186) dayOfYear / 31 + 1 else (dayOfYear - 186) / 30 + 7
        val day = if (dayOfYear < 186) dayOfYear % 31 + 1 else (dayOfYear - 186) % 30 + 1
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day)
    }

    /** "1404/09/15" (Persian or ASCII digits, month and day padded or not) -> Gregorian; null if not a real date. */
    fun parse(text: String): LocalDate? {
        val match = Regex("""(\d{4})/(\d{1,2})/(\d{1,2})""").matchEntire(asciiDigits(text.trim())) ?: return null
        val (year, month, day) = match.destructured.toList().map(String::toInt)
        if (month !in 1..12 || day !in 1..monthLength(year, month)) return null
        return toGregorian(year, month, day)
    }
}

internal object Phones {
    private val MOBILE = Regex("""09\d{9}""")

    /**
     * An Iranian mobile as "09xxxxxxxxx", or null. LoginActivity sends what was typed (Persian
     * digits made ASCII, at least 10 characters), so "9121234567", "+989121234567" and
     * "00989121234567" are accepted too.
     */
    fun normalize(raw: String): String? {
        val digits = asciiDigits(raw).filterNot { it == ' ' || it == '-' }
        val local = when {
            digits.startsWith("+98") -> "0" + digits.drop(3)
            digits.startsWith("0098") -> "0" + digits.drop(4)
            digits.startsWith("98") && digits.length == 12 -> "0" + digits.drop(2)
            digits.startsWith("9") && digits.length == 10 -> "0$digits"
            else -> digits
        }
        return local.takeIf { MOBILE.matches(it) }
    }
}

/** Persian (۰-۹) and Arabic-Indic (٠-٩) digits to ASCII; everything else unchanged. */
internal fun asciiDigits(text: String): String = text.map { ch ->
    when (ch) {
        in '\u06F0'..'\u06F9' -> '0' + (ch - '\u06F0')
        in '\u0660'..'\u0669' -> '0' + (ch - '\u0660')
        else -> ch
    }
}.joinToString("")
