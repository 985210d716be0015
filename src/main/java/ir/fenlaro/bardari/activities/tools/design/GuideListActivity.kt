/*
 * Shows either a list of child food guides or a list of maternal vaccine guides, loaded from the
 * server and filtered by an age range or pregnancy period the user picks. onCreate restores the
 * selection, installs a back handler and renders, but it calls load only when the view model holds
 * no entries yet, so loaded data outlives recreation. load tags each request with a generation
 * number and maps a good response into GuideEntry objects on the UI thread. render rebuilds the
 * page from group, subpage, status and the model's entries. Subclasses can override foods and
 * fetch to change the mode and the data source.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.VaccineDetailActivity
import ir.fenlaro.bardari.activities.tools.food.FoodDetailActivity
import ir.fenlaro.bardari.activities.tools.toys.ToyAges
import ir.fenlaro.bardari.activities.tools.workspace.ToolWorkspaceActivity
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.views.tools.ToolCategoryStrip

open class GuideListActivity : DesignActivity() {
    /**
     * Switches the whole screen between food mode and vaccine mode: endpoint, labels, groups,
     * notes and detail screen.
     */
    protected open val foods: Boolean get() = true
    /**
     * The current filter: a standard label, an extra group taken from server data, or "همه", which
     * matches every entry.
     */
    private var group = ""
    /**
     * Empty for the main list; "age" shows the age picker instead, and back press clears it before
     * leaving the screen.
     */
    private var subpage = ""
    private lateinit var model: GuideListModel
    /**
     * Non-blank while loading or after a failure; render shows it in place of the empty-list note.
     */
    private var status = ""

    // Incremented on every load; responses from older requests are ignored.
    private var generation = 0

    /**
     * Fixed labels that lead each picker; server groups equivalent to one of them are not listed
     * twice.
     */
    private val standard: List<String>
        get() = if (foods) {
            listOf("۶ تا ۹ ماهگی", "۹ تا ۱۲ ماهگی", "۱ تا ۲ سالگی", "۲ تا ۶ سالگی")
        } else {
            listOf("قبل از بارداری", "بارداری", "پس از زایمان")
        }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Stops setup when the activity is already finishing, so no model, handler, render or
        // request is created.
        if (isFinishing) return
        val provider = ViewModelProvider(this)
        model = provider[GuideListModel::class.java]
        // The default is the first food age range in food mode, or the second vaccine period
        // (pregnancy) in vaccine mode.
        group = state?.getString("group") ?: standard[if (foods) 0 else 1]
        subpage = state?.getString("subpage") ?: ""
        // A first back press closes the age subpage. Otherwise the callback disables itself and
        // dispatches again so the default back action runs instead of looping into this callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (subpage.isNotBlank()) {
                    subpage = ""; render()
                } else {
                    isEnabled = false; onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        render()
        // A non-null entries list means an earlier load in this model succeeded, so recreation
        // does not send a new request.
        if (model.entries == null) load()
    }

    override fun onSaveInstanceState(out: Bundle) {
        out.putString("group", group)
        out.putString("subpage", subpage)
        super.onSaveInstanceState(out)
    }

    fun load() {
        // Two quick retries get generations 1 and 2; if the reply for 1 arrives late, it fails the
        // check below and is dropped.
        val request = ++generation
        status = "در حال دریافت اطلاعات…"
        render()
        fetch(object : ApiController.ServerCallback {
            override fun onFailed(errorMessage: String?) {
                runOnUiThread {
                    if (!active() || request != generation) return@runOnUiThread
                    status = "دریافت اطلاعات انجام نشد؛ دوباره تلاش کن."
                    render()
                }
            }

            override fun onResponse(response: ApiResponse?) {
                runOnUiThread {
                    if (!active() || request != generation) return@runOnUiThread
                    // Success needs both status true and non-null data; anything else goes through
                    // onFailed and shows the same message.
                    if (response?.status == true && response.data != null) {
                        val data = response.data!!
                        // Null strings become empty strings, so entries without a group never
                        // appear as picker options.
                        model.entries = if (foods) data.allow_foods.orEmpty().map {
                            GuideEntry(
                                it.title.orEmpty(),
                                it.brief.orEmpty(),
                                it.content.orEmpty(),
                                it.ageGroup.orEmpty(),
                                it.banner?.url,
                                it.video?.url
                            )
                        } else data.vaccines.orEmpty().map {
                            GuideEntry(
                                it.title.orEmpty(),
                                it.brief.orEmpty(),
                                it.content.orEmpty(),
                                it.ageGroup.orEmpty(),
                                it.banner?.url,
                                it.video?.url
                            )
                        }
                        status = ""
                        render()
                    } else onFailed(null)
                }
            }
        })
    }

    /**
     * The data source. It sends an empty parameter map to the food or vaccine list endpoint.
     */
    protected open fun fetch(callback: ApiController.ServerCallback) {
        ApiController.request(
            this,
            if (foods) ApiController.TOOLS_ALLOW_FOODS_LIST else ApiController.TOOLS_VACCINES_LIST,
            HashMap(),
            callback
        )
    }

    /**
     * "همه" accepts everything; food groups are compared with ToyAges.same and vaccine groups by
     * normalized text.
     */
    private fun matches(value: String) =
        group == "همه" || if (foods) ToyAges.same(value, group) else normalize(value) == normalize(group)

    /**
     * Makes label variants compare equal. For example, "دوران بارداری" loses its first word and
     * trims to "بارداری", which equals the standard label. Zero-width non-joiners become spaces,
     * and runs of whitespace collapse.
     */
    private fun normalize(value: String) =
        value.replace("دوران", "").replace("از زایمان", "زایمان")
            .replace("\u200c", " ").trim().replace(Regex("\\s+"), " ")

    /**
     * Each change to group, subpage or status in this class is followed by a call here.
     */
    fun render() {
        if (!active()) return
        val art = if (foods) R.drawable.tools_art_foods else R.drawable.tools_art_vaccineguide
        show(
            when {
                subpage == "age" -> "سن کودک برای خوراکی‌ها"
                foods -> "خوراکی‌های مجاز"
                else -> "راهنمای واکسن‌ها"
            }
        )
        if (subpage == "age") {
            page.add(page.hero("سن، تنها معیار نیست", "آمادگی و مهارت خوردن کودک\nرا هم در نظر بگیر.", art))
            // Order: standard ranges, then distinct non-blank server groups not equivalent to any
            // standard range, then "همه" last.
            val keys = standard + model.entries.orEmpty().map { it.group }.filter { it.isNotBlank() }.filter { value -> standard.none { ToyAges.same(it, value) } }.distinct() + "همه"
            keys.forEach { item ->
                page.add(
                    page.row(
                        item,
                        if (item == standard[0]) "شروع غذای کمکی" else "بافت متناسب با مهارت خوردن",
                        84,
                        ToyAges.same(item, group)
                    ) {
                        // Choosing an age also closes the subpage, returning to the filtered list.
                        group = item; subpage = ""; render()
                    },
                    18
                )
            }
            page.add(
                page.note(
                    "اگر کودک زیر ۶ ماه است یا در خوردن مشکل دارد، پیش از شروع با پزشک یا مرکز بهداشت مشورت کن."
                ), 32
            )
            return
        }
        page.add(
            page.hero(
                if (foods) "خوراکی مناسب کودکت" else "راهنمای واکسن مادر",
                if (foods) "راهنمای انتخاب و آماده‌سازی\nمتناسب با سن و آمادگی کودک" else "قبل از بارداری، دوران بارداری\nو پس از زایمان",
                art
            )
        )
        // Food mode uses a button that opens the age subpage, while vaccine mode gets an inline
        // category strip.
        if (foods) page.button("سن کودک: $group", false) {
            subpage = "age"; render()
        }
        else {
            // Built like the age keys, except that equivalence here uses normalize instead of
            // ToyAges.same.
            val values = standard + model.entries.orEmpty().map { it.group }
                .filter { it.isNotBlank() }.filter { value -> standard.none { normalize(it) == normalize(value) } }.distinct() + "همه"
            val strip = ToolCategoryStrip(this, page.u)
            strip.render(values.map { it to it }, group) {
                group = it; render()
            }
            page.add(strip, 12)
        }
        page.add(
            page.note(
                if (foods) "غذای کمکی معمولاً حدود ۶ ماهگی و با نشانه‌های آمادگی شروع می‌شود؛ شیر همچنان بخش اصلی تغذیه است." else "انتخاب و زمان واکسن به شرایط تو بستگی دارد؛ برنامه را با پزشک یا مرکز بهداشت هماهنگ کن."
            ), 20
        )
        page.heading(if (foods) "پیشنهادهای این بازه" else "در دوران $group")
        // Filtering ignores status, so earlier entries stay listed under the status note during a
        // reload or after a failed retry.
        val entries = model.entries.orEmpty().filter { matches(it.group) }
        if (status.isNotBlank()) {
            page.add(page.note(status), 20)
            // The retry button is offered only when the status is not the loading text.
            if (!status.contains("در حال")) page.button("تلاش دوباره", false) { load() }
        } else if (entries.isEmpty()) page.add(
            page.note(
                "هنوز اطلاعاتی برای این انتخاب ثبت نشده است."
            ), 18
        )
        entries.forEach { item ->
            page.add(
                page.row(item.title, item.brief, 80) {
                    // Both detail screens receive the same fields in the same order.
                    if (foods) FoodDetailActivity.start(
                        this,
                        item.title,
                        item.brief,
                        item.banner,
                        item.group,
                        item.content,
                        item.video
                    )
                    else VaccineDetailActivity.start(
                        this,
                        item.title,
                        item.brief,
                        item.banner,
                        item.group,
                        item.content,
                        item.video
                    )
                }, 16
            )
        }
        page.add(
            page.row(
                if (foods) "چه چیزهایی مناسب نیست؟" else "قبل از مراجعه چه بدانم؟",
                if (foods) "عسل، آبمیوه و نکات حساسیت و بافت غذا" else "سوابق، حساسیت‌ها و پرسش‌های ضروری",
                92,
                false,
                R.drawable.toy_ic_shield
            ) {
                // The extra tells the notes screen which guide set to show.
                startActivity(
                    Intent(
                        this,
                        GuideNotesActivity::class.java
                    ).putExtra("guide", if (foods) "foods" else "vaccines")
                )
            }, 24
        )
        // Everything below is shown only in vaccine mode.
        if (foods) return
        page.button("دفتر واکسن کودک", false, 28) {
            startActivity(
                Intent(
                    this,
                    ToolWorkspaceActivity::class.java
                ).putExtra("tool_id", "vaccines")
            )
        }
    }
}
