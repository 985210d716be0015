/*
 * Flags and an optional error for the lab editor, starting in loading.
 */
package ir.fenlaro.bardari.activities.tools.checkups

data class LabEditorState(
    val loading: Boolean = true,
    val working: Boolean = false,
    val saved: Boolean = false,
    val error: String? = null,
    val importing: Boolean = false
)
