/*
 * Argument exception with no message, so callers can catch it by type.
 */
package ir.fenlaro.bardari.activities.tools.workspace

class ToolReportTooLarge : IllegalArgumentException()
