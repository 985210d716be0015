/*
 * Runs four personal tracking tools in one activity, picked by the "tool_id" extra: a daily mood
 * and symptom log, menstrual cycle dates, child growth measurements, and a report for a doctor
 * visit. The activity switches between home, history, edit, preview and export screens by
 * rebuilding the whole page in render(). Records are read once on an IO thread into `records`.
 * While `loading` is set, only a waiting note is drawn, and `working` blocks new actions while a
 * save, delete, report build or PDF job runs. Form input lives in the `draft` Bundle, which
 * `capture()` refills from the visible inputs before every redraw, and the draft, screen, range
 * and sections are kept in the saved instance state. Saves and deletes go through `model.mutate`,
 * and the report text becomes a PDF that is either written to a chosen document or shared.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.workspace.ToolChange
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import ir.fenlaro.bardari.activities.tools.workspace.ToolReportTooLarge
import ir.fenlaro.bardari.activities.tools.workspace.ToolReports
import ir.fenlaro.bardari.activities.tools.workspace.ToolWorkspaceModel
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.views.PersianDate
import ir.fenlaro.bardari.views.tools.ToolCategoryStrip
import ir.fenlaro.bardari.views.tools.ToolsCatalog
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PersonalToolsActivity : DesignActivity() {
    internal lateinit var model: ToolWorkspaceModel
    /**
     * A missing extra falls back to "symptoms". onCreate finishes the activity for any value other
     * than the four supported tools.
     */
    val kind get() = intent.getStringExtra("tool_id") ?: "symptoms"
    /**
     * Set while a save, delete, child creation, report build or PDF job is in flight. navigate,
     * save, generateReport, preparePdf and the delete dialog do nothing while it is true, and
     * render disables the page body.
     */
    internal var working = false
    /**
     * False until the records have loaded and whenever a job is running.
     */
    val ready get() = !loading && !working
    /**
     * One of "home", "history", "edit", "preview" or "export". title() and every tool builder
     * branch on it, and only this class can change it.
     */
    var screen = "home"
        internal set
    /**
     * Holds records of every kind, including "child" entries. items() and growth() filter it again
     * on each redraw.
     */
    internal var records: List<ToolRecord> = emptyList()
    private var loading = true
    /**
     * Id of the selected child record for the growth tool. It is empty when no child exists, and
     * growth() resets it to the first child when the id no longer matches any record.
     */
    internal var child = ""
    /**
     * Form values of the current screen, keyed by field name. Text inputs are stored as strings by
     * capture(), "date" and "end_date" as longs, "ongoing" and "report_options" as booleans, and
     * choice selections as strings.
     */
    internal var draft = Bundle()
    /**
     * Stash keyed by child id. Each entry holds "values" (that child's draft), "editing" and "id",
     * so switching children keeps each child's unfinished form.
     */
    private var childDrafts = Bundle()
    /**
     * Id of the record being edited, or null for a new entry. It decides whether the delete button
     * appears and whether save() updates or inserts.
     */
    internal var editing: String? = null
    /**
     * Id for a new record. It is kept in the instance state, so a form resumed after recreation
     * saves under the same id, and the insert branch of save() skips an id that is already stored.
     */
    internal var draftId = UUID.randomUUID().toString()
    /**
     * The report range defaults to seven days ending at ToolDates.day(): six days back plus the
     * end day. monthHistory switches the mood history between week and month. `sections` keeps
     * insertion order and starts with mother and symptoms. `report` and `reportCount` hold the
     * generated text and its entry count. `reportFile` holds the last PDF and is not written to
     * the instance state.
     */
    private var from = ToolDates.day() - 6 * 86_400_000L; private var through = ToolDates.day(); private var monthHistory = false; private val sections = linkedSetOf("mother", "symptoms"); private var report = ""; private var reportCount = 0; private var reportFile: File? = null
    /**
     * Inputs on the current screen, keyed by their draft key. The map is cleared and refilled on
     * each render, read by capture(), and used by save() for the hint shown in error messages.
     */
    private val fields = linkedMapOf<String, EditText>()
    /**
     * Launchers must be registered before the activity starts, so this one is created with the
     * instance. The callback ignores a cancelled picker (null URI), a missing PDF or an inactive
     * activity. Otherwise it passes the chosen URI and the prepared file to the saveDocument(uri,
     * file) overload inside a coroutine.
     */
    private val saveDocument = registerForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { resolved ->
        val file = reportFile
        if (resolved == null || file == null || !active()) return@registerForActivityResult
        lifecycleScope.launch {
            saveDocument(resolved, file)
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Skips all setup when the activity is already finishing after super.onCreate.
        if (isFinishing) return
        if (kind !in setOf("symptoms", "cycle", "growth", "medical")) { finish(); return }
        // Each value is restored from the saved state when one exists and otherwise keeps its
        // initial default. The section list replaces the defaults only when a saved list is
        // present.
        childDrafts = state?.getBundle("child_drafts") ?: Bundle(); screen = state?.getString("screen") ?: "home"; child = state?.getString("child") ?: ""; editing = state?.getString("editing"); draft = state?.getBundle("draft") ?: Bundle(); draftId = state?.getString("draft_id") ?: draftId; from = state?.getLong("from") ?: from; through = state?.getLong("through") ?: through; monthHistory = state?.getBoolean("month_history") ?: false; state?.getStringArrayList("sections")?.let { sections.clear(); sections.addAll(it) }; report = state?.getString("report") ?: ""; reportCount = state?.getInt("report_count") ?: 0
        // Preview and export need report text. If none was restored, the activity opens on home
        // instead of an empty report.
        if (screen in listOf("preview", "export") && report.isBlank()) screen = "home"
        // The factory gives ToolWorkspaceModel the application context and the account id from
        // PrefManager. ViewModelProvider keeps the instance across configuration changes, so the
        // factory runs only when no model exists yet.
        model = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ToolWorkspaceModel(applicationContext, PrefManager(this@PersonalToolsActivity).accountId) as T
        })[ToolWorkspaceModel::class.java]
        // On any inner screen, back steps up one level: export goes to preview, and every other
        // screen goes to home. On home, the callback disables itself and re-dispatches, so the
        // next handler or the default back behaviour runs.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (screen != "home") navigate(if (screen == "export") "preview" else "home")
                else { isEnabled = false; onBackPressedDispatcher.onBackPressed() }
            }
        })
        render()
        lifecycleScope.launch {
            try {
                // The read runs on Dispatchers.IO, and its result is applied only while active()
                // is true.
                records = withContext(Dispatchers.IO) { loadRecords() }
                if (active()) { loading = false; render() }
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the activity is not reported as a read
                // failure. Any other error clears `loading`, leaves `records` empty and shows a
                // message.
                if (e is CancellationException) throw e
                loading = false; render(); error("خواندن ثبت‌ها انجام نشد.")
            }
        }
        // repeatOnLifecycle cancels observeChanges when the activity stops and starts it again on
        // the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeChanges()
            }
        }
    }

    /**
     * Recurses through the view tree, because disabling a ViewGroup leaves its children enabled.
     */
    internal fun setEnabled(view: View, value: Boolean) {
        view.isEnabled = value
        if (view is ViewGroup) repeat(view.childCount) { setEnabled(view.getChildAt(it), value) }
    }

    /**
     * Must run before any redraw, navigation or save, because the page is rebuilt and typed text
     * exists only in the EditTexts until it is copied into draft.
     */
    private fun capture() = fields.forEach { (key, input) -> draft.putString(key, input.text.toString()) }
    /**
     * Ignored while inactive or while a job is running. It captures input first, so a draft
     * survives the screen change.
     */
    fun navigate(next: String) { if (active() && !working) { capture(); screen = next; render() } }
    /**
     * capture() runs first so text typed since the last redraw is saved too.
     */
    override fun onSaveInstanceState(out: Bundle) {
        capture(); out.putString("report", report); out.putInt("report_count", reportCount)
        out.putString("screen", screen); out.putString("child", child); out.putString("editing", editing); out.putBundle("draft", draft); out.putBundle("child_drafts", childDrafts); out.putString("draft_id", draftId); out.putLong("from", from); out.putLong("through", through); out.putBoolean("month_history", monthHistory); out.putStringArrayList("sections", ArrayList(sections)); super.onSaveInstanceState(out)
    }

    /**
     * Entries of the current tool, newest date first. Entries on the same date are ordered by
     * newest "recorded_at". For growth, only entries whose "child" value matches the selected
     * child are kept.
     */
    private fun items() = records.filter { it.kind == kind && (kind != "growth" || it.values.optString("child") == child) }.sortedWith(compareByDescending<ToolRecord> { it.date }.thenByDescending { it.values.optLong("recorded_at") })
    /**
     * The draft's "date", or today when none has been picked. A new entry therefore shows and
     * saves today's date.
     */
    private fun date() = draft.getLong("date", ToolDates.day())
    private fun metric(key: String) = draft.getString(key).orEmpty()
    private fun title() = when (kind) {
        "symptoms" -> when (screen) { "history" -> "تاریخچهٔ حال روزانه"; "edit" -> "ثبت حال روزانه"; else -> "علائم و حال روزانه" }
        "cycle" -> when (screen) { "history" -> "دوره‌های ثبت‌شده"; "edit" -> "ثبت دورهٔ قاعدگی"; else -> "تاریخچهٔ قاعدگی" }
        "growth" -> when (screen) { "history" -> "تاریخچهٔ رشد"; "edit" -> "ثبت رشد کودک"; else -> "رشد کودک" }
        else -> when (screen) { "preview" -> "پیش‌نمایش گزارش پزشک"; "export" -> "دریافت گزارش پزشک"; else -> "گزارش برای پزشک" }
    }

    /**
     * capture() saves typed text before `fields` is cleared. The builder for `kind` then
     * re-creates the inputs, which read their values back from draft. Disabling runs after the
     * build, so views created during a job are also inert.
     */
    fun render() {
        if (!active()) return
        capture(); fields.clear(); show(title())
        if (loading) { page.add(page.note("در حال خواندن ثبت‌ها…")); return }
        when (kind) { "growth" -> growth(); "cycle" -> cycle(); "symptoms" -> mood(); "medical" -> medical() }
        if (working) setEnabled(page.body, false)
    }

    /**
     * Registers the input so capture() and save() find it, and seeds its text from draft.
     */
    private fun field(key: String, label: String, number: Boolean = false, lines: Int = 1) { fields[key] = page.input(key, label, metric(key), number, lines) }
    /**
     * The picked day replaces the draft "date" and triggers a redraw.
     */
    private fun dayPicker(label: String = "تاریخ ثبت") { page.date(label, date()) { capture(); draft.putLong("date", it); render() } }
    /**
     * Opens the edit screen with a fresh draft. For an existing record, each JSON value is copied
     * in as a string and "end" becomes the long "end_date". "ongoing" is true only when no end
     * exists. A new entry gets a new draftId and no date, so date() falls back to today.
     */
    private fun edit(record: ToolRecord?) {
        capture(); draft = Bundle(); editing = record?.id; draftId = record?.id ?: UUID.randomUUID().toString(); record?.let { draft.putLong("date", it.date); it.values.keys().forEach { key -> draft.putString(key, it.values.optString(key)) }; if (it.values.has("end")) draft.putLong("end_date", it.values.optLong("end")); draft.putBoolean("ongoing", !it.values.has("end")) }; screen = "edit"; render()
    }

    /**
     * The subtitle line is added only when it is not blank.
     */
    private fun summaryCard(title: String, value: String, subtitle: String = "", height: Int = 110) {
        page.add(page.card(height).apply {
            addView(page.u.text(title, 13, true)); addView(page.text(value, 17, page.u.purple), page.u.lp(top = 22)); if (subtitle.isNotBlank()) addView(page.text(subtitle, 11, page.u.muted), page.u.lp(top = 18))
        }, 22)
    }

    private fun mood() {
        if (screen == "edit") {
            val dateButton = page.action(ToolDesignPage.dateLabel(date()), false) {
                ToolDesignPage.chooseDate(this, date()) { capture(); draft.putLong("date", it); render() }
            }
            dateButton.textSize = 11f; dateButton.background = InsetDrawable(page.u.shape(page.u.lavender, 10), 0, page.u.dp(8), 0, page.u.dp(8))
            page.add(page.u.row().apply { addView(dateButton, page.u.lp(124, 48)) }); page.heading("حالت چطور است؟")
            val moods = page.u.row()
            for (item in listOf("خوب", "معمولی", "بی‌حال")) {
                // An unset mood counts as "معمولی", the same default that save() writes.
                val selected = (draft.getString("mood") ?: "معمولی") == item
                moods.addView(page.u.column().apply {
                    background = page.u.shape(if (selected) page.u.lavender else page.u.surface, 18, true); setPadding(page.u.dp(10), page.u.dp(10), page.u.dp(10), page.u.dp(10)); isSelected = selected; isClickable = true; isFocusable = true; contentDescription = "حال ${item}${if (selected) "، انتخاب فعلی" else ""}"
                    addView(MoodFace(this@PersonalToolsActivity, item), page.u.lp(30, 30).apply { gravity = Gravity.CENTER })
                    addView(page.text(item, 13, page.u.purple).apply { gravity = Gravity.CENTER }, page.u.lp(top = 12))
                    // Each tap stores the choice and redraws, which moves the highlight to the
                    // tapped face.
                    setOnClickListener { capture(); draft.putString("mood", item); render() }
                }, LinearLayout.LayoutParams(0, -2, 1f).apply { leftMargin = page.u.dp(5); rightMargin = page.u.dp(5) })
            }
            page.add(moods, 20); page.heading("چه علائمی داشتی؟")
            val strip = ToolCategoryStrip(this, page.u)
            // The chosen symptom goes to "symptom". save() adds a severity only when a symptom has
            // been chosen.
            strip.render(listOf("خستگی", "تهوع", "سوزش معده", "نفخ", "سردرد", "بدون علامت").map { it to it }, metric("symptom")) { capture(); draft.putString("symptom", it); render() }
            page.add(strip, 12)
            page.heading("شدت علامت انتخاب‌شده"); page.choices(listOf("خفیف", "متوسط", "شدید"), draft.getString("severity") ?: "خفیف") { capture(); draft.putString("severity", it); render() }
            // deleteAction() adds a button only when an existing record is open.
            field("sleep", "خواب شب گذشته · ساعت", true); field("note", "یادداشت اختیاری", false, 3); page.stretch(); page.button("ذخیره حال امروز") { save() }; deleteAction(); return
        }
        page.add(page.hero(if (screen == "history") "روزهایت را مرور کن" else "امروز چه حسی داری؟", if (screen == "history") "ثبت‌هایت، به ترتیب تاریخ\nو بدون قضاوت دربارهٔ حالت" else "حال و علامت را ثبت کن؛\nبرای خودت، با چند انتخاب ساده.", R.drawable.tools_art_symptoms))
        // In month mode, the range starts on the first day of the current solar month, taken from
        // PersianDate. In week mode, it starts on the Saturday that Calendar sets in the current
        // week, moved back seven days if that Saturday lies after now, so the start is the most
        // recent Saturday. Entries dated after today are excluded. The bottom button opens today's
        // record if one exists, and a new entry otherwise.
        if (screen == "history") { page.choices(listOf("این هفته", "این ماه"), if (monthHistory) "این ماه" else "این هفته", 2) { monthHistory = it == "این ماه"; render() }; val start = if (monthHistory) PersianDate().let { ToolDates.fromSolar(it.shYear, it.shMonth, 1) } else { val value = Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY); if (timeInMillis > System.currentTimeMillis()) add(Calendar.DAY_OF_YEAR, -7) }; ToolDates.day(value.timeInMillis) }; val filtered = items().filter { it.date >= start && it.date <= ToolDates.day() }; filtered.forEach { record -> page.add(page.row(ToolDesignPage.dateLabel(record.date), moodSummary(record), 118) { edit(record) }, 18) }; if (filtered.isEmpty()) page.add(page.note("در این بازه هنوز حالی ثبت نشده است."), 24); page.stretch(); page.button("ثبت حال امروز") { edit(items().firstOrNull { it.date == ToolDates.day() }) }; return }
        // With no entry for today, the card shows a not-recorded message, and the face is not
        // drawn.
        val today = items().firstOrNull { it.date == ToolDates.day() }; val mood = today?.values?.optString("mood") ?: "معمولی"
        page.add(page.card(166).apply { addView(page.text(ToolDesignPage.dateLabel(ToolDates.day()), 12, page.u.muted)); addView(page.u.row().apply { if (today != null) addView(MoodFace(this@PersonalToolsActivity, mood), page.u.lp(32, 32)); addView(page.u.text(if (today == null) "هنوز حال امروز ثبت نشده" else "حال $mood", 20, true, page.u.purple), LinearLayout.LayoutParams(0, -2, 1f).apply { rightMargin = page.u.dp(14) }) }, page.u.lp(top = 28)); if (today != null) addView(page.chips(listOf(today.values.optString("symptom").ifBlank { "بدون علامت ثبت‌شده" }, "خواب · ${ToolDates.fa(today.values.optString("sleep").ifBlank { "—" })} ساعت")), page.u.lp(top = 24)) }, 22)
        // items() is ordered newest first, so the first entry dated before today is the most
        // recent earlier day.
        page.button("ثبت یا ویرایش حال امروز") { edit(today) }; page.heading("ثبت قبلی"); val previous = items().firstOrNull { it.date < ToolDates.day() }; if (previous != null) page.add(page.row(ToolDesignPage.dateLabel(previous.date), moodSummary(previous), 96) { edit(previous) }, 22) else page.add(page.note("هنوز ثبت قبلی نداری."), 20); page.button("تاریخچهٔ حال روزانه", false, 28) { navigate("history") }; page.add(page.note("این دفتر برای ثبت تجربهٔ توست و علائم را تشخیص‌گذاری نمی‌کند."), 28)
    }

    /**
     * Example: mood "خوب", symptom "سردرد", severity "شدید", sleep "7" gives "خوب · سردرد · شدید ·
     * خواب 7 ساعت", with the 7 passed through ToolDates.fa. Severity is left out when there is no
     * symptom or the symptom is "بدون علامت". Blank and null parts are dropped before joining.
     */
    private fun moodSummary(record: ToolRecord) = listOf(record.values.optString("mood"), record.values.optString("symptom").ifBlank { "بدون علامت ثبت‌شده" }, record.values.optString("severity").takeIf { record.values.optString("symptom").isNotBlank() && record.values.optString("symptom") != "بدون علامت" }, record.values.optString("sleep").takeIf { it.isNotBlank() }?.let { "خواب ${ToolDates.fa(it)} ساعت" }).filterNotNull().filter { it.isNotBlank() }.joinToString(" · ")

    private fun cycle() {
        page.add(page.hero(if (screen == "edit") "تاریخ‌های این دوره" else if (screen == "history") "تاریخچهٔ دوره‌ها" else "چرخه‌های من", if (screen == "edit") "شروع را ثبت کن و پس از پایان،\nتاریخ پایان را اضافه کن." else "شروع و پایان دوره‌هایت\nرا منظم ثبت کن.", R.drawable.tools_art_cycle))
        if (screen == "edit") {
            // "ongoing" defaults to true for a new period. Picking an end date sets it to false,
            // and the switch sets it directly; each change redraws.
            dayPicker("روز شروع"); val ongoing = draft.getBoolean("ongoing", true); page.add(page.text("روز پایان · اختیاری", 12, page.u.muted), 26); page.button(if (ongoing) "انتخاب تاریخ پایان" else ToolDesignPage.dateLabel(draft.getLong("end_date", date())), false, 10) { ToolDesignPage.chooseDate(this, draft.getLong("end_date", date())) { capture(); draft.putLong("end_date", it); draft.putBoolean("ongoing", false); render() } }; page.add(Switch(this).apply { text = "هنوز ادامه دارد"; isChecked = ongoing; typeface = page.text("").typeface; setTextColor(page.u.ink); background = page.u.shape(page.u.surface, 20, true); setPadding(page.u.dp(16), page.u.dp(16), page.u.dp(16), page.u.dp(16)); minimumHeight = page.u.dp(64); setOnCheckedChangeListener { _, enabled -> capture(); draft.putBoolean("ongoing", enabled); render() } }, 28); field("note", "یادداشت اختیاری", false, 3); page.stretch(); page.button("ذخیره دوره") { save() }; deleteAction(); return
        }
        val eventList = items()
        if (screen == "history") {
            eventList.forEach { event ->
                val end = event.values.takeIf { it.has("end") }?.optLong("end")
                // A period with no "end" is shown as still open. The length counts both ends: a
                // start on day 1 and an end on day 5 give distance 4 + 1 = 5 days.
                page.add(page.row(ToolDesignPage.dateLabel(event.date), if (end == null) "در حال ثبت · پایان ثبت نشده" else "تا ${ToolDesignPage.dateLabel(end)} · ${ToolDates.fa(distance(end, event.date) + 1)} روز", 126) { edit(event) }, 22)
            }
            if (eventList.isEmpty()) page.add(page.note("هنوز دوره‌ای ثبت نشده است."), 24)
            page.stretch(); page.button("ثبت دوره") { edit(null) }; return
        }
        val latest = eventList.firstOrNull()
        // The newest period fills the card with its start and, if recorded, its end.
        if (latest != null) summaryCard(if (latest.values.has("end")) "دورهٔ ثبت‌شده" else "در حال ثبت", "شروع: ${ToolDesignPage.dateLabel(latest.date)}", if (latest.values.has("end")) "پایان: ${ToolDesignPage.dateLabel(latest.values.optLong("end"))}" else "تاریخ پایان هنوز ثبت نشده است.", 154) else page.add(page.note("برای شروع، تاریخ اولین دوره را ثبت کن."), 24)
        val lastEnded = eventList.firstOrNull { it.values.has("end") }
        val stats = page.u.row()
        // The first stat is the day gap between the two newest starts. The list is newest first,
        // so the gap is positive: starts on the 3rd and the 31st give 28 days. The second stat is
        // the inclusive length of the newest period that has an end. Each stat shows "—" when it
        // has no data.
        for ((value, label) in listOf((if (eventList.size >= 2) ToolDates.fa(distance(eventList[0].date, eventList[1].date)) + " روز" else "—") to "فاصلهٔ دو شروع آخر", (lastEnded?.let { ToolDates.fa(distance(it.values.optLong("end"), it.date) + 1) + " روز" } ?: "—") to "طول آخرین خون‌ریزی")) {
            stats.addView(page.u.column().apply { addView(page.u.text(value, 28, true, page.u.purple).apply { gravity = Gravity.CENTER }); addView(page.text(label, 11, page.u.muted).apply { gravity = Gravity.CENTER }, page.u.lp(top = 16)) }, LinearLayout.LayoutParams(0, -2, 1f))
        }
        page.add(page.card(132).apply { addView(stats) }, 22)
        // Opens the period that is still open, if there is one, and a new period otherwise.
        page.button("ثبت یا ویرایش دوره") { edit(eventList.firstOrNull { !it.values.has("end") }) }
        page.button("مشاهدهٔ دوره‌های قبلی", false, 16) { navigate("history") }; page.add(page.note("این بخش تاریخچهٔ ثبت‌های توست؛ تاریخ تخمک‌گذاری را قطعی تعیین نمی‌کند."), 30)
    }

    private fun growth() {
        // Children are ordered by birth date, so the fallback selection is the oldest child.
        val children = records.filter { it.kind == "child" }.sortedBy { it.date }
        if (children.none { it.id == child }) child = children.firstOrNull()?.id.orEmpty()
        val current = children.find { it.id == child }; val entries = items(); val latest = entries.firstOrNull()
        // Age in months is whole days since birth divided by 30 with integer division, floored at
        // 0. For example, 95 days gives 3 months.
        page.add(page.hero(if (screen == "edit") "اندازه‌گیری تازه" else if (screen == "history") "مسیر رشد ${current?.title.orEmpty()}" else "رشد ${current?.title ?: "کودک"}، قدم‌به‌قدم", if (current == null) "کودک را انتخاب کن یا پرونده‌اش را اضافه کن." else "${ToolDates.fa((distance(ToolDates.day(), current.date) / 30).coerceAtLeast(0))} ماهه\n${if (latest == null) "هنوز اندازه‌ای ثبت نشده" else "آخرین ثبت: ${ToolDesignPage.dateLabel(latest.date)}"}", R.drawable.tools_art_growth))
        // The selector is shown only when there is more than one child, and picking a name goes
        // through switchChild.
        if (children.size > 1) page.button("کودک: ${current?.title.orEmpty()}", false) { AlertDialog.Builder(this).setItems(children.map { it.title }.toTypedArray()) { _, index -> switchChild(children[index].id) }.show() }
        // Without a selected child, the only action offered is adding one.
        if (current == null) { page.button("افزودن کودک") { addChild() }; return }
        if (screen == "edit") { dayPicker("تاریخ اندازه‌گیری"); field("weight", "وزن · کیلوگرم", true); field("height", "قد · سانتی‌متر", true); field("head", "دور سر · سانتی‌متر", true); field("note", "یادداشت · اختیاری", false, 2); page.stretch(); page.button("ذخیرهٔ اندازه‌گیری") { save() }; deleteAction(); return }
        if (screen == "history") { entries.forEach { record -> page.add(page.row(ToolDesignPage.dateLabel(record.date), listOf("weight" to "کیلوگرم", "height" to "سانتی‌متر", "head" to "دور سر").mapNotNull { (key, unit) -> record.values.optString(key).takeIf { it.isNotBlank() }?.let { "${pretty(it)} $unit" } }.joinToString(" · "), 84) { edit(record) }, 18) }; if (entries.isEmpty()) page.add(page.note("اندازه‌ای برای این کودک ثبت نشده است."), 22); page.add(page.note("برای مقایسهٔ دقیق، تاریخ و واحد هر اندازه‌گیری را مطابق کارت رشد وارد کن."), 32); page.button("ثبت اندازه‌گیری جدید") { edit(null) }; return }
        page.add(page.card(112).apply { addView(page.u.row().apply { listOf("weight" to "وزن · کیلوگرم", "height" to "قد · سانتی‌متر", "head" to "دور سر · سانتی‌متر").forEach { (key, label) -> addView(page.u.column().apply { addView(page.u.text(latest?.values?.optString(key)?.takeIf { it.isNotBlank() }?.let(::pretty) ?: "—", 26, true, page.u.purple).apply { gravity = Gravity.CENTER }); addView(page.text(label, 10, page.u.muted).apply { gravity = Gravity.CENTER }, page.u.lp(top = 16)) }, LinearLayout.LayoutParams(0, -2, 1f)) } }) }, 22)
        // Only entries with a weight that parses as a number are plotted, in ascending date order
        // so the line runs oldest to newest.
        page.heading("روند وزن ثبت‌شده"); val weights = entries.filter { ToolDates.number(it.values.optString("weight")) != null }.sortedBy { it.date }
        page.add(page.card(172).apply {
            if (weights.isEmpty()) addView(page.text("برای نمایش روند، وزن کودک را ثبت کن.", 12, page.u.muted))
            else addView(LineChart(this@PersonalToolsActivity).apply {
                // The x value is the list index, so points are evenly spaced whatever the gaps
                // between dates. optDouble works because save() stores parsed numbers. Point
                // labels go through pretty().
                data = LineData(LineDataSet(weights.mapIndexed { index, record -> Entry(index.toFloat(), record.values.optDouble("weight").toFloat()) }, "وزن · کیلوگرم").apply { color = page.u.purple; setCircleColor(page.u.purple); lineWidth = 3f; circleRadius = 4f; valueTextColor = page.u.purple; valueTypeface = page.text("").typeface; valueTextSize = 11f; valueFormatter = object : ValueFormatter() { override fun getFormattedValue(value: Float) = pretty(value.toString()) } })
                axisLeft.setDrawLabels(false); axisLeft.setDrawAxisLine(false); axisLeft.setLabelCount(3, true); axisLeft.gridColor = page.u.border; xAxis.setDrawGridLines(false); xAxis.setDrawAxisLine(false); xAxis.typeface = page.text("").typeface; description.isEnabled = false; legend.isEnabled = false; axisRight.isEnabled = false; axisLeft.textColor = page.u.muted; xAxis.textColor = page.u.muted; xAxis.position = XAxis.XAxisPosition.BOTTOM; xAxis.granularity = 1f
                // X axis labels are the measurement dates of the plotted points
                xAxis.valueFormatter = object : ValueFormatter() { override fun getFormattedValue(value: Float) = weights.getOrNull(value.toInt())?.let { ToolDesignPage.dateLabel(it.date) } ?: "" }
                invalidate()
            }, page.u.lp(height = 160))
        }, 20)
        page.button("ثبت اندازه‌گیری جدید") { edit(null) }
        page.add(page.row("تاریخچهٔ اندازه‌گیری‌ها", "وزن، قد و دور سر در یک نگاه", 80) { navigate("history") }, 18)
        page.add(page.note("این نمودار فقط روند ثبت‌های توست؛ ارزیابی رشد با نمودار مرجع و نظر پزشک انجام می‌شود."), 22)
        page.button("انتخاب یا افزودن کودک", false) { addChild() }
    }

    /**
     * Ignored while working or when the same child is picked. Clearing `fields` before render
     * stops render's capture() from writing the previous child's visible inputs into the restored
     * draft.
     */
    private fun switchChild(next: String) { if (!working && next != child) { capture(); childDrafts.putBundle(child, Bundle().apply { putBundle("values", Bundle(draft)); putString("editing", editing); putString("id", draftId) }); child = next; draft = childDrafts.getBundle(next)?.getBundle("values") ?: Bundle(); editing = childDrafts.getBundle(next)?.getString("editing"); draftId = childDrafts.getBundle(next)?.getString("id") ?: UUID.randomUUID().toString(); fields.clear(); render() } }
    /**
     * active() and `working` are checked again on confirm, because the dialog can be confirmed
     * after a job has started or the activity has stopped.
     */
    private fun deleteAction() { editing?.let { value -> page.button("حذف این ثبت", false, 16) { if (active() && !working) AlertDialog.Builder(this).setTitle("حذف این ثبت؟").setMessage("این مورد از ثبت‌های شما حذف می‌شود.").setNegativeButton("انصراف", null).setPositiveButton("حذف") { _, _ -> if (active() && !working) { working = true; model.mutate(ToolChange(true)) { delete(value) } } }.show() } } }
    /**
     * The positive button's listener is replaced in the show listener, so invalid input keeps the
     * dialog open instead of dismissing it. A blank name or a birth date after today is rejected.
     * The new record's id is passed as `selectedChild` in the ToolChange.
     */
    private fun addChild() { val context: Context = this; val input = EditText(context).apply { hint = "نام کودک" }; var birth = ToolDates.day(); val content = page.u.column(); content.setPadding(page.u.dp(20), 0, page.u.dp(20), 0); content.addView(input); val birthButton = page.action(ToolDesignPage.dateLabel(birth), false) {}; birthButton.setOnClickListener { ToolDesignPage.chooseDate(this, birth) { selected -> birth = selected; birthButton.text = ToolDesignPage.dateLabel(selected) } }; content.addView(birthButton); val dialog = AlertDialog.Builder(context).setTitle("پروندهٔ کودک").setView(content).setPositiveButton("ذخیره", null).setNegativeButton("انصراف", null).create(); dialog.setOnShowListener { dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { if (input.text.isBlank() || birth > ToolDates.day()) { input.error = "نام و تاریخ تولد معتبر وارد کن"; return@setOnClickListener }; val save = ToolRecord(kind = "child", date = birth, title = input.text.toString().trim()); working = true; model.mutate(ToolChange(selectedChild = save.id)) { this.save(save) }; dialog.dismiss() } }; dialog.show() }

    private fun save() {
        // Each check returns early through error(). A date after today is rejected before anything
        // is built.
        if (working || !active()) return; capture(); val value = date(); if (value > ToolDates.day()) return error("تاریخ ثبت نمی‌تواند در آینده باشد.")
        // Every draft key except the date and end-state keys is copied raw. The symptom tool
        // always gets a mood, and gets a severity only when a symptom is chosen, defaulting to
        // "خفیف".
        val values = JSONObject().apply { draft.keySet().filterNot { it in listOf("date", "end", "end_date", "ongoing") }.forEach { put(it, draft.get(it)) }; if (kind == "symptoms") { put("mood", draft.getString("mood") ?: "معمولی"); if (metric("symptom").isNotBlank()) put("severity", draft.getString("severity") ?: "خفیف") } }
        // Filled numeric fields must parse and lie in range, and the parsed number replaces the
        // text. The minimum is 0.001, so a height of "0" fails, but sleep may be 0. A sleep value
        // of "25" fails its limit of 24.
        listOf("weight" to 500.0, "height" to 300.0, "head" to 150.0, "sleep" to 24.0).forEach { (key, limit) -> if (metric(key).isNotBlank()) { val number = ToolDates.number(metric(key)); if (number == null || number < (if (key == "sleep") 0.0 else 0.001) || number > limit) return error("مقدار ${fields[key]?.hint ?: key} معتبر نیست."); values.put(key, number) } }
        // If the selected child record is gone, save stops without a message. A measurement date
        // before birth is rejected, and at least one of weight, height and head must be filled.
        if (kind == "growth") { val childRecord = records.firstOrNull { it.kind == "child" && it.id == child } ?: return; if (value < childRecord.date) return error("تاریخ اندازه‌گیری نمی‌تواند پیش از تولد باشد."); if (listOf("weight", "height", "head").all { metric(it).isBlank() }) return error("حداقل یک اندازه را وارد کن."); values.put("child", child) }
        // A closed period must end between its start and today.
        if (kind == "cycle" && !draft.getBoolean("ongoing", true)) { val end = draft.getLong("end_date", value); if (end < value || end > ToolDates.day()) return error("پایان دوره باید از شروع تا امروز باشد."); values.put("end", end) }
        // Open periods count as ending today, and the record being edited is skipped. Example: an
        // existing period from day 1 to day 5 and a new open period starting on day 5 overlap,
        // because 5 ≤ 5 and 1 ≤ today.
        if (kind == "cycle") records.filter { it.kind == "cycle" && it.id != editing && value <= it.values.optLong("end", ToolDates.day()) && it.date <= values.optLong("end", ToolDates.day()) }.takeIf { it.isNotEmpty() }?.let { return error("این تاریخ با یک دورهٔ ثبت‌شده هم‌پوشانی دارد.") }
        values.put("recorded_at", System.currentTimeMillis())
        // An edit keeps its record id, and a new entry uses draftId. wasEditing is taken now, so
        // the mutation block does not depend on the value `editing` has when the block runs.
        val stableId = editing ?: draftId; val record = ToolRecord(stableId, kind, value, title(), values); val wasEditing = editing != null; working = true; setEnabled(page.body, false)
        // Edits are updated in place. A new entry is inserted only when its id is not stored yet,
        // so repeating the same save does not add a second copy.
        model.mutate(ToolChange(true)) {
            val db = this
            val list = db.list(kind)
            // The overlap test is repeated against the store's own list, because the in-memory
            // `records` may lag behind it. check() throws IllegalStateException when a stored
            // period overlaps.
            if (kind == "cycle") check(list.none { it.id != record.id && it.date <= values.optLong("end", ToolDates.day()) && it.values.optLong("end", ToolDates.day()) >= value }) { "هم‌پوشانی دوره‌ها" }
            // Also throws when the child record is missing or was born after the measurement date.
            if (kind == "growth") check(db.list("child").any { it.id == child && it.date <= value })
            // A new daily entry replaces an existing one on the same day instead of duplicating it
            if (wasEditing) db.update(record)
            else if (kind == "symptoms" && list.any { it.date == value }) db.update(record.copy(id = list.first { it.date == value }.id))
            else if (list.none { it.id == record.id }) db.save(record)
        }
    }

    private fun medical() {
        if (screen == "home") {
            // "report_options" expands the page to show the cycle and growth sections and the
            // questions field. The header action flips it and redraws.
            val options = draft.getBoolean("report_options"); page.headerAction(R.drawable.community_ic_pen, "پرسش‌ها و بخش‌های بیشتر") { capture(); draft.putBoolean("report_options", !options); render() }; page.add(page.hero("برای گفت‌وگوی بهتر با پزشک", "خلاصهٔ ثبت‌هایت را آماده کن؛\nقبل از خروجی، همه را مرور کن.", R.drawable.tools_art_medical)); page.add(page.text("بازهٔ گزارش", 12, page.u.muted), 26)
            // The dialog edits local copies, so cancelling leaves the range unchanged. A start
            // after the end writes a message into the end button and keeps the dialog open.
            // Accepting stores the range and clears `report`, so the preview must be generated
            // again.
            page.button("${ToolDesignPage.dateLabel(from)} تا ${ToolDesignPage.dateLabel(through)}", false, 10) { var start = from; var end = through; val layout = page.u.column(); layout.setPadding(page.u.dp(20), 0, page.u.dp(20), 0); val fromButton = page.action("از: ${ToolDesignPage.dateLabel(start)}", false) {}; val throughButton = page.action("تا: ${ToolDesignPage.dateLabel(end)}", false) {}; fromButton.setOnClickListener { ToolDesignPage.chooseDate(this, start) { selected -> start = selected; fromButton.text = "از: ${ToolDesignPage.dateLabel(selected)}" } }; throughButton.setOnClickListener { ToolDesignPage.chooseDate(this, end) { selected -> end = selected; throughButton.text = "تا: ${ToolDesignPage.dateLabel(selected)}" } }; layout.addView(fromButton); layout.addView(throughButton, page.u.lp(top = 12)); val dialog = AlertDialog.Builder(this).setTitle("بازهٔ گزارش").setView(layout).setPositiveButton("انتخاب", null).setNegativeButton("انصراف", null).create(); dialog.setOnShowListener { dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { if (start > end) { throughButton.text = "پایان باید پس از شروع باشد"; return@setOnClickListener }; from = start; through = end; report = ""; dialog.dismiss(); render() } }; dialog.show() }; page.heading("چه بخش‌هایی در گزارش باشند؟")
            (listOf("mother" to "وزن مادر", "symptoms" to "علائم و حال روزانه", "notes" to "یادداشت‌های شخصی", "lab_result" to "فایل‌های آزمایش") + listOf("cycle" to "قاعدگی", "growth" to "رشد کودک").filter { options || sections.contains(it.first) }).forEach { (key, label) -> val countItems = records.count { it.kind == key && ToolDates.inRange(it.date, from, through) }; val box = CheckBox(this).apply { contentDescription = label; styleDesignCheck(this, page.u); isChecked = sections.contains(key); setOnCheckedChangeListener { _, checked -> if (checked) sections.add(key) else sections.remove(key); report = ""; render() } }; page.add(page.card(66).apply { setPadding(page.u.dp(16), page.u.dp(12), page.u.dp(16), page.u.dp(12)); addView(page.u.row().apply { addView(box, page.u.lp(40, 48)); addView(page.u.column().apply { addView(page.text(label, 13)); addView(page.text(if (key !in sections) "فعلاً از گزارش کنار گذاشته شده" else if (key == "notes") "ثبت‌های این بازه در پیش‌نمایش می‌آیند" else if (key == "lab_result") "خلاصهٔ ثبت‌ها؛ فایل‌های اصلی به PDF پیوست نمی‌شوند" else "${ToolDates.fa(countItems)} ثبت در بازهٔ انتخابی", 10, page.u.muted), page.u.lp(top = 12)) }, LinearLayout.LayoutParams(0, -2, 1f)) }); setOnClickListener { box.isChecked = !box.isChecked } }, 12) }
            page.add(page.note("روزهای بدون ثبت با «داده‌ای ثبت نشده» مشخص می‌شوند؛ دادهٔ خالی، نشانهٔ نبود علامت نیست.", 54), 22)
            // The field also stays visible whenever it already has text, so typed questions are
            // not hidden when the options are collapsed.
            if (options || metric("questions").isNotBlank()) field("questions", "پرسش‌های ویزیت · اختیاری", false, 2)
            page.stretch(); page.button("مرور گزارش برای پزشک", top = 30) { generateReport() }; return
        }
        if (screen == "preview") {
            page.add(page.info("خلاصهٔ ثبت‌های شخصی", "بازه: ${ToolDesignPage.dateLabel(from)} تا ${ToolDesignPage.dateLabel(through)}\n${ToolDates.fa(reportCount)} ثبت", 110))
            // Report blocks are grouped by the section name before " — " in their first line
            val grouped = LinkedHashMap<String, MutableList<List<String>>>()
            // drop(1) skips the text before the first blank line. Example: the block "وزن مادر —
            // A\nB" goes to group "وزن مادر" as the list [A, B]. A block with no " — " uses its
            // whole first line as the key and keeps only the lines after it.
            for (block in report.split("\n\n").drop(1)) { val lines = block.lines(); val first = lines.firstOrNull() ?: ""; grouped.getOrPut(first.substringBefore(" — ")) { ArrayList() }.add(if (first.contains(" — ")) listOf(first.substringAfter(" — ")) + lines.drop(1) else lines.drop(1)) }
            // Groups are sorted by key string. Mother weight and symptom entries are shown in
            // reverse order, as chips. A symptom chip combines the first line with the value after
            // "حال:" and strips the "علامت: " prefix from the other lines. The data-completeness
            // group is split on "، " into separate chips, and any other section is shown as one
            // text card.
            grouped.entries.sortedBy { it.key }.forEach { (section, lines) ->
                if (section in listOf("وزن مادر", "علائم و حال روزانه")) page.add(page.card().apply { addView(page.u.text(section, 13, true, page.u.purple)); lines.asReversed().forEach { line -> val chips = if (section == "علائم و حال روزانه") { val mood = line.firstOrNull { it.startsWith("حال:") }?.removePrefix("حال:")?.trim().orEmpty(); listOf((line.firstOrNull().orEmpty()) + " · " + mood) + line.drop(1).filterNot { it.startsWith("حال:") }.map { item -> item.removePrefix("علامت: ") } } else listOf(line.joinToString(" · ")); addView(page.chips(chips), page.u.lp(top = 18)) } }, 16)
                else if (section == "کامل بودن داده‌ها") page.add(page.card(100).apply { addView(page.u.text(section, 13, true, page.u.purple)); addView(page.chips(lines.flatten().flatMap { item -> item.split("، ").map { it.trim() } }), page.u.lp(top = 18)) }, 16)
                else page.add(page.info(section, lines.flatten().joinToString("\n"), 110), 16)
            }
            page.add(page.note("این گزارش بازنویسی ثبت‌های توست و تشخیص یا ارزیابی پزشکی ارائه نمی‌کند."), 22); page.button("ادامه برای دریافت گزارش") { navigate("export") }; page.button("تغییر بازه و بخش‌ها", false) { navigate("home") }; return
        }
        page.add(page.hero("خلاصه برای مراجعه آماده است", "پیش از دریافت، بازه و بخش‌های\nانتخاب‌شده را بررسی کن.", R.drawable.tools_art_medical))
        page.add(page.card(130).apply {
            addView(page.u.text("محتوای خروجی", 13, true, page.u.purple))
            // Each selected section is named through a fixed label or the ToolsCatalog title,
            // falling back to its key. Extra chips state when notes or lab results are left out.
            addView(page.chips((listOf(ToolDesignPage.dateRangeLabel(from, through)) + sections.map { key -> when (key) { "symptoms" -> "علائم روزانه"; "lab_result" -> "خلاصهٔ آزمایش"; else -> ToolsCatalog.tools.firstOrNull { it.id == key }?.title ?: key } } + listOfNotNull(if ("notes" !in sections) "بدون یادداشت شخصی" else null, if ("lab_result" !in sections) "بدون فایل آزمایش" else null))), page.u.lp(top = 20))
        }, 22)
        // The PDF is built first, and the document picker opens only after it succeeds. The picked
        // URI returns to the saveDocument launcher callback.
        page.button("ذخیرهٔ گزارش PDF", top = 50) { preparePdf { saveDocument.launch("گزارش-نوبهار.pdf") } }
        // The file is exposed through FileProvider under the "$packageName.profile.files"
        // authority. The ClipData holds the same URI, so the read grant reaches the app chosen in
        // the chooser.
        page.button("اشتراک‌گذاری با انتخاب برنامه", false) { preparePdf { val file = reportFile ?: return@preparePdf; val uri = FileProvider.getUriForFile(this, "$packageName.profile.files", file); startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).apply { clipData = ClipData.newRawUri("گزارش نوبهار", uri) }, "اشتراک‌گذاری گزارش")) } }
        page.add(page.note("گزارش شامل اطلاعات سلامت است. برنامه و گیرنده را هنگام اشتراک‌گذاری خودت انتخاب کن."), 28)
        page.add(page.row("بازبینی گزارش", "اطلاعات و روزهای بدون ثبت را مرور کن", icon = R.drawable.checkup_ic_document) { navigate("preview") }, 28)
        page.add(page.row("ویرایش بخش‌های انتخابی", "تغییر بازه یا محتوای گزارش", icon = R.drawable.community_ic_pen) { navigate("home") }, 18)
    }

    /**
     * The sections, range and questions are copied before launch, so edits made while the report
     * is built do not change this run.
     */
    private fun generateReport() {
        if (working || !active()) return; capture(); if (from > through || sections.isEmpty()) return error("بازهٔ معتبر و حداقل یک بخش را انتخاب کن."); working = true; setEnabled(page.body, false); val activeSections = sections.toSet(); val start = from; val end = through; val questions = metric("questions")
        lifecycleScope.launch {
            try {
                // Builds the report for the owner from model.store, using the copied range,
                // sections and questions.
                val built = ToolReports.generate(applicationContext, model.store.owner, activeSections, start, end, questions, true)
                if (!active()) return@launch
                // A new report invalidates any earlier PDF, so reportFile is cleared and rebuilt
                // on the next export.
                report = built.text; reportCount = built.entryCount; reportFile = null; screen = "preview"
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // A ToolReportTooLarge failure asks for a shorter range; any other failure shows a
                // generic retry message.
                if (active()) error(if (e is ToolReportTooLarge) "بازهٔ کوتاه‌تری انتخاب کن." else "ساخت گزارش انجام نشد؛ دوباره تلاش کن.")
            } finally {
                // The redraw shows the preview after success, or re-enables the home screen after
                // a failure.
                working = false; if (active()) render()
            }
        }
    }

    /**
     * The report text is copied and the PDF is written on Dispatchers.IO. If the activity is no
     * longer active, the new file is deleted instead of kept. The finally block only re-enables
     * the body and does not redraw the page.
     */
    private fun preparePdf(done: () -> Unit) { if (working || report.isBlank()) return; working = true; setEnabled(page.body, false); val text = report; lifecycleScope.launch { try { val file = withContext(Dispatchers.IO) { createPdfFile(text) }; if (active()) { reportFile = file; done() } else file.delete() } catch (e: Exception) { if (e is CancellationException) throw e; if (active()) error("ساخت PDF انجام نشد؛ دوباره تلاش کن.") } finally { working = false; if (active()) setEnabled(page.body, true) } } }

    /**
     * Non-numeric text is returned unchanged. A number is rounded to two places with HALF_UP and
     * trailing zeros are stripped: "3.456" becomes 3.46, and "10.00" becomes "10" through
     * toPlainString. The result goes through ToolDates.fa, and '.' becomes the Arabic decimal
     * separator '٫'.
     */
    private fun pretty(raw: String): String { val value = ToolDates.number(raw) ?: return raw; return ToolDates.fa(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()).replace('.', '٫') }

    /**
     * Both times are reduced to their day with ToolDates.day before subtracting. Rounding the
     * result keeps whole-day counts even when the gap is not an exact multiple of 86,400,000 ms.
     */
    private fun distance(from: Long, to: Long) = ((ToolDates.day(from) - ToolDates.day(to)) / 86_400_000.0).roundToInt()
}
