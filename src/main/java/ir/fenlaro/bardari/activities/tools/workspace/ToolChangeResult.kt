/*
 * Pairs a ToolChange with status flags and an optional list of ToolRecord rows; running defaults
 * true.
 */
package ir.fenlaro.bardari.activities.tools.workspace

data class ToolChangeResult(
    val change: ToolChange,
    val running: Boolean = true,
    val records: List<ToolRecord>? = null,
    val error: Boolean = false,
    val warning: Boolean = false
)
