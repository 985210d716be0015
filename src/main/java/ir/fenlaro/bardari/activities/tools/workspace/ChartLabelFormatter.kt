/*
 * Labels chart x values with the date of the record at that index.
 */
package ir.fenlaro.bardari.activities.tools.workspace

import com.github.mikephil.charting.formatter.ValueFormatter

internal class ChartLabelFormatter(
    private val points: List<ToolRecord>,
    private val activity: ToolWorkspaceActivity
) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Fractional values truncate to an index, and indexes outside the list get an empty label.
        val date = points.getOrNull(value.toInt())?.date ?: return ""
        return activity.u.fa(ToolDates.solar(date).substring(5))
    }
}
