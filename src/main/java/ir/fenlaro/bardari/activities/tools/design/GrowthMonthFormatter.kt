/*
 * Labels chart values with the Persian month name of the record at that position in the list.
 */
package ir.fenlaro.bardari.activities.tools.design

import com.github.mikephil.charting.formatter.ValueFormatter
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import ir.fenlaro.bardari.views.PersianDate

class GrowthMonthFormatter(private val values: List<ToolRecord>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String? {
        // The float is truncated to an index, so 2.7 reads record 2; an index past the end gives
        // an empty label instead of failing.
        return values.getOrNull(value.toInt())?.let { PersianDate(it.date).monthName() }.orEmpty()
    }
}
