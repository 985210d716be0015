/*
 * Opens the shared note editor in create mode, keeping editing false.
 */
package ir.fenlaro.bardari.activities.tools.note

internal class CreateNotepadActivity : NoteEditorActivity()
