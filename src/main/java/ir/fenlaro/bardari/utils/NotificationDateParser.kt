package ir.fenlaro.bardari.utils

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads the Gregorian dates the server sends ("yyyy-MM-dd", optionally followed by a time) as
 * local midnight. Blank or malformed values give null.
 */
object NotificationDateParser {
    fun parse(value: String?): Date? {
        val text = value?.trim()?.take(10)?.takeIf { it.length == 10 } ?: return null
        val position = ParsePosition(0)
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(text, position)
        return date?.takeIf { position.index == text.length }
    }
}
