/*
 * Base for checkup screens that captures the account session on creation and finishes the screen
 * once that session no longer matches. Subclasses call show to install a page, which wires back
 * handling and bottom navigation. Navigation and onResume both check active first, and entry reads
 * the test passed in the launching intent.
 */
package ir.fenlaro.bardari.activities.tools.checkups

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.models.PregnancyTest
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.views.AppTheme
import ir.fenlaro.bardari.views.tools.checkups.CheckupPage

abstract class CheckupActivityBase : AccountBoundActivity() {
    private lateinit var session: AccountSession.Snapshot

    companion object {
        fun entry(intent: Intent): PregnancyTest? {
            return if (Build.VERSION.SDK_INT >= 33) {
                // API 33 and up uses the typed overload; both branches yield null when the extra
                // is absent.
                intent.getParcelableExtra(CheckupCatalog.EXTRA_TEST, PregnancyTest::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(CheckupCatalog.EXTRA_TEST)
            }
        }
    }

    override fun onCreate(state: Bundle?) {
        // The theme is set before super.onCreate so it is in place before any view is created.
        setTheme(R.style.Theme_Fenlaro_Tools)
        super.onCreate(state)
        session = AccountSession.capture(this)
    }

    fun active(): Boolean = !isFinishing && !isDestroyed && hasBoundAccount() && session.matches(this)

    /**
     * leave wraps each navigation jump; by default it runs the jump at once, while a subclass may
     * delay or drop it.
     */
    protected fun show(page: CheckupPage, leave: (() -> Unit) -> Unit = { it() }) {
        setContentView(page.parent as? View ?: page)
        page.onBack = { onBackPressedDispatcher.onBackPressed() }
        MainNavigation.bind(page.nav, R.id.ToolsFragment) { destination ->
            if (active()) leave { MainNavigation.open(this, destination) }
            false
        }
        page.nav.background = page.u.shape(page.u.lavender, 0, true)
        AppTheme.systemBars(this)
    }

    override fun onResume() {
        super.onResume()
        if (!active()) finish()
    }
}
