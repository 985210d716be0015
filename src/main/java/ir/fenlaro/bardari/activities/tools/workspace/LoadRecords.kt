/*
 * Restores reminders and lists records on the IO dispatcher. Unlike loadFreshRecords, failures
 * propagate to the caller.
 */
package ir.fenlaro.bardari.activities.tools.workspace

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ToolWorkspaceActivity.loadRecords(): List<ToolRecord> =
    withContext(Dispatchers.IO) {
        ToolReminderScheduler.restore(applicationContext)
        store.list()
    }
