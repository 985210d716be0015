/*
 * Shows a paged list of cooking recipes for one target and meal filter, and keeps that filter, the
 * number of loaded pages and the scroll position across recreation and resume. Every load goes
 * through load(): page 1 resets the screen, and later pages are appended. Each server reply is
 * checked, merged into recipes and drawn by renderContent. The chosen filter is sent to the
 * server, but the filters, selection and pagination the server returns replace it. When
 * restorePages is above one, each reply chains the next append until that many pages are loaded
 * again.
 */
package ir.fenlaro.bardari.activities.tools.cooking

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts

import ir.fenlaro.bardari.activities.tools.cooking.detail.CookingDetailActivity
import ir.fenlaro.bardari.models.CookingFilters
import ir.fenlaro.bardari.models.CookingPagination
import ir.fenlaro.bardari.models.ManagedCookingRecipe
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse

/** Cooking recipe list with filters and paging. */
open class CookingListActivity : CookingActivity() {
    private var target: String? = null
    private var meal = "ALL"
    private var filters: CookingFilters? = null
    private var pagination: CookingPagination? = null
    private var loading = false
    private var scrollY = 0
    private var restorePages = 1
    private var resumed = false
    private val recipes = ArrayList<ManagedCookingRecipe>()
    /**
     * Runs only on RESULT_OK: a blank target becomes null, a missing meal becomes "ALL", and the
     * list restarts at page 1 with no scroll.
     */
    private val filterLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        target = result.data?.getStringExtra("target")?.ifBlank { null }
        meal = result.data?.getStringExtra("meal") ?: "ALL"; restorePages = 1; scrollY = 0; load(false)
    }

    protected open fun filterIntent(): Intent = Intent(this, CookingFilterActivity::class.java)
    protected open fun openRecipe(id: Long) = CookingDetailActivity.start(this, id)

    override fun onCreate(state: Bundle?) {
        super.onCreate(state); if (isFinishing) return
        target = state?.getString("target")
        meal = state?.getString("meal") ?: "ALL"
        // Capped at 100. For example, a saved 3 means that after page 1 arrives, appends are
        // chained until page 3 is loaded.
        restorePages = state?.getInt("loaded_pages", 1)?.coerceIn(1, 100) ?: 1
        scrollY = state?.getInt("scroll_y") ?: 0
        load(false)
    }

    override fun onResume() {
        super.onResume()
        // The first onResume is skipped because onCreate has just loaded. Later resumes reload as
        // many pages as were shown and keep the current scroll.
        if (resumed && active() && !loading) {
            restorePages = maxOf(1, pagination?.page ?: 1); scrollY = page.scroll.scrollY; load(false)
        }
        resumed = true
    }
    /**
     * Saves the larger of restorePages and the current page, so a restore still in progress is not
     * shortened.
     */
    override fun onSaveInstanceState(outState: Bundle) { outState.putString("target", target); outState.putString("meal", meal); outState.putInt("loaded_pages", maxOf(restorePages, pagination?.page ?: 1)); outState.putInt("scroll_y", if (hasPage()) page.scroll.scrollY else scrollY); super.onSaveInstanceState(outState) }

    private fun shell() {
        show("پختنی‌ها"); page.add(page.hero("یک وعدهٔ\nخانگی و گرم", "از دستورهای سادهٔ\nساقه شروع کن", true))
        val fallback = filters
        // The filter button is disabled until the server has sent filters and no load is running.
        page.add(page.button("فیلتر: ${fallback?.targetLabel(target) ?: "—"} · ${fallback?.mealLabel(meal) ?: "همه"}").apply { isEnabled = fallback != null && !loading; setOnClickListener { if (active()) filterLauncher.launch(filterIntent().putExtra("target", target).putExtra("meal", meal)) } }, 22)
    }

    private fun load(append: Boolean) {
        // Only appends are blocked while loading. A full reload always proceeds and takes a new
        // request number.
        if (!active() || append && loading) return
        // Appends stop when the server gave no next page.
        val next = if (append) pagination?.nextPage ?: return else 1
        if (append) scrollY = page.scroll.scrollY
        val request = ++requestGeneration; loading = true
        // A full reload clears all state and shows the header with a spinner. An append redraws
        // the current list with a busy spinner below it.
        if (!append) { recipes.clear(); pagination = null; filters = null; shell(); showLoading() } else renderContent(busy = true)
        cookingSource().list(this, target, meal, next, object : ApiController.ServerCallback {
            override fun onResponse(response: ApiResponse?) { if (!current(request)) return; loading = false
                val data = response?.data; val received = data?.cookingFilters; val items = data?.cookingRecipes; val selection = data?.cookingSelection; val paging = data?.cookingPagination
                // Rejects the reply if it lacks data, its page is below 1, or it claims more pages
                // while nextPage is not past page. For example, page 2 with nextPage 2 fails.
                if (response?.status != true || received?.valid != true || items == null || selection == null || paging == null || paging.page < 1 || (paging.hasMore && (paging.nextPage ?: 0) <= paging.page)) { failure(response?.error, append); return }
                // An append counts as changed when the server returned a different page, or the
                // selection no longer matches what is shown locally. In that case the old items
                // are dropped and any pending restore is abandoned.
                val changed = selection.wasReset || append && (paging.page != next || target != selection.targetCode || meal != selection.mealCode)
                if (!append || changed) recipes.clear(); if (changed) { restorePages = 1; scrollY = 0 }; target = selection.targetCode; meal = selection.mealCode ?: "ALL"; filters = received; pagination = paging
                // Drops items with a non-positive id or a blank title, then adds only ids not
                // already listed.
                val clean = items.filter { it.id > 0 && !it.title.isNullOrBlank() }
                clean.forEach { new -> if (recipes.none { it.id == new.id }) recipes += new }
                // Restore chain: with restorePages 3, page 1 triggers an append for page 2, and
                // page 2 triggers one for page 3.
                renderContent(); if (paging.page < restorePages && paging.hasMore) load(true)
            }
            override fun onFailed(error: String?) { if (current(request)) { loading = false; failure(error, append) } }
        })
    }

    /**
     * A failed append keeps the list and offers a retry. A NO_SUBSCRIPTION or FORCE_LOGOUT error,
     * or any failed full load, clears everything and shows the failure screen, whose retry reloads
     * from page 1.
     */
    private fun failure(error: String?, append: Boolean) { if (append && error != "NO_SUBSCRIPTION" && error != "FORCE_LOGOUT") renderContent(retryMore = true) else { recipes.clear(); pagination = null; filters = null; shell(); failed(error) { load(false) } } }

    private fun renderContent(busy: Boolean = false, retryMore: Boolean = false) {
        if (!active()) return
        shell(); page.add(page.u.text("پیشنهادهایی برای ${filters?.targetLabel(target) ?: "همه"}", 15, true), 24)
        // Each row's subtitle joins the meal label with listSubtitle, or the summary when
        // listSubtitle is blank. Blank parts are left out, and the rest are joined by " · ".
        recipes.forEach { recipe -> page.add(page.row(recipe.title.orEmpty(), listOf(recipe.mealLabel.orEmpty(), recipe.listSubtitle?.ifBlank { null } ?: recipe.summary.orEmpty()).filter { it.isNotBlank() }.joinToString(" · ")) { if (active()) openRecipe(recipe.id) }, 16) }
        if (recipes.isEmpty()) page.add(page.note("برای این انتخاب غذایی پیدا نشد؛ فیلترها را تغییر بده."), 16)
        // Only one footer is shown: the spinner, the retry note, or "show more" when pagination
        // has more pages.
        if (busy) showLoading() else if (retryMore) { page.add(page.note("ادامهٔ فهرست دریافت نشد؛ موارد بالا در دسترس‌اند."), 20); page.add(page.button("تلاش دوباره", true).apply { setOnClickListener { load(true) } }, 16) }
        else pagination?.takeIf { it.hasMore }?.let { page.add(page.button("نمایش بیشتر").apply { setOnClickListener { load(true) } }, 20) }
        page.add(page.note("این دستورها جایگزین رژیم اختصاصی نیستند؛ مواد لازم را با حساسیت‌ها و نیازهای خودت تطبیق بده."), 24)
        val restoreContent = page
        // Restore the scroll position only if this page is still the current one.
        restoreContent.scroll.post { if (active() && this.page == restoreContent) restoreContent.scroll.scrollTo(0, scrollY) }
    }
}
