/*
 * Switches the active child on spinner selection, swapping editor state between per-child drafts.
 */
package ir.fenlaro.bardari.activities.tools.workspace

import android.view.View
import android.widget.AdapterView

internal class ChildSpinnerListener(
    private val children: List<ToolRecord>,
    private val activity: ToolWorkspaceActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val selectedId = children[position].id
        // Reselecting the current child, or selecting while a save runs, does nothing.
        if (selectedId == activity.childId || activity.saving) return
        // Runs while childId still names the previous child.
        activity.saveChildDraft()
        activity.childId = selectedId
        activity.restoreEditorState(activity.childDrafts.getBundle(selectedId))
        // History refreshes only if it has already been created.
        if (activity.history != null) activity.updateHistory()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
