/*
 * Orders ToolRecord entries by date, newest first, by passing the operands to compareValues in
 * swapped order.
 */
package ir.fenlaro.bardari.activities.tools.design

import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import kotlin.comparisons.compareValues

class ItemsDateDescendingComparator : Comparator<ToolRecord> {
    override fun compare(o: ToolRecord, o1: ToolRecord): Int {
        return compareValues(o1.date, o.date)
    }
}
