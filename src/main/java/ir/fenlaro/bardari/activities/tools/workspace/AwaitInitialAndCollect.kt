/*
 * Waits for the initial load job, then collects model changes while started.
 */
package ir.fenlaro.bardari.activities.tools.workspace

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job

internal suspend fun ToolWorkspaceActivity.awaitInitialAndCollect(initialLoad: Job) {
    initialLoad.join()
    // Collection is cancelled when the activity stops and restarts on each return to STARTED.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectChanges()
    }
}
