/*
 * Builds the display label for a kick session's stored timestamp. The day part is "today" or
 * "yesterday" (in Persian), or else a Persian-calendar day and month name, with the year added
 * only when it differs from the current Persian year. The day part is then joined with noteTime's
 * clock text. A value that fails parsing is passed through ToolDates.fa and returned on its own.
 */
package ir.fenlaro.bardari.activities.tools.fetal

import ir.fenlaro.bardari.activities.tools.note.noteTime
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.views.PersianDate

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun kickSessionDateLabel(value: String, now: Long = System.currentTimeMillis()): String {
    val date = runCatching {
        // Non-lenient parsing rejects values such as month 13 instead of rolling them into the
        // next year, so they take the fallback path.
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply {
            isLenient = false
        }.parse(value)
    }.getOrNull()
    if (date == null) return ToolDates.fa(value)

    val currentDay = ToolDates.day(now)
    // Yesterday is found by stepping the normalised current day back one calendar day with
    // Calendar.
    val yesterday = Calendar.getInstance().apply {
        timeInMillis = currentDay
        add(Calendar.DAY_OF_MONTH, -1)
    }.timeInMillis
    val sessionDay = ToolDates.day(date.time)
    val dayLabel = when {
        sessionDay == currentDay -> "امروز"
        sessionDay == yesterday -> "دیروز"
        else -> {
            val persianDate = PersianDate(date.time)
            val currentYear = PersianDate(now).shYear
            val yearText = if (persianDate.shYear != currentYear) " ${persianDate.shYear}" else ""
            ToolDates.fa("${persianDate.shDay} ${persianDate.monthName()}$yearText")
        }
    }

    return "$dayLabel · ${noteTime(date.time)}"
}
