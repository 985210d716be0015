/*
 * Opens the shared note editor in edit mode by overriding editing.
 */
package ir.fenlaro.bardari.activities.tools.note

internal class EditNotepadActivity : NoteEditorActivity() {
    override val editing = true
}
