package ir.fenlaro.bardari.views

import java.util.Locale

/** Formats a [PersianDate] with a small set of one-letter pattern codes. */
object PersianDateFormat {

    /**
     * Y is the four-digit year, m the two-digit month, d the two-digit day, H the two-digit hour
     * on a 24-hour clock and i the two-digit minute. Every other character is copied as is, so
     * "Y/m/d H:i" gives "1404/01/05 08:30". Digits are always ASCII.
     */
    fun format(date: PersianDate, pattern: String): String = buildString {
        pattern.forEach { letter ->
            when (letter) {
                'Y' -> append(String.format(Locale.US, "%04d", date.shYear))
                'm' -> append(twoDigits(date.shMonth))
                'd' -> append(twoDigits(date.shDay))
                'H' -> append(twoDigits(date.hour))
                'i' -> append(twoDigits(date.minute))
                else -> append(letter)
            }
        }
    }

    private fun twoDigits(value: Int): String = String.format(Locale.US, "%02d", value)
}
