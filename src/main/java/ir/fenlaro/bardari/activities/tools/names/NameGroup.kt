/*
 * Holds a group's key and its display title.
 */
package ir.fenlaro.bardari.activities.tools.names

data class NameGroup(val key: String, val title: String)
