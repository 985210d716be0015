/*
 * Holds one guide item's text fields, group and optional banner and video references.
 */
package ir.fenlaro.bardari.activities.tools.design

data class GuideEntry(
    val title: String,
    val brief: String,
    val content: String,
    val group: String,
    val banner: String?,
    val video: String?
)
