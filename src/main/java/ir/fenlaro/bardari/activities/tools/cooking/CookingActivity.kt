/*
 * Base for the cooking tool screens: it applies the tools theme, records the account session at
 * creation, and offers helpers that build a page, show a spinner and show errors. active() and
 * current() guard UI work. active() requires the activity to be alive, an account to be bound and
 * the session to match the recorded snapshot. current() also compares a request number against
 * requestGeneration, so replies to superseded requests are dropped. show() must run before
 * showLoading() or failed(), because they add views to the page that show() creates.
 */
package ir.fenlaro.bardari.activities.tools.cooking

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.views.AppTheme

abstract class CookingActivity : AccountBoundActivity() {
    override fun onCreate(state: Bundle?) {
        // The theme is set before super.onCreate so it is in place before any views are built.
        setTheme(R.style.Theme_Fenlaro_Tools)
        super.onCreate(state)
        // The snapshot is what active() later compares against, so any session change after
        // creation makes every guarded callback a no-op.
        session = AccountSession.capture(this)
    }

    protected fun active(): Boolean =
        !isFinishing && !isDestroyed && hasBoundAccount() && session.matches(this)

    /**
     * For example, a reply tagged 3 that arrives after a later load set requestGeneration to 4 is
     * ignored.
     */
    protected fun current(request: Int): Boolean = active() && requestGeneration == request
    protected fun hasPage(): Boolean = ::page.isInitialized

    protected fun show(title: String) {
        page = CookingPage(this, title)
        setContentView(page)
        page.setBack { onBackPressedDispatcher.onBackPressed() }
        // Navigation opens a destination only while active; the lambda's value is always false.
        MainNavigation.bind(page.nav, R.id.ToolsFragment) { id ->
            if (active()) MainNavigation.open(this, id); false
        }
        AppTheme.systemBars(this)
    }

    protected fun showLoading() {
        val ui = page.u
        val holder = FrameLayout(this).apply {
            minimumHeight = ui.dp(60)
            addView(ProgressBar(this@CookingActivity).apply { contentDescription = "در حال دریافت پختنی‌ها" },
                FrameLayout.LayoutParams(ui.dp(32), ui.dp(32), Gravity.CENTER))
        }
        page.add(holder, 24)
    }

    /**
     * FORCE_LOGOUT only expires the session and adds nothing to the page. NO_SUBSCRIPTION offers
     * the premium screen. Any other code, including null, offers retry.
     */
    protected fun failed(code: String?, retry: () -> Unit) {
        if (code == "FORCE_LOGOUT") {
            AccountSession.expire(this, session.owner, session.token)
            return
        }
        val subscription = code == "NO_SUBSCRIPTION"
        page.add(page.note(if (subscription) "برای استفاده از پختنی‌ها، اشتراک فعال لازم است." else "دریافت اطلاعات انجام نشد. اتصال اینترنت را بررسی کن و دوباره تلاش کن."), 24)
        val button = page.button(if (subscription) "مشاهده اشتراک" else "تلاش دوباره", true)
        button.setOnClickListener { if (subscription) startActivity(Intent(this, PremiumActivity::class.java)) else retry() }
        page.add(button, 20)
    }

    protected open fun cookingSource(): CookingSource = NetworkCookingSource

    /**
     * Assigned by show(), and read unchecked by showLoading() and failed().
     */
    protected lateinit var page: CookingPage
    private lateinit var session: AccountSession.Snapshot
    // Bumped per request and on destroy so stale callbacks are ignored.
    protected var requestGeneration: Int = 0

    override fun onDestroy() {
        // Any reply still in flight now fails current() and is discarded.
        requestGeneration++
        super.onDestroy()
    }

}
