/*
 * Orders ToolRecord entries by title in ascending natural order, comparing the two titles with
 * compareValues.
 */
package ir.fenlaro.bardari.activities.tools.design

import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import kotlin.comparisons.compareValues

class GrowthTitleComparator : Comparator<ToolRecord> {
    override fun compare(o: ToolRecord, o1: ToolRecord): Int {
        return compareValues(o.title, o1.title)
    }
}
