/*
 * Runs scheduler work for alarm and system broadcasts on a background coroutine, keeping the
 * broadcast open until it finishes.
 */
package ir.fenlaro.bardari.activities.tools.workspace

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ToolReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // goAsync lets onReceive return at once while the coroutine works; the finally block must
        // call finish, or the pending result is never released.
        val result = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                // These system events restore every alarm. Any other action is a fired reminder,
                // whose owner and record extras come from the scheduler's pending intent.
                if (intent.action in setOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_MY_PACKAGE_REPLACED)) ToolReminderScheduler.restore(context)
                else ToolReminderScheduler.deliver(context, intent.getIntExtra("owner", 0), intent.getStringExtra("record").orEmpty())
            } catch (_: Exception) {} finally { result.finish() }
        }
    }
}
