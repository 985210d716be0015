/*
 * Routes model change emissions to a ChangeCollector and suspends until the flow completes or is
 * cancelled.
 */
package ir.fenlaro.bardari.activities.tools.workspace

internal suspend fun ToolWorkspaceActivity.collectChanges() {
    model.changes.collect(ChangeCollector(this))
}
