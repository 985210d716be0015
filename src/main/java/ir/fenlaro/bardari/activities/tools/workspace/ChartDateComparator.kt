/*
 * Orders tool records by date, earliest first.
 */
package ir.fenlaro.bardari.activities.tools.workspace

internal class ChartDateComparator : Comparator<ToolRecord> {
    override fun compare(first: ToolRecord, second: ToolRecord): Int =
        compareValues(first.date, second.date)
}
