/*
 * Base for the toy tool screens, which captures an account session snapshot in onCreate.
 * Subclasses build a ToyPage and pass it to show(), which wires back handling and bottom
 * navigation. Navigation, return and resume check active() first, so a screen whose account no
 * longer matches closes instead of acting.
 */
package ir.fenlaro.bardari.activities.tools.toys

import android.content.Intent
import android.os.Build
import android.os.Bundle
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.activities.tools.ToysListActivity
import ir.fenlaro.bardari.models.Toy
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.views.AppTheme
import ir.fenlaro.bardari.views.tools.toys.ToyPage

abstract class ToyActivityBase : AccountBoundActivity() {
    private lateinit var session: AccountSession.Snapshot

    /**
     * Throws if read before onCreate has assigned the snapshot.
     */
    protected val owner: Int get() = session.owner

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place when the window is set up.
        setTheme(R.style.Theme_Fenlaro_Tools)
        super.onCreate(savedInstanceState)
        session = AccountSession.capture(this)
    }

    protected fun active(): Boolean = !isFinishing && !isDestroyed && hasBoundAccount() && session.matches(this)

    protected fun show(page: ToyPage) {
        setContentView(page)
        page.onBack = { onBackPressedDispatcher.onBackPressed() }
        MainNavigation.bind(page.nav, R.id.ToolsFragment) { destination ->
            if (active()) MainNavigation.open(this, destination)
            false
        }
        page.nav.background = page.u.shape(page.u.lavender, 0, true)
        AppTheme.systemBars(this)
    }

    protected open fun backToToys() {
        if (!active()) return
        val intent = Intent(this, ToysListActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (!active()) finish()
    }

    @Suppress("DEPRECATION")
    protected fun readToy(intent: Intent): Toy? =
        if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("fenlaro_toy", Toy::class.java)
        else intent.getParcelableExtra("fenlaro_toy")
}
