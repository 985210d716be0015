/*
 * Base class for the names screens. It applies the tools theme, captures the account session, and
 * allows navigation, results and undo only while active() holds. On resume it finishes the screen
 * if the session no longer matches. Subclasses call model to get a NamesModel seeded from saved
 * state, show to install a NamesPage with back and bottom navigation, and notice to report
 * favorite changes in a Snackbar.
 */
package ir.fenlaro.bardari.activities.tools.names

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.activities.tools.ChooseNameActivity
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.views.AppTheme
import ir.fenlaro.bardari.views.tools.names.NamesPage

abstract class NamesActivityBase : AccountBoundActivity() {

    private lateinit var session: AccountSession.Snapshot

    /**
     * Subclasses override this to give the model a different NamesGateway.
     */
    protected open fun gateway(): NamesGateway = DefaultNamesGateway

    /** فقط وقتی فعال است که نشست گرفته‌شده هنوز با حساب فعلی یکی باشد. */
    fun active() = !isFinishing && !isDestroyed && hasBoundAccount() &&
        session.matches(this)

    /**
     * The factory runs only when this activity has no NamesModel yet, so the saved filters and
     * query seed only a new model; a retained model keeps its own state.
     */
    protected fun model(
        catalog: Boolean,
        state: Bundle?
    ): NamesModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    modelClass: Class<T>
                ): T = NamesModel(
                    applicationContext,
                    gateway(),
                    catalog,
                    NameBundles.read(state?.getBundle("name_filters")),
                    state?.getString("name_query").orEmpty()
                ) as T
            }
    )[NamesModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that views created there use it.
        setTheme(R.style.Theme_Fenlaro_Tools)
        super.onCreate(savedInstanceState)
        // session is assigned only here, so calling active before this line throws because the
        // lateinit is uninitialized.
        session = AccountSession.capture(this)
        window.setSoftInputMode(
            WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    protected fun show(page: NamesPage) {
        setContentView(page)
        page.onBack = {
            onBackPressedDispatcher.onBackPressed()
        }
        // The item handler always returns false and opens the destination only while active.
        MainNavigation.bind(page.nav, R.id.ToolsFragment) {
            if (active()) MainNavigation.open(this, it)
            false
        }
        page.nav.background = page.u.shape(page.u.lavender, 0, true)
        AppTheme.systemBars(this)
    }

    protected open fun backToNames() {
        if (active()) {
            // CLEAR_TOP with SINGLE_TOP reuses an existing ChooseNameActivity in the task and
            // removes the activities above it, instead of starting a new copy.
            startActivity(
                Intent(
                    this,
                    ChooseNameActivity::class.java
                ).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
            )
            finish()
        }
    }

    fun notice(
        page: NamesPage,
        model: NamesModel,
        event: NameNotice
    ) {
        if (!active()) return
        val text = if (event.failed) {
            if (event.committed) {
                "تغییر ذخیره شد؛ فهرست را دوباره دریافت کن."
            } else {
                "تغییر پسندیده‌ها انجام نشد؛ دوباره تلاش کن."
            }
        } else buildString {
            // Names are cut to 40 characters, so a 50-character name shows only its first 40.
            append(event.choice.name.take(40))
            append(
                if (event.liked) {
                    " به پسندیده‌ها اضافه شد."
                } else {
                    " از پسندیده‌ها حذف شد."
                }
            )
        }
        Snackbar.make(
            page,
            text,
            Snackbar.LENGTH_LONG
        ).setAnchorView(page.nav).apply {
            // Undo is offered only after a successful removal, and it likes the same choice again
            // through the model.
            if (!event.failed && !event.liked) {
                setAction("بازگردانی") {
                    if (active()) model.setFavorite(
                        event.choice,
                        true
                    )
                }
            }
        }.show()
    }

    override fun onResume() {
        super.onResume()
        // A screen that is resumed after the account has changed closes itself.
        if (!active()) finish()
    }
}
