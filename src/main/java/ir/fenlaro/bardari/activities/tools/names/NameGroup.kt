package ir.fenlaro.bardari.activities.tools.names

/**
 * Equality uses key and title, the same two fields that decode reads back.
 */
internal data class NameGroup(val key: String, val title: String)
