/*
 * Base activity for the tool screens. onCreate applies the tools theme and captures an account
 * session snapshot. show then builds a ToolDesignPage, makes it the content view and wires the
 * bottom navigation, so subclasses must call show before using the lateinit page. active() guards
 * navigation and error dialogs, and onResume uses it to finish the screen once the bound account
 * or session no longer matches.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.views.AppTheme

abstract class DesignActivity : AccountBoundActivity() {
    lateinit var page: ToolDesignPage
        protected set
    private lateinit var session: AccountSession.Snapshot

    override fun onCreate(bundle: Bundle?) {
        // The theme is set before super.onCreate so it applies to the window and to every view
        // created afterwards.
        setTheme(R.style.Theme_Fenlaro_Tools)
        super.onCreate(bundle)
        session = AccountSession.capture(this)
    }

    fun active(): Boolean {
        return !isFinishing && !isDestroyed && hasBoundAccount() && session.matches(this)
    }

    protected fun show(title: String) {
        page = ToolDesignPage(this, title)
        setContentView(page)
        page.onBack = {
            onBackPressedDispatcher.onBackPressed()
        }
        MainNavigation.bind(
            page.nav, R.id.ToolsFragment
        ) { id ->
            if (active()) MainNavigation.open(
                this@DesignActivity,
                id
            )
            false
        }
        page.nav.background = page.u.shape(page.u.lavender, 0, true)
        AppTheme.systemBars(this)
    }

    override fun onResume() {
        super.onResume()
        if (!active()) finish()
    }

    fun error(message: String) {
        if (active()) AlertDialog.Builder(
            this
        ).setMessage(message).setPositiveButton("باشه", null).show()
    }
}
