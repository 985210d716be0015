/*
 * Inserts or updates a note on a background thread and reports the outcome through a state flow
 * that the editor watches. A null state means idle. Each save moves the state to SAVING, then to
 * SAVED or FAILED, and only the caller resets it.
 */
package ir.fenlaro.bardari.activities.tools.note

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import ir.fenlaro.bardari.activities.tools.note.data.Note
import ir.fenlaro.bardari.activities.tools.note.data.NoteDatabase
import ir.fenlaro.bardari.providers.PrefManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

internal class NoteWriteModel(
    private val context: Context,
    private val owner: Int,
) : ViewModel() {
    enum class State { SAVING, SAVED, FAILED }

    class Factory(
        private val context: Context,
        private val owner: Int,
    ) : ViewModelProvider.Factory {
        /**
         * Builds the model around the application context, which outlives the activity that
         * requests it.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NoteWriteModel(context.applicationContext, owner) as T
    }

    val state = MutableStateFlow<State?>(null)

    fun save(note: Note) {
        // A call made while saving, saved or failed is ignored until the state returns to null.
        if (state.value != null) return
        state.value = State.SAVING
        viewModelScope.launch {
            state.value = try {
                withContext(Dispatchers.IO) {
                    val prefs = PrefManager(context)
                    val token = prefs.accountToken
                    // The save fails when the stored account id no longer matches owner or the
                    // token is blank.
                    check(prefs.accountId == owner && !token.isNullOrBlank())
                    val dao = NoteDatabase.getDatabase(context, owner).noteDao()
                    // An id of 0 inserts; any other id must update exactly one row, or the save
                    // ends as FAILED.
                    if (note.id == 0) dao.insert(note)
                    else check(dao.updateExisting(note) == 1)
                }
                State.SAVED
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                State.FAILED
            }
        }
    }
}
