/*
 * Lists baby essentials fetched from the server, filtered by age-group category. The category and
 * scroll position survive recreation. `onCreate` restores them, builds the list view, wires its
 * callbacks and calls `load`. Each `load` takes a new generation number, and only the newest
 * request's reply is applied; `onDestroy` also bumps the number, so late replies are dropped.
 * Subclasses can override how essentials are fetched and opened.
 */
package ir.fenlaro.bardari.activities.tools

import android.os.Bundle
import android.os.Parcelable
import ir.fenlaro.bardari.activities.tools.design.DesignActivity
import ir.fenlaro.bardari.models.BabyEssential
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.utils.ToolArticleText
import ir.fenlaro.bardari.views.tools.essentials.BabyEssentialsListView

/** Baby essentials catalogue loaded from the server. */
open class BabyBottlesActivity : DesignActivity() {
    open protected fun fetchEssentials(callback: ApiController.ServerCallback) =
        ApiController.request(this, ApiController.TOOLS_BABY_ESSENTIALS_LIST, HashMap(), callback)

    /**
     * The full banner URL is preferred, with the thumbnail as fallback; missing text becomes empty
     * strings and missing files an empty list.
     */
    open protected fun openEssential(item: BabyEssential) = BabyEssentialDetailActivity.start(
        this, item.title.orEmpty(), item.brief.orEmpty(), ToolArticleText.mediaUrl(item.banner?.url) ?: ToolArticleText.mediaUrl(item.banner?.url_thumbnail), item.ageGroup.orEmpty(), item.content.orEmpty(), item.video?.url, item.files ?: emptyList()
    )

    lateinit var screen: BabyEssentialsListView
        private set
    private var items: List<BabyEssential> = emptyList()
    private var category: String = ""
    private var generation: Int = 0
    /**
     * The saved scroll position is kept until the first successful render, applied once, then
     * cleared.
     */
    private var restoredPosition: Parcelable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        category = savedInstanceState?.getString("essentials_category").orEmpty()
        restoredPosition = savedInstanceState?.getParcelable("essentials_position")
        show("سیسمونی نوزاد")
        screen = BabyEssentialsListView(page)
        // A category change re-renders the cached items without refetching, and the list scrolls
        // back to the top.
        screen.onCategory = { if (active()) { category = it; screen.render(items, category); screen.list.scrollToPosition(0) } }
        screen.onEssential = { if (active()) openEssential(it) }
        screen.onRetry = { if (active()) load() }
        load()
    }

    private fun load() {
        // Example: two quick loads take requests 1 and 2; when reply 1 arrives, generation is 2,
        // so it is ignored.
        val request = generation + 1
        generation = request
        screen.state("در حال دریافت فهرست سیسمونی…", true)
        fetchEssentials(object : ApiController.ServerCallback {
            override fun onResponse(apiResponse: ApiResponse?) = runOnUiThread {
                if (!active() || generation != request) return@runOnUiThread
                val data = apiResponse?.data?.baby_essentials
                // A false status or missing data goes through `onFailed`, which shows the same
                // retry state.
                if (apiResponse?.status == true && data != null) {
                    items = data
                    // Drop a saved category that no longer matches any item
                    if (items.none { it.ageGroup?.trim() == category }) category = ""
                    screen.render(items, category) { restoredPosition?.let { screen.list.layoutManager?.onRestoreInstanceState(it) }; restoredPosition = null }
                } else onFailed(null)
            }

            override fun onFailed(errorMessage: String?) = runOnUiThread {
                if (active() && generation == request) screen.state("دریافت فهرست سیسمونی ممکن نشد. دوباره تلاش کن.", false, true)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("essentials_category", category)
        // While a restored position is still pending, it is saved again, so it is not replaced by
        // the list's current state.
        if (::screen.isInitialized) outState.putParcelable("essentials_position", restoredPosition ?: screen.list.layoutManager?.onSaveInstanceState())
        super.onSaveInstanceState(outState)
    }

    /**
     * Bumping the generation makes any pending callbacks ignore their replies.
     */
    override fun onDestroy() { generation++; super.onDestroy() }
}
