/*
 * Shows the favorite names screen. It gets a names model, wires the view's toggle, retry and
 * continue-search actions to it, and renders its state while started. Notices from the model are
 * shown over the page, and favorites are reloaded on resume.
 */
package ir.fenlaro.bardari.activities.tools.names

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ir.fenlaro.bardari.views.tools.names.NamesFavoritesView
import kotlinx.coroutines.launch

open class NameFavoritesActivity : NamesActivityBase() {

    lateinit var namesModel: NamesModel
        private set
    lateinit var screen: NamesFavoritesView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base onCreate may already be finishing the activity; stop so nothing is built for
        // it.
        if (isFinishing) return
        namesModel = model(false, null)
        screen = NamesFavoritesView(this)
        show(screen.page)
        screen.onToggle = {
            if (active()) namesModel.toggle(it)
        }
        screen.retry.setOnClickListener { namesModel.refreshFavorites() }
        screen.continueSearch.setOnClickListener { backToNames() }
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each start, so updates never reach a
            // stopped screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    namesModel.state.collect {
                        if (active()) screen.render(it)
                    }
                }
                launch {
                    namesModel.notices.collect {
                        notice(screen.page, namesModel, it)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onCreate may have returned early without creating the model
        if (::namesModel.isInitialized && active()) namesModel.refreshFavorites()
    }
}
