/*
 * Runs a name search screen by building a NamesMainView and wiring its query field, buttons and
 * toggle callback to a NamesModel. Most callbacks first check active(). Typing calls search. The
 * filter button opens NameFiltersActivity with the current filters and catalog groups packed into
 * extras, and an OK result passes the returned filters back to the model. Favorites are refreshed
 * on each resume, and retry reloads only the parts that reported an error. Filters and query are
 * written into the saved state when the model exists.
 */
package ir.fenlaro.bardari.activities.tools

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ir.fenlaro.bardari.activities.tools.names.NameBundles
import ir.fenlaro.bardari.activities.tools.names.NameCatalog
import ir.fenlaro.bardari.activities.tools.names.NameFavoritesActivity
import ir.fenlaro.bardari.activities.tools.names.NameFiltersActivity
import ir.fenlaro.bardari.activities.tools.names.NamesActivityBase
import ir.fenlaro.bardari.activities.tools.names.NamesModel
import ir.fenlaro.bardari.views.tools.names.NamesMainView
import kotlinx.coroutines.launch

open class ChooseNameActivity : NamesActivityBase() {
    lateinit var namesModel: NamesModel
        private set

    lateinit var screen: NamesMainView
        private set

    /**
     * The launcher is registered as a field because AndroidX requires registration before the
     * activity is started. A canceled result leaves the model's filters untouched.
     */
    private val filters: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (!active()) return@registerForActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            namesModel.filters(NameBundles.read(result.data?.getBundleExtra("name_filters")))
        }
    }

    protected open fun openFavorites() { startActivity(Intent(this, NameFavoritesActivity::class.java)) }

    protected open fun openFilters() {
        val state = namesModel.state.value
        filters.launch(
            Intent(this, NameFiltersActivity::class.java)
                .putExtra("name_filters", NameBundles.pack(state.filters))
                .putStringArrayListExtra("name_groups", NameBundles.groups(NameCatalog.groups(state.catalog)))
        )
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Setup stops if the base onCreate already finished the activity, so namesModel stays
        // uninitialized; onResume and onSaveInstanceState check for that.
        if (isFinishing) return
        namesModel = model(true, state)
        screen = NamesMainView(this)
        show(screen.page)
        screen.page.isFocusableInTouchMode = true
        screen.page.requestFocus()
        // The field is filled before the watcher is attached, so restoring the query does not
        // trigger a search.
        screen.query.setText(namesModel.state.value.query)
        screen.query.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(value: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
                if (active()) namesModel.search(value?.toString().orEmpty())
            }
            override fun afterTextChanged(value: Editable?) {}
        })
        // The search key closes the keyboard and moves focus to the page, which was made focusable
        // in touch mode above for this.
        screen.onSearchAction = {
            val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(screen.query.windowToken, 0)
            screen.query.clearFocus()
            screen.page.requestFocus()
        }
        screen.filter.setOnClickListener { if (active()) openFilters() }
        screen.favorites.setOnClickListener { if (active()) openFavorites() }
        screen.onToggle = { if (active()) namesModel.toggle(it) }
        // Both errors are read from one state snapshot, so a single tap can retry both a failed
        // names load and a failed favorites refresh.
        screen.retry.setOnClickListener {
            val value = namesModel.state.value
            if (value.namesError != null) namesModel.load()
            if (value.favoritesError != null) namesModel.refreshFavorites()
        }
        lifecycleScope.launch {
            // The collectors are cancelled on stop and started again on start, so the screen
            // renders the latest state after returning.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { namesModel.state.collect { if (active()) screen.render(it) } }
                launch { namesModel.notices.collect { notice(screen.page, namesModel, it) } }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (::namesModel.isInitialized && active()) namesModel.refreshFavorites()
    }

    override fun onSaveInstanceState(out: Bundle) {
        if (::namesModel.isInitialized) {
            out.putBundle("name_filters", NameBundles.pack(namesModel.state.value.filters))
            out.putString("name_query", namesModel.state.value.query)
        }
        super.onSaveInstanceState(out)
    }
}
