/*
 * Restores reminders and lists records off the main thread, returning null instead of throwing on
 * failure.
 */
package ir.fenlaro.bardari.activities.tools.workspace

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ToolWorkspaceActivity.loadFreshRecords(): List<ToolRecord>? =
    withContext(Dispatchers.IO) {
        runCatching {
            ToolReminderScheduler.restore(applicationContext)
            store.list()
        }.getOrNull()
    }
