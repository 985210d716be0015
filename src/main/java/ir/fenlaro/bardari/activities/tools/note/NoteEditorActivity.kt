package ir.fenlaro.bardari.activities.tools.note

import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Locale.US fixes the digit form regardless of device locale, e.g. "14:05", before ToolDates.fa.
 */
internal fun noteTime(time: Long): String =
    ToolDates.fa(SimpleDateFormat("HH:mm", Locale.US).format(time))
