package ir.fenlaro.bardari.views.community

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object CommunityTime {
    // Parses "yyyy-MM-dd HH:mm:ss" as Tehran time, or ISO values with an offset
    // after dropping fractional seconds. Returns the raw text when it cannot be parsed.
    fun relative(raw: String?, now: Long = System.currentTimeMillis()): String {
        if (raw.isNullOrBlank()) return ""
        // Removes fractional seconds only before Z or an offset, so "12:30:45.250+03:30" becomes
        // "12:30:45+03:30" and fits the pattern.
        val normalized = raw.replace(Regex("\\.\\d+(?=Z|[+-]\\d\\d:\\d\\d)"), "")
        val timestamp = try {
            val pattern = if (normalized.contains('T')) "yyyy-MM-dd'T'HH:mm:ssXXX"
            else "yyyy-MM-dd HH:mm:ss"
            SimpleDateFormat(pattern, Locale.US).apply {
                // Tehran applies only to the space-separated form; an XXX offset in the text
                // overrides it.
                timeZone = TimeZone.getTimeZone("Asia/Tehran")
                // Strict parsing rejects out-of-range fields, so they fall back to the raw text.
                isLenient = false
            }.parse(normalized)?.time
        } catch (e: Exception) {
            null
        } ?: return raw

        // Future timestamps clamp to zero and show as "just now".
        val seconds = ((now - timestamp) / 1000).coerceAtLeast(0)
        val result = when {
            seconds < 60 -> "همین حالا"
            seconds < 3600 -> "${seconds / 60} دقیقه پیش"
            seconds < 86_400 -> "${seconds / 3600} ساعت پیش"
            seconds < 604_800 -> "${seconds / 86_400} روز پیش"
            // Months count as 30 days and years as 365; 45 days gives 1 month, and 29 days gives 4
            // weeks.
            seconds < 2_592_000 -> "${seconds / 604_800} هفته پیش"
            seconds < 31_536_000 -> "${seconds / 2_592_000} ماه پیش"
            else -> "${seconds / 31_536_000} سال پیش"
        }
        // Show Latin digits as Persian digits.
        return result.map { if (it in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[it - '0'] else it }.joinToString("")
    }
}
