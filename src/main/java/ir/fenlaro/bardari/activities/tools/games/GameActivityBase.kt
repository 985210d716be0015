/*
 * Base for game screens tied to one account. onCreate sets the tools theme, then captures an
 * account session snapshot. active() then gates every later navigation, result and resume. show
 * installs a GamePage as the content view and wires its back button, bottom navigation and system
 * bars. Subclasses load data through fetchToolData and read Game extras through readGame.
 */
package ir.fenlaro.bardari.activities.tools.games

import android.content.Intent
import android.os.Build
import android.os.Bundle

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.activities.tools.OfferGamesListActivity
import ir.fenlaro.bardari.models.Game
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.views.AppTheme
import ir.fenlaro.bardari.views.tools.games.GamePage

abstract class GameActivityBase : AccountBoundActivity() {
    private lateinit var session: AccountSession.Snapshot
    protected val owner: Int get() = session.owner
    /**
     * Reads the lateinit session, so it must not run before onCreate has captured it. It is false
     * once the activity is finishing or destroyed, the account is unbound, or the snapshot no
     * longer matches.
     */
    protected fun active(): Boolean = !isFinishing && !isDestroyed && hasBoundAccount() && session.matches(this)

    /**
     * The theme is set before super.onCreate so it applies to views created afterwards.
     */
    override fun onCreate(state: Bundle?) { setTheme(R.style.Theme_Fenlaro_Tools); super.onCreate(state); session = AccountSession.capture(this) }
    protected fun show(page: GamePage) { setContentView(page); page.onBack = { onBackPressedDispatcher.onBackPressed() }
        // Tab taps only navigate while active(), and the listener always returns false.
        MainNavigation.bind(page.nav, R.id.ToolsFragment) { if (active()) MainNavigation.open(this, it); false }; page.nav.background = page.u.shape(page.u.lavender, 0, true); AppTheme.systemBars(this) }
    protected open fun fetchToolData(url: String, params: HashMap<String, String>, callback: ApiController.ServerCallback) { ApiController.request(this, url, params, callback) }
    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing games list instance and drops activities above
     * it; this screen then finishes.
     */
    protected open fun backToGames() { if (active()) { startActivity(Intent(this, OfferGamesListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)); finish() } }
    @Suppress("DEPRECATION")
    protected fun readGame(key: String): Game? = if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra(key, Game::class.java) else intent.getParcelableExtra(key)
    /**
     * Closes the screen on return to the foreground if the account changed while it was in the
     * background.
     */
    override fun onResume() { super.onResume(); if (!active()) finish() }
}
