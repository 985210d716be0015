/*
 * Builds the checkup table screen on a CheckupPage and hands taps back through onRetry, onTest and
 * onFilter, which are read when a tap happens and so may be set after construction. render fills
 * the filter strip from CheckupCatalog.groups and the rows from the tests CheckupCatalog.matches
 * lets through. state puts a message over the table and clears the rows. render first calls
 * state(null, false), so a successful render replaces any earlier error.
 */
package ir.fenlaro.bardari.views.tools.checkups

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import ir.fenlaro.bardari.activities.tools.checkups.CheckupCatalog
import ir.fenlaro.bardari.models.PregnancyTest
import ir.fenlaro.bardari.views.tools.ToolCategoryStrip

/**
 * The table of pregnancy checkups: a week-range filter and one row per test. A null filter shows
 * every test.
 */
class CheckupListView(context: Context) {
    val page = CheckupPage(context, "جدول آزمایش‌ها")
    private val u = page.u
    private val filters = ToolCategoryStrip(context, u)
    private val status = page.text("", 12, u.muted)
    private val retry = page.action("تلاش دوباره", false)
    private val rows = u.column()
    var onRetry: () -> Unit = {}
    var onTest: (PregnancyTest) -> Unit = {}
    /**
     * Receives null when the first chip is tapped, otherwise the tapped group's value.
     */
    var onFilter: (String?) -> Unit = {}

    init {
        page.add(page.hero("آزمایش‌های بارداری", "آزمایش‌های هر بازه را مرور کن\nو نتیجه‌ها را کنار هم نگه دار."))
        page.add(filters, 20)
        page.add(status, 20)
        page.add(retry, 12)
        page.add(rows, 12)
        page.stretch(24)
        page.add(page.pill("زمان انجام هر آزمایش را با پزشک یا ماما هماهنگ کن."), 24)
        // The strip, the message and the retry button stay hidden until render or state shows
        // them.
        filters.visibility = View.GONE
        status.visibility = View.GONE
        retry.visibility = View.GONE
        retry.setOnClickListener { onRetry() }
    }

    fun render(tests: List<PregnancyTest>, selected: String?) {
        state(null, false)
        val groups = CheckupCatalog.groups(tests)
        // When CheckupCatalog finds no groups in the tests, the strip is hidden instead of showing
        // only the first chip.
        filters.visibility = if (groups.isEmpty()) View.GONE else View.VISIBLE
        // The first chip's key is null, so it reaches onFilter as null. Each group keeps its own
        // value as key, and its label is built with u.fa; two groups give three chips.
        filters.render(
            listOf<Pair<String?, String>>(null to "همه") + groups.map { it to "هفتهٔ ${u.fa(it)}" },
            selected,
        ) { onFilter(it) }
        // The rows are rebuilt on every render, so no row from an earlier list or filter remains.
        rows.removeAllViews()
        val visible = tests.filter { CheckupCatalog.matches(it, selected) }
        // When nothing matches, a single muted line takes the place of the rows.
        if (visible.isEmpty()) {
            rows.addView(page.text("هنوز آزمایشی برای این بازه ثبت نشده است.", 12, u.muted))
            return
        }
        // The first row has no top margin and each later one 12 dp, so three tests get 0, 12 and
        // 12.
        visible.forEachIndexed { index, test -> rows.addView(row(test), u.lp(top = if (index == 0) 0 else 12)) }
    }

    /** A message over the table; [retry] adds the retry button, a null message hides both. */
    fun state(message: String?, retry: Boolean) {
        status.text = message.orEmpty()
        status.visibility = if (message == null) View.GONE else View.VISIBLE
        this.retry.visibility = if (message != null && retry) View.VISIBLE else View.GONE
        // Showing a message also clears the rows, so an error never sits above an old table.
        if (message != null) rows.removeAllViews()
    }

    private fun row(test: PregnancyTest): LinearLayout = page.card().apply {
        val title = CheckupCatalog.title(test)
        val brief = CheckupCatalog.brief(test)
        val period = CheckupCatalog.period(test)
        addView(u.text(title, 14, true))
        if (brief.isNotBlank()) addView(page.text(brief, 11, u.muted), u.lp(top = 8))
        if (period.isNotBlank()) addView(u.badge("هفتهٔ ${u.fa(period)}"), u.lp(-2, top = 10))
        isClickable = true
        isFocusable = true
        // A blank brief is dropped, so the description is the title alone or the title and brief
        // joined by "، ".
        contentDescription = listOf(title, brief).filter(String::isNotBlank).joinToString("، ")
        setOnClickListener { onTest(test) }
    }
}
