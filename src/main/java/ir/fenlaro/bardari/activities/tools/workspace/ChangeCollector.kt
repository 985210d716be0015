/*
 * Mirrors emitted change results into the activity's form state and applies each finished result.
 */
package ir.fenlaro.bardari.activities.tools.workspace

import kotlinx.coroutines.flow.FlowCollector

internal class ChangeCollector(
    private val activity: ToolWorkspaceActivity
) : FlowCollector<ToolChangeResult?> {
    override suspend fun emit(value: ToolChangeResult?) {
        // Emissions are dropped until an account is bound and the form is ready.
        if (!activity.hasBoundAccount() || !activity.formReady) return
        // A null value counts as not running, so it re-enables the form without applying anything.
        activity.saving = value?.running == true
        activity.setFormEnabled(!activity.saving)
        if (activity.saving) activity.showMessage("در حال ذخیره…")
        activity.setChildEditorEnabled(!activity.saving)
        if (value != null && !value.running) activity.applyChange(value)
    }
}
