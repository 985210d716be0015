/*
 * Report text paired with the number of entries it was built from.
 */
package ir.fenlaro.bardari.activities.tools.workspace

data class ToolReport(val text: String, val entryCount: Int)
