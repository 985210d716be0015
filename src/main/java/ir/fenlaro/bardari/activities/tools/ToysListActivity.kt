/*
 * Shows the toys fetched from the server for a chosen age group, and lets the user open a toy, a
 * safety page or an age picker. The age key comes from saved state, else this owner's stored
 * preference, else the "all" group, and each new pick is written back. Each load() takes a new
 * generation number, and a response is applied only if the activity is still active and no later
 * load or onDestroy has bumped that counter. fetchToys and the three open* methods are open, so
 * subclasses can replace the data source or navigation.
 */
package ir.fenlaro.bardari.activities.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import ir.fenlaro.bardari.activities.tools.toys.ToyActivityBase
import ir.fenlaro.bardari.activities.tools.toys.ToyAgeActivity
import ir.fenlaro.bardari.activities.tools.toys.ToyAges
import ir.fenlaro.bardari.activities.tools.toys.ToyDetailActivity
import ir.fenlaro.bardari.activities.tools.toys.ToySafetyActivity
import ir.fenlaro.bardari.models.Toy
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.views.tools.toys.ToyListView

open class ToysListActivity : ToyActivityBase() {

    lateinit var screen: ToyListView
        private set
    private var toys: List<Toy> = emptyList()
    /**
     * Key of the age group now shown; every successful load or pick resets it to a key that
     * ToyAges.find resolved.
     */
    private var ageKey = ToyAges.all.key
    // Bumped on every load and on destroy so that late responses are ignored
    private var generation = 0
    /**
     * The result is dropped unless it is RESULT_OK and the activity is still active; selectAge
     * then ignores any key it cannot resolve.
     */
    private val agePicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK || !active()) return@registerForActivityResult
        selectAge(result.data?.getStringExtra("toy_age_key"))
    }

    private fun preferences(): SharedPreferences =
        getSharedPreferences("toy_preferences", Context.MODE_PRIVATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup stops here when finishing, so screen is never assigned and no request starts.
        if (isFinishing) return

        // Saved state wins over the preference stored under "age_" plus owner, and the last
        // fallback covers a stored null.
        ageKey = savedInstanceState?.getString("toy_age_key")
            ?: preferences().getString("age_$owner", ToyAges.all.key)
            ?: ToyAges.all.key

        screen = ToyListView(this)
        show(screen.page)
        // Each handler re-checks active(), so taps after the activity is no longer active do
        // nothing.
        screen.onAge = { if (active()) openAgeSelector() }
        screen.onSafety = { if (active()) openSafety() }
        screen.onToy = { if (active()) openToy(it) }
        screen.onRetry = { if (active()) load() }
        // An unknown stored key is shown as "all" until the first load resolves it again.
        screen.selection(ToyAges.find(ageKey) ?: ToyAges.all)
        load()
    }

    protected open fun fetchToys(callback: ApiController.ServerCallback) {
        ApiController.request(
            this,
            ApiController.TOOLS_TOYS_LIST,
            hashMapOf(),
            callback
        )
    }

    protected open fun openToy(toy: Toy) {
        ToyDetailActivity.start(this, toy, ageKey)
    }

    protected open fun openSafety() {
        startActivity(Intent(this, ToySafetyActivity::class.java))
    }

    protected open fun openAgeSelector() {
        agePicker.launch(
            Intent(this, ToyAgeActivity::class.java)
                .putExtra("toy_age_key", ageKey)
                .putStringArrayListExtra(
                    "toy_server_groups",
                    ArrayList(toys.mapNotNull { it.ageGroup?.take(160) }.distinct().take(100))
                )
        )
    }

    /**
     * Resolves the key against the known ages plus the current toys' server groups; an unresolved
     * key leaves state unchanged, otherwise it saves, re-renders and scrolls to the top.
     */
    protected fun selectAge(key: String?) {
        if (!active()) return
        val age = ToyAges.find(key, toys.mapNotNull { it.ageGroup }) ?: return
        ageKey = age.key
        preferences().edit().putString("age_$owner", ageKey).apply()
        screen.render(toys, age)
        screen.page.scroll.scrollTo(0, 0)
    }

    private fun load() {
        // Pre-increment: two quick loads get ids 1 and 2, and the first response is discarded
        // because generation is then 2.
        val request = ++generation
        screen.state("در حال دریافت اسباب‌بازی‌ها…", false)
        fetchToys(
            object : ApiController.ServerCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    // The staleness check runs on the UI thread, the same thread that bumps
                    // generation.
                    runOnUiThread {
                        if (!active() || request != generation) return@runOnUiThread

                        val loadedToys = apiResponse?.data?.toys

                        // A null response, a false status and a missing toys list all end in the
                        // retry state, while an empty list is rendered.
                        if (apiResponse == null || !apiResponse.status || loadedToys == null) {
                            onFailed(null)
                            return@runOnUiThread
                        }

                        toys = loadedToys
                        // A saved age missing from the new groups falls back to "all"; that
                        // fallback updates ageKey but not the preference.
                        val age = ToyAges.find(ageKey, toys.mapNotNull { it.ageGroup }) ?: ToyAges.all
                        ageKey = age.key
                        screen.render(toys, age)
                    }
                }

                override fun onFailed(errorMessage: String?) {
                    runOnUiThread {
                        if (active() && request == generation) {
                            screen.state("دریافت اسباب‌بازی‌ها انجام نشد؛ دوباره تلاش کن.", true)
                        }
                    }
                }
            }
        )
    }

    override fun onSaveInstanceState(out: Bundle) {
        // Restored at onCreate ahead of the stored preference.
        out.putString("toy_age_key", ageKey)
        super.onSaveInstanceState(out)
    }

    override fun onDestroy() {
        // Any pending callback now fails its generation check, so no view is touched after
        // destroy.
        generation++
        super.onDestroy()
    }
}
