/*
 * Lists pregnancy-care topics fetched from the server, with a strip of period chips that filters
 * them by age group. The fetched entries live in a `CareListModel` from `ViewModelProvider`, so a
 * recreated activity reuses them instead of fetching again. Only the chosen period goes into the
 * saved state. `status` decides whether a note or the list is shown. `generation` makes callbacks
 * from older requests do nothing. `render` is called after every change and adds the whole page
 * again after `show`.
 */
package ir.fenlaro.bardari.activities.tools

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.design.DesignActivity
import ir.fenlaro.bardari.models.PregnancyCare
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.views.tools.ToolCategoryStrip

class PregnancyCareActivity : DesignActivity() {
    private lateinit var model: CareListModel
    /**
     * A sentinel value that is also placed first in the strip and matches every entry.
     */
    private var period = "همه"
    /**
     * When empty, the filtered list is shown. Otherwise only this message is shown.
     */
    private var status = ""
    private var generation = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        period = savedInstanceState?.getString("period") ?: "همه"
        model = ViewModelProvider(this).get(CareListModel::class.java)
        render()
        // Fetches only when the model holds no entries. A failed load leaves them null, so a
        // recreated activity tries again.
        if (model.entries == null) load()
    }

    /**
     * The single point where the request is made, so a subclass can supply another source.
     */
    protected open fun fetch(callback: ApiController.ServerCallback) {
        ApiController.request(this, ApiController.TOOLS_PREGNANCY_CARES_LIST, HashMap(), callback)
    }

    fun load() {
        // Captured so that only the latest request's callbacks change `status` or the entries.
        val request = ++generation
        status = "در حال دریافت مراقبت‌ها…"
        render()
        fetch(object : ApiController.ServerCallback {
            override fun onFailed(errorMessage: String?) = runOnUiThread {
                if (active() && request == generation) {
                    status = "دریافت اطلاعات انجام نشد؛ دوباره تلاش کن."
                    render()
                }
            }
            override fun onResponse(response: ApiResponse?) = runOnUiThread {
                if (active() && request == generation) {
                    // The list is accepted only with a true status and a non-null list. Anything
                    // else shows the failure message.
                    if (response?.status == true && response.data?.pregnancy_cares != null) {
                        model.entries = response.data!!.pregnancy_cares
                        status = ""
                        render()
                    } else onFailed(null)
                }
            }
        })
    }

    fun render() {
        if (!active()) return
        show("مراقبت بارداری")
        page.add(
            page.hero("مراقبت‌های این دوره", "موضوع‌ها را بر اساس\nهفتهٔ بارداری مرور کن.", R.drawable.tools_art_care)
        )
        // Builds the distinct, sorted, non-blank groups with the sentinel first. For example,
        // groups "B", "A", "A" and blank give the sentinel, "A", "B".
        val periods = listOf("همه") + model.entries.orEmpty()
            .mapNotNull { it.ageGroup?.takeIf(String::isNotBlank) }
            .distinct().sorted()
        val strip = ToolCategoryStrip(this, page.u)
        strip.render(
            periods.map { it to page.u.fa(it) },
            period
        ) {
            // Changing the chip only filters and re-renders. No new request is made.
            period = it
            render()
        }
        page.add(strip, 20)

        when {
            status.isNotBlank() -> {
                page.add(page.note(status), 28)
                // The loading message contains the checked substring, so the retry button appears
                // only for the failure message.
                if (!status.contains("در حال")) page.button("تلاش دوباره", false) { load() }
            }
            else -> {
                // Entries with a null age group match only the sentinel period.
                val visible = model.entries.orEmpty().filter {
                    period == "همه" || it.ageGroup == period
                }
                if (visible.isEmpty()) page.add(page.note("هنوز مراقبتی برای این بازه ثبت نشده است."), 28)
                visible.forEach { care: PregnancyCare ->
                    page.add(
                        page.row(
                            care.title.orEmpty(),
                            care.brief.orEmpty(),
                            78
                        ) {
                            // Null text fields are passed as empty strings. The banner and video
                            // URLs may be null.
                            PregnancyCareDetailActivity.start(
                                this,
                                care.title.orEmpty(),
                                care.brief.orEmpty(),
                                care.banner?.url,
                                care.ageGroup.orEmpty(),
                                care.content.orEmpty(),
                                care.video?.url
                            )
                        },
                        16
                    )
                }
            }
        }
        page.stretch()
        // This footer note is added in every state, after either the status note or the list.
        page.add(page.note("زمان و نوع مراقبت را متناسب با شرایطت با پزشک هماهنگ کن.", 48), 24)
    }

    /**
     * Entries are not saved here because they survive in the view model. `status` is not saved
     * either.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("period", period)
        super.onSaveInstanceState(outState)
    }
}
