/*
 * A ViewModel that inserts one KickSession through the given KickDao on the IO dispatcher. It
 * publishes progress in a state flow that moves from IDLE to SAVING and then to SAVED or FAILED.
 */
package ir.fenlaro.bardari.activities.tools.fetal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ir.fenlaro.bardari.activities.tools.fetal.data.KickDao
import ir.fenlaro.bardari.activities.tools.fetal.data.KickSession

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

internal class KickSessionSaver : ViewModel() {
    enum class State {
        IDLE,
        SAVING,
        SAVED,
        FAILED,
    }

    val state = MutableStateFlow(State.IDLE)

    fun save(dao: KickDao, session: KickSession) {
        // Calls made while a save is running or after it has succeeded are ignored, so each saver
        // inserts at most once. Only IDLE or FAILED lets a call through.
        if (state.value == State.SAVING || state.value == State.SAVED) return
        state.value = State.SAVING
        viewModelScope.launch {
            state.value = try {
                withContext(Dispatchers.IO) { dao.insertSession(session) }
                State.SAVED
            } catch (error: Exception) {
                // Cancellation is rethrown so that a cancelled scope is not recorded as FAILED.
                if (error is CancellationException) throw error
                State.FAILED
            }
        }
    }
}
