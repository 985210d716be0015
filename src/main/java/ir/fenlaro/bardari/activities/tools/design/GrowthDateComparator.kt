/*
 * Orders ToolRecord entries by ascending date, comparing the two records' date fields with
 * compareValues.
 */
package ir.fenlaro.bardari.activities.tools.design

import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import kotlin.comparisons.compareValues

class GrowthDateComparator : Comparator<ToolRecord> {
    override fun compare(o: ToolRecord, o1: ToolRecord): Int {
        return compareValues(o.date, o1.date)
    }
}
