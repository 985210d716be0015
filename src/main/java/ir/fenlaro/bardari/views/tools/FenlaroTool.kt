/*
 * Immutable record of one tool's display fields, defaulting to enabled, not fresh and no access
 * key.
 */
package ir.fenlaro.bardari.views.tools

data class FenlaroTool(
  val id: String,
  val title: String,
  val subtitle: String,
  val group: String,
  val art: Int,
  val fresh: Boolean = false,
  val enabled: Boolean = true,
  val accessKey: String? = null
)
