/*
 * Shows a server-fetched list of games that can be narrowed to one age group chosen on a separate
 * picker screen. The age is remembered per `owner` in shared preferences and in saved instance
 * state, and it is checked again against the loaded games' groups before use. `load` increments
 * `generation` for each request. Its callbacks run on the UI thread and apply a result only while
 * the activity is active and no newer request or `onDestroy` has incremented the counter since.
 * `selectAge` re-renders the cached list and then applies any pending loading or failure note
 * again.
 */
package ir.fenlaro.bardari.activities.tools

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import ir.fenlaro.bardari.activities.tools.games.GameActivityBase
import ir.fenlaro.bardari.activities.tools.games.GameAgeActivity
import ir.fenlaro.bardari.activities.tools.games.GameAges
import ir.fenlaro.bardari.activities.tools.games.GameCatalog
import ir.fenlaro.bardari.activities.tools.games.GameDetailActivity
import ir.fenlaro.bardari.activities.tools.toys.ToyAges
import ir.fenlaro.bardari.models.Game
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.views.tools.games.GameListView

class OfferGamesListActivity : GameActivityBase() {
    lateinit var screen: GameListView
        private set
    private var games = listOf<Game>()
    private var ageKey = GameAges.all.key
    private var pendingAge: String? = null
    /**
     * Request counter: each callback compares the value it captured against this one, so only the
     * newest request's result is applied.
     */
    private var generation = 0
    /**
     * Kept together with `retryAvailable` so that `selectAge` can show the current loading or
     * failure note again after rendering.
     */
    private var requestMessage: String? = null
    private var retryAvailable = false
    /**
     * Registered when the activity is constructed. The result is used only when the user confirmed
     * and the activity is still active.
     */
    private val agePicker: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (active() && result.resultCode == RESULT_OK) selectAge(result.data?.getStringExtra("game_age"))
    }

    private fun preferences(): SharedPreferences = getSharedPreferences("game_preferences", MODE_PRIVATE)

    /**
     * The picker gets the current key and the distinct age groups of the loaded games, each cut to
     * 160 characters and at most 100 in total. Before the first load completes, this list is
     * empty.
     */
    protected open fun openAgeSelector() {
        agePicker.launch(Intent(this, GameAgeActivity::class.java)
            .putExtra("game_age", ageKey)
            .putStringArrayListExtra("game_age_groups", ArrayList(games.mapNotNull { it.ageGroup?.take(160) }.distinct().take(100))))
    }

    protected open fun openGame(game: Game) {
        GameDetailActivity.start(this, game, GameCatalog.related(game, games))
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Stops setup when the base class has already finished the activity.
        if (isFinishing) return
        // A restored state wins even when it holds no age; otherwise the intent, then the saved preference.
        val requested = if (state != null) state.getString("selected_game_age")
            else intent.getStringExtra("game_age")
                ?: ToyAges.parse(intent.getStringExtra("toy_game_age_group"))?.key
                ?: preferences().getString("age_$owner", GameAges.all.key)
        pendingAge = requested
        // A restored state with no saved age gives a null value, which falls back to the all-ages
        // key.
        ageKey = requested ?: GameAges.all.key
        screen = GameListView(this)
        show(screen.page)
        screen.onAge = { if (active()) openAgeSelector() }
        screen.onGame = { if (active()) openGame(it) }
        screen.onRetry = { if (active()) load() }
        // Shows the selection before any data arrives. An unknown key is shown as all ages.
        screen.selection(GameAges.find(ageKey) ?: GameAges.all)
        load()
    }

    /**
     * The key is resolved against the loaded groups. A key that cannot be resolved is ignored,
     * leaving the selection, preference and list unchanged.
     */
    protected fun selectAge(key: String?) {
        if (!active()) return
        val age = GameAges.find(key, games.mapNotNull { it.ageGroup }) ?: return
        ageKey = age.key
        pendingAge = ageKey
        preferences().edit().putString("age_$owner", ageKey).apply()
        screen.render(games, age)
        screen.list.scrollToPosition(0)
        requestMessage?.let { screen.state(it, retryAvailable) }
    }

    private fun load() {
        // Captured so the callbacks below can tell whether a newer load or destruction has
        // happened.
        val request = ++generation
        requestMessage = "در حال دریافت بازی‌ها…"
        retryAvailable = false
        screen.state(requestMessage, false)

        fetchToolData(ApiController.TOOLS_GAMES_LIST, HashMap(), object : ApiController.ServerCallback {
            override fun onFailed(errorMessage: String?) = runOnUiThread {
                if (active() && request == generation) {
                    requestMessage = "دریافت بازی‌ها انجام نشد؛ دوباره تلاش کن."
                    retryAvailable = true
                    screen.state(requestMessage, true)
                }
            }

            // A false status or a missing games list takes the same path as a network failure.
            override fun onResponse(response: ApiResponse?) = runOnUiThread {
                if (!active() || request != generation) return@runOnUiThread
                val data = response?.data?.games
                if (response?.status != true || data == null) {
                    onFailed(null)
                    return@runOnUiThread
                }
                // Games with a blank title are dropped before they are stored, rendered or passed
                // to the picker.
                games = data.filter { !it.title.isNullOrBlank() }
                requestMessage = null
                retryAvailable = false
                // Checks the saved key again against the new data. For example, a restored group
                // that no longer appears in any game falls back to all ages.
                val age = GameAges.find(ageKey, games.mapNotNull { it.ageGroup }) ?: GameAges.all
                ageKey = age.key
                screen.render(games, age)
            }
        })
    }

    override fun onSaveInstanceState(out: Bundle) {
        out.putString("selected_game_age", ageKey)
        super.onSaveInstanceState(out)
    }

    override fun onDestroy() {
        // Makes any in-flight callback fail the `request == generation` check, so it does not
        // touch the view.
        generation++
        super.onDestroy()
    }
}
