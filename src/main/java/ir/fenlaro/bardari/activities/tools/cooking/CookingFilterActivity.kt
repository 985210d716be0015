/*
 * A filter screen lets the user choose an audience ("target") and a meal, then returns both to the
 * caller as a RESULT_OK result. Its choices come first from saved state, then from intent extras.
 * load() builds the shell page, shows a spinner and asks cookingSource() for the filter options.
 * The reply is validated, stale selections are reset, and render() runs. render() rebuilds the
 * whole page on every selection and restores the scroll offset. Returning to the screen reloads
 * the options while no request is pending.
 */
package ir.fenlaro.bardari.activities.tools.cooking

import android.content.Intent
import android.os.Bundle
import ir.fenlaro.bardari.models.CookingFilters
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.views.education.EducationUi
import ir.fenlaro.bardari.views.tools.ToolCategoryStrip

open class CookingFilterActivity : CookingActivity() {
    private var target: String? = null
    private var meal = "ALL"
    private var filters: CookingFilters? = null
    private var scrollY = 0
    /**
     * True from the start of a request until its current reply arrives.
     */
    private var loading = false
    /**
     * Lets the first onResume, which follows onCreate's own load, pass without reloading.
     */
    private var resumed = false

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // super.onCreate may have finished the activity, in which case nothing is loaded.
        if (isFinishing) return
        target = state?.getString("target") ?: intent.getStringExtra("target")
        meal = state?.getString("meal") ?: intent.getStringExtra("meal") ?: "ALL"
        scrollY = state?.getInt("scroll_y") ?: 0
        load()
    }

    override fun onResume() {
        super.onResume()
        if (resumed && active() && !loading) {
            // The offset is captured before load() replaces the page, so it can be restored after
            // the reload.
            scrollY = page.scroll.scrollY
            load()
            return
        }
        resumed = true
    }

    override fun onSaveInstanceState(out: Bundle) {
        out.putString("target", target)
        out.putString("meal", meal)
        out.putInt("scroll_y", if (hasPage()) page.scroll.scrollY else scrollY)
        super.onSaveInstanceState(out)
    }

    private fun shell() {
        show("فیلتر پختنی‌ها")
        page.add(page.hero("دستور مناسب تو", "مخاطب و وعده را مشخص کن\nتا انتخاب غذا ساده‌تر شود."))
    }

    private fun load() {
        if (!active()) return
        // The pre-incremented value tags this request, and the callbacks compare it through
        // current().
        val request = ++requestGeneration
        loading = true
        // Cleared so that render() returns early until fresh options arrive.
        filters = null
        shell()
        showLoading()
        cookingSource().filters(this, object : ApiController.ServerCallback {
            override fun onResponse(response: ApiResponse?) {
                if (!current(request)) return
                loading = false
                val resolved = response?.data?.cookingFilters
                // A null response, a false status, or missing or invalid filters all show the
                // failure message, whose retry calls load() again.
                if (response == null || !response.status || resolved == null || !resolved.valid) {
                    shell(); failed(response?.error) { load() }; return
                }
                filters = resolved
                // The target is kept only if its code is still in activeTargets. For example, a
                // saved "X" that is no longer offered falls back to initialTarget.
                target = target?.takeIf { value -> resolved.activeTargets.any { it.code == value } } ?: resolved.initialTarget
                // "ALL" is always kept, and any other meal not in activeMeals becomes "ALL".
                meal = meal.takeIf { value -> value == "ALL" || resolved.activeMeals.any { it.code == value } } ?: "ALL"
                // render(false) is passed because the page shell() just made is at offset 0, and
                // reading it would overwrite the restored scrollY.
                render(false)
            }

            override fun onFailed(errorMessage: String?) {
                if (!current(request)) return
                loading = false; shell(); failed(errorMessage) { load() }
            }
        })
    }

    private fun render(preserveScroll: Boolean = true) {
        if (!active()) return
        val source = filters ?: return
        // The offset is taken from the old page before shell() replaces it.
        if (preserveScroll && hasPage()) scrollY = page.scroll.scrollY
        shell()
        page.add(EducationUi.text(page.u, "برای چه کسی؟", 16, true), 28)
        val targets = source.activeTargets.map { (it.code ?: "") to (it.label ?: "") }
        if (targets.isEmpty()) page.add(page.note("فعلاً مخاطبی برای نمایش ثبت نشده است."), 14)
        choices(targets, target) { target = it; render() }
        page.add(page.note("برای کودک، سن، بافت غذا و آمادگی خوردن باید جدا بررسی شود."), 26)
        page.add(EducationUi.text(page.u, "وعدهٔ غذایی", 16, true), 36)
        // "ALL" is put first once, and any server entry with that code is dropped to avoid a
        // duplicate.
        choices(listOf("ALL" to "همه") + source.activeMeals.filter { it.code != "ALL" }.map { (it.code ?: "") to (it.label ?: "") }, meal) { meal = it; render() }
        page.add(page.button("نمایش پختنی‌ها", true).apply { setOnClickListener { if (active()) {
            setResult(RESULT_OK, Intent().putExtra("target", target).putExtra("meal", meal)); finish()
        } } }, 66)
        // The reset restores the same defaults that load() falls back to.
        page.add(page.button("پاک‌کردن فیلترها").apply { setOnClickListener { target = source.initialTarget; meal = "ALL"; render() } }, 16)
        val shown = page
        // The scroll waits for layout. It is skipped if another render has replaced the page in
        // the meantime.
        shown.scroll.post { if (active() && page === shown) shown.scroll.scrollTo(0, scrollY) }
    }

    private fun choices(values: List<Pair<String, String>>, selected: String?, onSelected: (String) -> Unit) {
        // A null selection is passed as an empty string, and the strip is appended below the
        // page's current content.
        val current = page; val strip = ToolCategoryStrip(this, current.u)
        strip.render(values, selected.orEmpty(), onSelected); page.add(strip, 14)
    }
}
