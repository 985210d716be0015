/*
 * Holds the state of a baby-name screen: a catalog fetched from the server through a gateway
 * callback, and a per-account favorites list read and written through a store on the IO
 * dispatcher. Each public action first checks active(), which requires that the model is not
 * cleared and that the captured session still has a positive owner and a non-blank token and
 * matches the app. Catalog loads and favorites reads each take a generation number and drop
 * results whose number is no longer current. Favorites reads and writes share one mutex, so they
 * run one at a time. State is published through a StateFlow, and the outcomes of favorite changes
 * through a shared flow of notices.
 */
package ir.fenlaro.bardari.activities.tools.names

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.providers.AccountSession
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NamesModel(
    context: Context,
    private val gateway: NamesGateway,
    val catalogMode: Boolean,
    initialFilters: NameFilters = NameFilters(),
    initialQuery: String = "",
) : ViewModel() {
    internal val app = context.applicationContext
    /**
     * Captured once at construction. active() rechecks it against the app on every call, so once
     * the session stops matching, this model ignores all further actions.
     */
    internal val session = AccountSession.capture(app)
    /**
     * The initial query is cut to 100 characters, the same limit search() applies.
     */
    val state = MutableStateFlow(
        NamesState(filters = initialFilters, query = initialQuery.take(100))
    )
    /**
     * tryEmit never suspends. A notice sent while collectors exist and all four buffer slots are
     * full is dropped.
     */
    val notices = MutableSharedFlow<NameNotice>(extraBufferCapacity = 4)
    private val lock = Mutex()
    // Bumped on every new request so that stale results are ignored.
    internal var requestGeneration = 0
    /**
     * Plays the same role as requestGeneration, but for favorites reads only. Writes do not bump
     * it.
     */
    private var readGeneration = 0
    /**
     * Volatile because active() is also called from IO-dispatcher code inside refreshFavorites and
     * setFavorite.
     */
    @Volatile private var closed = false

    init {
        if (active()) {
            refreshFavorites()
            if (catalogMode) load()
        }
    }

    /**
     * Recomputed on every call, so any step after a suspension can find it has turned false.
     */
    fun active(): Boolean = !closed && session.owner > 0 &&
        !session.token.isNullOrBlank() && session.matches(app)

    fun search(query: String) {
        // A 150-character query is stored as its first 100 characters.
        if (active()) state.value = state.value.copy(query = query.take(100))
    }

    fun filters(filters: NameFilters) {
        if (active()) state.value = state.value.copy(filters = filters)
    }

    fun load() {
        if (!active() || !catalogMode) return
        // Example: two calls take numbers 1 and 2. A late response for 1 fails the 1 != 2 check
        // and changes nothing.
        val request = ++requestGeneration
        state.value = state.value.copy(loadingNames = true, namesError = null)
        gateway.request(app, object : ApiController.ServerCallback {
            override fun onResponse(response: ApiResponse?) {
                // The callback may arrive on any thread. Launching in viewModelScope moves the
                // state update onto the main dispatcher.
                viewModelScope.launch {
                    if (!active() || request != requestGeneration) return@launch
                    // A null response, a false status and a missing list are all reported as the
                    // same failure.
                    val names = if (response?.status == true) response.data?.baby_names else null
                    if (names == null) {
                        onFailed(null)
                        return@launch
                    }
                    // Mapping runs off the main thread. The generation is checked again afterwards
                    // because a newer load or onCleared may run during it.
                    val items = withContext(Dispatchers.Default) { NameCatalog.fromApi(names) }
                    if (active() && request == requestGeneration) {
                        state.value = state.value.copy(catalog = items, loadingNames = false, namesError = null)
                    }
                }
            }

            override fun onFailed(errorMessage: String?) {
                viewModelScope.launch {
                    if (active() && request == requestGeneration) {
                        state.value = state.value.copy(
                            loadingNames = false,
                            namesError = "دریافت نام‌ها انجام نشد؛ دوباره تلاش کن.",
                        )
                    }
                }
            }
        })
    }

    fun refreshFavorites() {
        if (!active()) return
        val generation = ++readGeneration
        state.value = state.value.copy(loadingFavorites = true, favoritesError = null)
        viewModelScope.launch {
            // Shares the mutex with setFavorite, so a read cannot overlap a write and return a
            // half-updated list.
            lock.withLock {
                try {
                    val favorites = withContext(Dispatchers.IO) {
                        // If the model was cleared before the IO work starts, this throws
                        // IllegalStateException. The catch below reports it only while still
                        // active.
                        check(active())
                        NameFavoritesStore(app, session.owner).use { it.list() }
                    }
                    if (active() && generation == readGeneration) {
                        state.value = state.value.copy(
                            favorites = favorites,
                            loadingFavorites = false,
                            favoritesReady = true,
                            favoritesError = null,
                        )
                    }
                } catch (error: Exception) {
                    // Rethrown so that cancellation of viewModelScope ends the coroutine instead
                    // of being shown as a read error.
                    if (error is CancellationException) throw error
                    if (active() && generation == readGeneration) {
                        state.value = state.value.copy(
                            loadingFavorites = false,
                            favoritesReady = false,
                            favoritesError = "خواندن پسندیده‌ها انجام نشد؛ دوباره تلاش کن.",
                        )
                    }
                }
            }
        }
    }

    fun toggle(choice: NameChoice) {
        val current = state.value
        // Refuses to toggle until a favorites read has succeeded and none is pending. The name is
        // liked only when its key is not already in the list.
        if (!current.favoritesReady || current.loadingFavorites) return
        setFavorite(choice, current.favorites.none { it.key == choice.key })
    }

    fun setFavorite(choice: NameChoice, liked: Boolean) {
        // The busy set blocks a second write for the same key. Writes for other keys queue behind
        // the mutex.
        if (!active() || choice.key in state.value.busy) return
        state.value = state.value.copy(busy = state.value.busy + choice.key)
        viewModelScope.launch {
            lock.withLock {
                // Set once the store has saved the change, even if reading the list back fails.
                var changed = false
                try {
                    val favorites = withContext(Dispatchers.IO) {
                        NameFavoritesStore(app, session.owner).use { store ->
                            store.set(choice, liked) { active() }
                            changed = true
                            store.list()
                        }
                    }
                    // Writes do not check a generation, so a read that finishes later can still
                    // replace this list.
                    if (active()) {
                        state.value = state.value.copy(
                            favorites = favorites,
                            favoritesReady = true,
                            favoritesError = null,
                            busy = state.value.busy - choice.key,
                        )
                        notices.tryEmit(NameNotice(choice, liked))
                    }
                } catch (error: Exception) {
                    if (error is CancellationException) throw error
                    if (active()) {
                        state.value = state.value.copy(
                            favoritesReady = if (changed) false else state.value.favoritesReady,
                            favoritesError = if (changed)
                                "تغییر ذخیره شد؛ فهرست پسندیده‌ها را دوباره دریافت کن."
                            else state.value.favoritesError,
                            busy = state.value.busy - choice.key,
                        )
                        // committed tells a collector whether the change was saved even though the
                        // call failed.
                        notices.tryEmit(NameNotice(choice, liked, failed = true, committed = changed))
                    }
                }
            }
        }
    }

    override fun onCleared() {
        closed = true
        // Changing both generations makes any callback still in flight fail its generation check,
        // in addition to failing active().
        requestGeneration++
        readGeneration++
        super.onCleared()
    }
}
