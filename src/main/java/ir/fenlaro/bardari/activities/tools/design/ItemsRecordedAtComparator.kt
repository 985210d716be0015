/*
 * Wraps another comparator and uses the records' recorded_at values only to break its ties.
 */
package ir.fenlaro.bardari.activities.tools.design

import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import kotlin.comparisons.compareValues

class ItemsRecordedAtComparator(private val comparator: Comparator<ToolRecord>) : Comparator<ToolRecord> {
    override fun compare(o: ToolRecord, o1: ToolRecord): Int {
        val compare = comparator.compare(o, o1)
        // On a tie the operands are swapped, so recorded_at 200 sorts before 100.
        return when {
            compare != 0 -> compare
            else -> compareValues(o1.values.optLong("recorded_at"), o.values.optLong("recorded_at"))
        }
    }
}
