/*
 * Runs one record change at a time in the background and publishes its progress and outcome
 * through a state flow. mutate takes the flow slot, applies the action in a store transaction on
 * the IO dispatcher, restores reminders, reloads the records and posts a finished result.
 * acknowledge clears a finished result so the next change can start. The store is closed when the
 * view model scope's job completes.
 */
package ir.fenlaro.bardari.activities.tools.workspace

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class ToolWorkspaceModel(context: Context, owner: Int) : ViewModel() {
    private val app = context.applicationContext
    val store = ToolRecords(app, owner)
    val changes = MutableStateFlow<ToolChangeResult?>(null)

    init {
        viewModelScope.coroutineContext[Job]?.invokeOnCompletion { store.close() }
    }

    fun mutate(change: ToolChange, action: ToolRecords.() -> Unit) {
        // Any non-null value, pending or unacknowledged, blocks new changes, and the call is
        // silently dropped.
        if (changes.value != null) return
        changes.value = ToolChangeResult(change)
        viewModelScope.launch {
            var committed = false
            var records = null as List<ToolRecord>?
            try {
                val warning = withContext(Dispatchers.IO) {
                    check(store.isCurrent(app))
                    store.transaction { action(store) }
                    committed = true
                    val restored = ToolReminderScheduler.restore(app)
                    records = store.list()
                    // The warning is true when restoring reminders reports failure.
                    !restored
                }
                changes.value = ToolChangeResult(change, running = false, records = records, warning = warning)
            } catch (to: CancellationException) {
                throw to
            } catch (e: Exception) {
                // Before the commit, any failure, including a failed isCurrent check, is reported
                // as an error without records.
                if (!committed) {
                    changes.value = ToolChangeResult(change, running = false, error = true)
                    return@launch
                }
                // The change is already stored; report it with a warning and reload the records if needed.
                val fallback = if (records == null) withContext(Dispatchers.IO) { runCatching { store.list() }.getOrNull() }
                else records
                changes.value = ToolChangeResult(change, running = false, records = fallback, warning = true)
            }
        }
    }

    fun acknowledge() {
        val current = changes.value
        // Only a finished result is cleared, so a change still in progress keeps the slot.
        if (current != null && !current.running) changes.value = null
    }
}
