/*
 * Shows the related-tools list with a category filter, keeping the chosen category and scroll
 * position across recreation. onCreate builds the RelatedToolsListView and wires its callbacks,
 * then load fetches the tools. A generation counter, bumped on each load and in onDestroy,
 * discards stale replies. A saved scroll position is held until the first successful render
 * applies it.
 */
package ir.fenlaro.bardari.activities.tools

import android.os.Bundle
import android.os.Parcelable

import androidx.recyclerview.widget.LinearLayoutManager

import ir.fenlaro.bardari.activities.tools.design.DesignActivity
import ir.fenlaro.bardari.models.PregnancyTool
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.views.tools.related.RelatedToolsListView

/**
 * Lists the related tools with category filtering, loading and retry states.
 */
open class ToolsListActivity : DesignActivity() {

    /**
     * Set only in onCreate and left uninitialised when onCreate returns early, which
     * onSaveInstanceState checks for.
     */
    lateinit var screen: RelatedToolsListView
        private set
    private var tools: List<PregnancyTool> = emptyList()
    private var category = ""
    private var generation = 0
    private var restoredPosition: Parcelable? = null

    /** Loads the tool list; subclasses may use another endpoint. */
    protected open fun fetchTools(callback: ApiController.ServerCallback) =
        ApiController.request(this, ApiController.TOOLS_PREGNANCY_TOOLS_LIST,
            HashMap(), callback).let {}

    /** Opens the detail screen for the given tool. */
    protected open fun openTool(tool: PregnancyTool) {
        ToolDetailActivity.start(this, tool.title.orEmpty(), tool.brief.orEmpty(),
            tool.banner?.url, tool.ageGroup.orEmpty(), tool.content.orEmpty(),
            tool.video?.url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the parent has already finished the activity, nothing is built and screen stays
        // unset.
        if (isFinishing) return
        category = savedInstanceState?.getString("related_category").orEmpty()
        // Kept until the first successful render restores it, then cleared.
        restoredPosition = savedInstanceState?.getParcelable("related_position")
        show("ابزارهای مرتبط")
        screen = RelatedToolsListView(page)
        screen.onCategory = { value ->
            if (active()) {
                category = value
                screen.render(tools, category)
                // After a filter change the list jumps back to the first row.
                screen.list.scrollToPosition(0)
            }
        }
        screen.onTool = { if (active()) openTool(it) }
        screen.onRetry = { if (active()) load() }
        load()
    }

    private fun load() {
        // Retries and reloads supersede earlier requests, whose replies then fail the generation
        // comparison.
        val request = ++generation
        screen.state("در حال دریافت ابزارها…", true)
        fetchTools(object : ApiController.ServerCallback {
            // Results are posted to the main thread before screen is touched, then checked against
            // the current generation.
            override fun onFailed(errorMessage: String?) = runOnUiThread {
                if (active() && request == this@ToolsListActivity.generation)
                    screen.state("دریافت ابزارها انجام نشد. دوباره تلاش کن.", false, true)
            }

            override fun onResponse(apiResponse: ApiResponse?) = runOnUiThread {
                if (!active() || request != this@ToolsListActivity.generation) return@runOnUiThread
                val response = apiResponse?.data?.pregnancy_tools
                if (apiResponse?.status == true && response != null) {
                    tools = response
                    // A category that matches no tool's trimmed ageGroup is cleared, for example a
                    // saved category absent from a newer response.
                    if (tools.none { it.ageGroup?.trim() == category }) category = ""
                    screen.render(tools, category) {
                        // Applied from the block given to render, then cleared so a later reload
                        // does not jump back to it.
                        restoredPosition?.let { screen.list.layoutManager
                            ?.onRestoreInstanceState(it) }
                        restoredPosition = null
                    }
                } else onFailed(null)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("related_category", category)
        if (::screen.isInitialized)
            // A position not yet applied is saved again unchanged, so it survives two quick
            // recreations; otherwise only a LinearLayoutManager's state is saved.
            outState.putParcelable("related_position", restoredPosition
                ?: screen.list.layoutManager?.let { it as? LinearLayoutManager }
                    ?.onSaveInstanceState())
        super.onSaveInstanceState(outState)
    }

    /**
     * Replies still in flight then fail the generation check and are ignored.
     */
    override fun onDestroy() { generation++; super.onDestroy() }
}
