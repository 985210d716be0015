package ir.fenlaro.bardari.activities.tools.fetal

import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import java.util.Locale

/**
 * Drops leftover milliseconds and never wraps minutes: 3725000 ms gives 62:05.
 */
fun kickDuration(ms: Long): String {
    val seconds = ms / 1000
    return ToolDates.fa(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60))
}
