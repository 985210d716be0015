/*
 * Orders tool records by title in natural order.
 */
package ir.fenlaro.bardari.activities.tools.workspace

internal class ChildTitleComparator : Comparator<ToolRecord> {
    override fun compare(first: ToolRecord, second: ToolRecord): Int =
        compareValues(first.title, second.title)
}
