/*
 * Shows fetal growth for one pregnancy week and switches between a weekly weight view and a growth
 * table, keeping a separate scroll offset for each. render rebuilds the whole page for the current
 * mode, and selectWeek, showTable and showWeekly change state and then call it. Each of these
 * first checks active, so nothing runs once the activity is ending or has no bound account. The
 * system back gesture and the page's own back button both go through the dispatcher, so leaving
 * the table returns to the weekly view before the activity can close.
 */
package ir.fenlaro.bardari.activities.tools

import android.os.Bundle

import androidx.activity.OnBackPressedCallback

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.activities.tools.growth.GrowthReference
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.views.AppTheme
import ir.fenlaro.bardari.views.tools.growth.FetalGrowthTableView
import ir.fenlaro.bardari.views.tools.growth.FetalWeightView
import ir.fenlaro.bardari.views.tools.growth.GrowthPage

open class EmbryoWeightActivity : AccountBoundActivity() {

    var selectedWeek = 24
        private set
    var showingTable = false
        private set
    lateinit var page: GrowthPage
        private set
    var weekly: FetalWeightView? = null
        private set
    var table: FetalGrowthTableView? = null
        private set
    private var weeklyScroll = 0
    private var tableScroll = 0

    override fun onCreate(state: Bundle?) {
        setTheme(R.style.Theme_Fenlaro_Tools)
        super.onCreate(state)
        if (isFinishing) return
        // A week given in the intent wins over the account's stored pregnancy week, and a
        // saved-state week wins over both. The result goes through GrowthReference.selected, and
        // its week is kept.
        val pregnancyWeek = if (intent.hasExtra(STATE_GROWTH_WEEK)) intent.getIntExtra(
            STATE_GROWTH_WEEK, 24
        ) else PrefManager(this).accountPregnancyWeek
        selectedWeek = GrowthReference.selected(
            state?.getInt(STATE_GROWTH_WEEK) ?: pregnancyWeek
        ).week
        showingTable = state?.getBoolean(STATE_GROWTH_TABLE) == true
        weeklyScroll = state?.getInt(STATE_WEEKLY_SCROLL) ?: 0
        tableScroll = state?.getInt(STATE_TABLE_SCROLL) ?: 0

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back from the table goes to the weekly view. Otherwise the callback disables
                // itself and re-dispatches, so the default back handling can close the activity.
                if (showingTable) showWeekly() else {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        render()
    }

    fun selectWeek(week: Int) {
        // Weeks that GrowthReference.find does not know are ignored. From the table, picking a
        // week rebuilds the weekly view; otherwise the existing weekly view re-renders in place.
        if (!active() || GrowthReference.find(week) == null) return
        selectedWeek = week
        if (showingTable) showWeekly() else weekly?.render(week)
    }

    fun showTable() {
        if (!active()) return
        // Stores the offset before render replaces the page, so returning to the weekly view can
        // restore it.
        weeklyScroll = page.scroll.scrollY
        showingTable = true
        render()
    }

    private fun showWeekly() {
        if (!active()) return
        tableScroll = page.scroll.scrollY
        showingTable = false
        render()
    }

    /**
     * Every entry point checks this, including callbacks from the views and from navigation.
     */
    private fun active(): Boolean =
        !isFinishing && !isDestroyed && hasBoundAccount()

    private fun render() {
        if (showingTable) {
            // Only one of weekly and table is non-null at a time; the view for the other mode is
            // dropped.
            weekly = null
            table = FetalGrowthTableView(this, selectedWeek).also { view ->
                view.onWeek = { selectWeek(it.toInt()) }
                page = view.page
            }
        } else {
            table = null
            weekly = FetalWeightView(this, selectedWeek).also { view ->
                view.onWeek = { selectWeek(it.toInt()) }
                view.onTable = { showTable() }
                view.onTools = { if (active()) MainNavigation.open(this, R.id.ToolsFragment) }
                page = view.page
            }
        }
        setContentView(page)
        page.onBack = { onBackPressedDispatcher.onBackPressed() }
        // This navigation callback always returns false after opening the destination.
        MainNavigation.bind(page.nav, R.id.ToolsFragment) { if (active()) MainNavigation.open(this, it); false }
        page.nav.background = page.u.shape(page.u.lavender, 0, true)
        AppTheme.systemBars(this)
        val shown = page
        page.scroll.post {
            // Restore the scroll only if the page has not been replaced meanwhile
            if (page === shown) {
                shown.scroll.scrollTo(0, if (showingTable) tableScroll else weeklyScroll)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // page is unset if onCreate returned early, so the scroll is read only when page exists.
        if (::page.isInitialized) {
            if (showingTable) tableScroll = page.scroll.scrollY else weeklyScroll = page.scroll.scrollY
        }
        outState.putInt(STATE_GROWTH_WEEK, selectedWeek)
        outState.putBoolean(STATE_GROWTH_TABLE, showingTable)
        outState.putInt(STATE_WEEKLY_SCROLL, weeklyScroll)
        outState.putInt(STATE_TABLE_SCROLL, tableScroll)
        super.onSaveInstanceState(outState)
    }

    private companion object {
        const val STATE_GROWTH_WEEK = "growth_week"
        const val STATE_GROWTH_TABLE = "growth_table"
        const val STATE_WEEKLY_SCROLL = "growth_weekly_scroll"
        const val STATE_TABLE_SCROLL = "growth_table_scroll"
    }
}
