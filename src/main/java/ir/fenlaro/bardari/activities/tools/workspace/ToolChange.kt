/*
 * Bundles flags and optional ids for one workspace change; every field defaults to false or null.
 */
package ir.fenlaro.bardari.activities.tools.workspace

data class ToolChange(
    val reset: Boolean = false,
    val rebuild: Boolean = false,
    val selectedChild: String? = null,
    val removedId: String? = null,
    val closeChildEditor: Boolean = false,
    val clearBagDraft: Boolean = false,
    val closeBagEditor: Boolean = false
)
