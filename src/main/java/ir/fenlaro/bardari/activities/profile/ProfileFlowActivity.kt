/*
 * Runs a multi-page profile flow inside one activity: the page key, child id and record id pick
 * what render() builds, and navigate, back and completeTo move between pages using a stack of
 * Bundles. Form helpers record their live values in shared maps. capture() copies those maps into
 * a per-page draft Bundle kept in ProfileModel, so input survives navigation, re-rendering and
 * recreation through onSaveInstanceState. Loads tag themselves with the page instance and a
 * generation counter so that late callbacks are dropped. Finished writes arrive through a flow
 * collected in onCreate, which sets the busy state and sends success to saved().
 */
package ir.fenlaro.bardari.activities.profile

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.auth.LoginActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import ir.fenlaro.bardari.activities.tools.workspace.ToolReport
import ir.fenlaro.bardari.activities.tools.workspace.ToolReports
import ir.fenlaro.bardari.models.PremiumPackage
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.networks.NetworkProfileGateway
import ir.fenlaro.bardari.networks.ProfileGateway
import ir.fenlaro.bardari.networks.WebSocketManager
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.utils.NotificationScheduler
import ir.fenlaro.bardari.views.AppTheme
import ir.fenlaro.bardari.views.PersianDate
import ir.fenlaro.bardari.views.education.EducationUi
import ir.fenlaro.bardari.views.profile.ProfileDesign
import ir.fenlaro.bardari.views.profile.ProfilePageView
import ir.fenlaro.bardari.views.profile.ProfileUi
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Open so that subclasses can replace the gateway, the report builder and the purchase calls;
 * everything else depends on the mutable key, childId and recordId triple.
 */
open class ProfileFlowActivity : AccountBoundActivity() {

    /**
     * Both are lateinit: model is set in onCreate after super, and page is replaced on every
     * render(), so capture, setBusy and onSaveInstanceState check isInitialized before using them.
     */
    lateinit var model: ProfileModel
    lateinit var page: ProfilePageView
    var key = "edit"
    var childId = ""
    var recordId = ""
    /**
     * Back stack of locations; each entry is a Bundle with page, child and record strings, saved
     * as a parcelable list so it survives recreation.
     */
    private val history = ArrayList<Bundle>()

    /**
     * Registries filled by the form helpers while a page is built and cleared at the start of
     * render(); capture() writes them with the prefixes f_, d_, s_ and t_.
     */
    val fields = LinkedHashMap<String, EditText>()
    val dates = LinkedHashMap<String, Long>()
    val selections = LinkedHashMap<String, String>()
    /**
     * Value each selection had when its control was built; capture() marks a name modified only
     * when the current value differs from this one.
     */
    private val initialSelections = LinkedHashMap<String, String>()
    val toggles = LinkedHashMap<String, Boolean>()
    /**
     * Draft loaded for the current draftKey at render time; the helpers prefer its stored values
     * over the defaults passed to them.
     */
    var draft = Bundle()
    val modified = LinkedHashSet<String>()

    /**
     * Report text held between launching the create-document picker and receiving its result; it
     * is also saved in instance state so the export still completes if the activity is recreated
     * while the picker is open.
     */
    private var pendingExportReport: String? = null
    val p: ProfileUi get() = page.p
    val u: EducationUi get() = p.u
    /**
     * A new PrefManager is constructed on every access.
     */
    val pref: PrefManager get() = PrefManager(this)
    val owner: Int get() = model.owner
    var records = emptyList<ToolRecord>()
    var reportJob: Job? = null
    /**
     * Incremented by every render(); read() and local() capture it so that callbacks started by an
     * earlier render are ignored.
     */
    private var generation = 0
    /**
     * Set while local() loads records; capture() does nothing while it is set, so the stored draft
     * is left untouched.
     */
    private var localLoading = false
    private var billing: ProfileBilling? = null

    /**
     * The pending text is consumed once: it is cleared before the null checks, so a cancelled
     * picker (null uri) also discards it.
     */
    private val document = registerForActivityResult(
        ActivityResultContracts.CreateDocument("application/pdf")
    ) { uri ->
        val data = pendingExportReport
        pendingExportReport = null
        if (uri != null && data != null) saveReportDocument(uri, data)
    }
    /**
     * A null uri means the picker was cancelled, and nothing happens.
     */
    private val imagePicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) prepareAvatar(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that it applies to the window.
        setTheme(R.style.Theme_Fenlaro_Profile)
        super.onCreate(savedInstanceState)
        // If the activity is already finishing after super.onCreate, no further setup happens;
        // model and page then stay uninitialised, which is why later methods check isInitialized.
        if (isFinishing) return
        // The factory supplies the application context, the account id and the gateway;
        // ViewModelProvider returns the existing ProfileModel when one is already held for this
        // activity.
        model = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ProfileModel(applicationContext, pref.accountId, createGateway()) as T
        })[ProfileModel::class.java]
        // Saved state takes precedence over the launching intent's extra, and "edit" is the final
        // fallback.
        key = savedInstanceState?.getString("page")
            ?: intent.getStringExtra("profile_page")
            ?: "edit"
        childId = savedInstanceState?.getString("child").orEmpty()
        recordId = savedInstanceState?.getString("record").orEmpty()
        // Each saved draft is copied into the model under its key, replacing any entry with the
        // same key.
        savedInstanceState?.getBundle("drafts")?.let { saved ->
            for (item in saved.keySet()) {
                saved.getBundle(item)?.let { model.drafts[item] = it }
            }
        }
        savedInstanceState?.getParcelableArrayList<Bundle>("history")?.let(history::addAll)
        // Avatar, report and package token are restored only when the model does not already hold
        // a value, which is the case for a freshly created model.
        if (model.selectedAvatar == null) model.selectedAvatar = savedInstanceState?.getString("avatar_file")
        if (model.report.isBlank()) model.report = savedInstanceState?.getString("report").orEmpty()
        savedInstanceState?.getString("report_details")?.let {
            // Malformed saved JSON falls back to an empty object instead of throwing.
            model.reportDetails = runCatching { JSONObject(it) }.getOrDefault(JSONObject())
        }
        pendingExportReport = savedInstanceState?.getString("pending_export")
        if (model.selectedPackageToken == null) {
            model.selectedPackageToken = savedInstanceState?.getString("package_token")
        }
        render()
        // The callback is always enabled; back() itself decides whether to pop a page, finish, or
        // refuse while busy.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = back()
        })
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission pairs the current write state with the payment flag and refreshes
                // the busy state. Only a finished write that is still the model's current value is
                // handled further, so an outdated pair is skipped. acknowledge() is called before
                // the result is acted on.
                model.write.combine(model.paymentBusy) { write, paid -> write to paid }.collect { (w, paid) ->
                    if (!hasBoundAccount()) return@collect
                    setBusy(w?.running == true || paid)
                    if (w == null || w.running || model.write.value !== w) return@collect
                    model.acknowledge()
                    when {
                        // On failure the form normally stays as it is; a privacy write also drops
                        // its draft so the page is rebuilt from server values, and a purchase
                        // failure rebuilds the page.
                        w.error != null -> {
                            error(w.error)
                            if (w.key == "privacy") {
                                model.drafts.remove(draftKey())
                                render()
                            } else if (w.key == "purchase") {
                                render()
                            }
                        }
                        else -> {
                            // A notice from a successful write is shown as a toast before saved()
                            // navigates.
                            w.notice?.let(::error)
                            saved(w.key)
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins page, child and record with colons: page "growthadd", child "c1" and no record give
     * "growthadd:c1:". saved() relies on the child id being the second part when it removes
     * drafts.
     */
    fun draftKey() = "$key:$childId:$recordId"

    // Stores the current form state of the page as its draft.
    fun capture() {
        // Skipped before the first render and while local data is loading.
        if (!::page.isInitialized || localLoading) return
        // Selections changed by choice() buttons count as modified only here, by comparing them
        // with their initial value; selector() marks its changes directly.
        selections.forEach { (name, value) ->
            if (name in initialSelections && initialSelections[name] != value) modified += name
        }
        val bundle = Bundle()
        bundle.putStringArrayList("modified", ArrayList(modified))
        // entry_id is carried over so that an entry being created keeps the same id across
        // captures.
        draft.getString("entry_id")?.let { bundle.putString("entry_id", it) }
        fields.forEach { (name, view) -> bundle.putString("f_$name", view.text.toString()) }
        dates.forEach { (name, value) -> bundle.putLong("d_$name", value) }
        selections.forEach { (name, value) -> bundle.putString("s_$name", value) }
        toggles.forEach { (name, value) -> bundle.putBoolean("t_$name", value) }
        // The scroll offset is stored so that render() can restore the position.
        bundle.putInt("scroll", page.scroll.scrollY)
        model.drafts[draftKey()] = bundle
    }

    fun navigate(next: String, child: String = childId, record: String = "", replace: Boolean = false) {
        // Ignored while the model is busy. The current form is captured first; unless replace is
        // set, the current location is pushed so back() can return to it. record defaults to empty
        // and child to the current child.
        if (model.busy()) return
        capture()
        if (!replace) {
            history += Bundle().apply {
                putString("page", key)
                putString("child", childId)
                putString("record", recordId)
            }
        }
        key = next
        childId = child
        recordId = record
        render()
    }

    fun back() {
        // While busy, back shows a toast instead of leaving. With an empty history the activity
        // finishes; otherwise the last location is popped. The current draft is captured first, so
        // reopening this page later restores its input.
        if (model.busy()) return error("در حال انجام درخواست…")
        capture()
        if (history.isEmpty()) return finish()
        val previous = history.removeAt(history.lastIndex)
        // The non-null assertion holds because navigate always writes the page string into history
        // entries.
        key = previous.getString("page")!!
        childId = previous.getString("child").orEmpty()
        recordId = previous.getString("record").orEmpty()
        render()
    }

    /**
     * MainNavigation receives a guard that blocks opening a tab while the model is busy.
     */
    fun main(tab: Int): Boolean = MainNavigation.open(this, tab) { !model.busy() }

    fun render() {
        // The whole page is rebuilt from scratch: the report job is cancelled and the generation
        // bumped, so loads started for the old page discard their results.
        reportJob?.cancel()
        generation++
        localLoading = false
        initialSelections.clear()
        modified.clear()
        fields.clear()
        dates.clear()
        selections.clear()
        toggles.clear()
        // With no stored draft a new empty Bundle is used; values written to it reach the model
        // only through capture() or entryId().
        draft = model.drafts[draftKey()] ?: Bundle()
        modified.addAll(draft.getStringArrayList("modified").orEmpty())
        page = ProfilePageView(
            this,
            ProfileDesign.titles[key] ?: "پروفایل من",
            { back() }
        )
        page.fitsSystemWindows = true
        page.onNavigate = ::main
        setContentView(page)
        // Page keys are grouped by section builder; an unknown key shows an empty state with a
        // back button, and "home" hands off to a main tab.
        when (key) {
            "edit", "child", "children", "editchild", "addchild", "stage", "pre", "pregnant",
            "growth", "growthadd", "vaccines", "vaccineadd", "avatar", "avatarselected", "parent" -> familyPage()
            "courses", "savedexperiences", "saved", "experiences", "doctors", "consultations" -> learningPage()
            "reminders", "addreminder", "reports", "reportpreview", "reportshare" -> recordsPage()
            "plans", "checkout", "subscription", "transactions" -> membershipPage()
            "settings", "theme", "notifications", "data", "storage", "privacy", "about", "support", "ticket",
            "sources", "policy", "clearcache", "exportdata", "deletedata", "logout" -> settingsPage()
            "home" -> main(R.id.ProfileFragment)
            else -> {
                page.add(p.empty("این بخش در دسترس نیست", "به پروفایل برگرد و دوباره انتخاب کن."))
                button("بازگشت") { back() }
            }
        }
        // Posted so the scroll runs after layout, when the content height and scroll range are
        // known.
        page.post { page.scroll.scrollTo(0, draft.getInt("scroll", 0)) }
        // Reapplied after building because the newly created controls start enabled.
        setBusy(model.busy())
        AppTheme.systemBars(this)
    }

    fun row(title: String, subtitle: String = "", icon: String = "chevron", action: () -> Unit) {
        // Spacing depends on the last child: none at the top, 20 after a hint (tagged in hint()),
        // and 12 otherwise.
        val previous = page.body.getChildAt(page.body.childCount - 1)
        val space = when {
            previous == null -> 0
            previous.tag == "profile_hint" -> 20
            else -> 12
        }
        page.add(p.row(title, subtitle, icon, action), space)
    }

    fun hint(text: String) {
        page.add(p.hint(text).apply { tag = "profile_hint" }, if (page.body.childCount == 0) 0 else 20)
    }

    fun button(title: String, filled: Boolean = true, danger: Boolean = false, action: () -> Unit) {
        // Extra space separates a button from a preceding empty state, text field, selector or
        // date button, recognised by their tags or type; everything else gets 12.
        val previous = page.body.getChildAt(page.body.childCount - 1)
        val space = when {
            previous?.tag == "profile_empty" -> 24
            previous is EditText -> 20
            previous?.tag?.toString()?.startsWith("selector_") == true -> 20
            previous?.tag?.toString()?.startsWith("date_") == true -> 20
            else -> 12
        }
        page.add(p.button(title, filled, danger, action), space)
    }

    /**
     * Adds a label and an EditText whose text is the draft value when one exists, else the
     * default. The watcher is attached after the text is set, so only later edits mark the field
     * modified.
     */
    fun field(name: String, label: String, value: String = "", numeric: Boolean = false, lines: Int = 1): EditText {
        page.add(p.text(label, 12, color = u.muted), if (page.body.childCount == 0) 0 else 22)
        val preserved = draft.getString("f_$name") ?: value
        val field = p.field(label, preserved, numeric, lines)
        field.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(value: Editable?) { modified += name }
            override fun beforeTextChanged(value: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        // Gives each field a distinct view id, in registration order, starting from a fixed base.
        field.id = fields.size + 7536640
        fields[name] = field
        page.add(field, 8)
        return field
    }

    /**
     * Trimmed text of a registered field, or an empty string for an unknown name.
     */
    fun value(name: String): String = fields[name]?.text?.toString()?.trim().orEmpty()

    /**
     * Shows the options as equal-width buttons in one row. Tapping one stores its key, redraws all
     * the buttons so the selected state moves, then calls changed; the change is detected as
     * modified only later, in capture().
     */
    fun choice(name: String, label: String, options: List<Pair<String, String>>, selected: String, changed: (() -> Unit)? = null) {
        selections[name] = draft.getString("s_$name") ?: selected
        initialSelections[name] = selections.getValue(name)
        if (label.isNotBlank()) {
            page.add(p.text(label, 12, color = u.muted), if (page.body.childCount == 0) 0 else 22)
        }
        val row = u.row()
        fun draw() {
            row.removeAllViews()
            options.forEachIndexed { index, item ->
                row.addView(p.button(item.second, selections[name] == item.first) {
                    selections[name] = item.first
                    draw()
                    changed?.invoke()
                }.apply {
                    minHeight = u.dp(44)
                    textSize = 12f
                    isSelected = selections[name] == item.first
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                    // Adds a gap between neighbouring buttons, with none on the first.
                    if (index > 0) rightMargin = u.dp(8)
                })
            }
        }
        draw()
        page.add(row, 8)
    }

    /**
     * A dropdown-style button showing the label of the current option, or a placeholder when no
     * option matches; picking from the dialog stores the key, marks the name modified at once and
     * updates the button text.
     */
    fun selector(name: String, label: String, options: List<Pair<String, String>>, selected: String, changed: (() -> Unit)? = null) {
        selections[name] = draft.getString("s_$name") ?: selected
        initialSelections[name] = selections.getValue(name)
        page.add(p.text(label, 12, color = u.muted), if (page.body.childCount == 0) 0 else 22)
        // The empty click handler is replaced below, once the button can refer to itself.
        val button = p.button(options.firstOrNull { it.first == selections[name] }?.second ?: "انتخاب", false) {}
        decorateSelect(button, "down")
        button.tag = "selector_$name"
        button.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(label)
                .setItems(options.map { it.second }.toTypedArray()) { _, which ->
                    selections[name] = options[which].first
                    modified += name
                    button.text = options[which].second
                    changed?.invoke()
                }
                .show()
        }
        page.add(button, 8)
    }

    /**
     * Sets both the value and its baseline, so capture() does not count this change as a user
     * edit.
     */
    fun acceptSelection(name: String, value: String) {
        selections[name] = value
        initialSelections[name] = value
    }

    /**
     * setCompoundDrawables needs explicit bounds, hence setBounds; the icon is passed as the left
     * drawable.
     */
    fun decorateSelect(view: TextView, icon: String) {
        view.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        view.setPadding(u.dp(14), u.dp(12), u.dp(14), u.dp(12))
        ContextCompat.getDrawable(this, p.icon(icon))?.apply {
            setBounds(0, 0, u.dp(20), u.dp(20))
            view.setCompoundDrawables(this, null, null, null)
        }
    }

    fun date(name: String, label: String, value: Long = 0L) {
        // containsKey is used because 0 is a real stored value meaning no date has been chosen
        // yet.
        dates[name] = if (draft.containsKey("d_$name")) draft.getLong("d_$name") else value
        page.add(p.text(label, 12, color = u.muted), if (page.body.childCount == 0) 0 else 22)
        val button = p.button(
            if (dates.getValue(name) == 0L) "انتخاب تاریخ شمسی" else u.fa(ToolDates.solar(dates.getValue(name))),
            false
        ) {}
        decorateSelect(button, "calendar")
        button.tag = "date_$name"
        // Picked dates update the map and the button text; unlike the other helpers they are not
        // added to modified.
        button.setOnClickListener {
            pickDate(dates.getValue(name)) {
                dates[name] = it
                button.text = u.fa(ToolDates.solar(it))
            }
        }
        page.add(button, 8)
    }

    fun pickDate(initial: Long, selected: (Long) -> Unit) {
        // An unset date opens the picker at today. The year range spans from the earlier of 1300
        // and the current year to the later of today plus 20 and the current year: current 1402
        // with today 1403 gives 1300 to 1423.
        val origin = if (initial != 0L) initial else ToolDates.day()
        val current = PersianDate(origin)
        val box = LinearLayout(this).apply { gravity = Gravity.CENTER }
        val today = PersianDate()
        val year = pickerColumn(min(1300, current.shYear), max(today.shYear + 20, current.shYear), current.shYear, "سال")
        val month = pickerColumn(1, 12, current.shMonth, "ماه")
        val day = pickerColumn(1, 31, current.shDay, "روز")
        fun syncDays() {
            // The day count is taken from the first day of the chosen year and month, so the day
            // column shrinks or grows with it; NumberPicker clamps a day above the new maximum.
            day.maxValue = PersianDate().initJalaliDate(year.value, month.value, 1).monthDays
        }
        year.setOnValueChangedListener { _, _, _ -> syncDays() }
        month.setOnValueChangedListener { _, _, _ -> syncDays() }
        syncDays()
        // Columns are added day, month, year.
        listOf(day, month, year).forEach {
            box.addView(it, LinearLayout.LayoutParams(0, u.dp(160), 1f))
        }
        AlertDialog.Builder(this)
            .setTitle("انتخاب تاریخ شمسی")
            .setView(box)
            .setPositiveButton("انتخاب") { _, _ ->
                selected(ToolDates.fromSolar(year.value, month.value, day.value))
            }
            .setNegativeButton("انصراف", null)
            .show()
    }

    /**
     * A non-wrapping wheel whose numbers are formatted through u.fa; blocking descendant focus
     * prevents keyboard entry in the picker's text box.
     */
    private fun pickerColumn(low: Int, high: Int, current: Int, hint: String) =
        NumberPicker(this).apply {
            minValue = low
            maxValue = high
            value = current
            contentDescription = hint
            wrapSelectorWheel = false
            setFormatter { number -> u.fa(number) }
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        }

    fun toggle(name: String, title: String, subtitle: String, initial: Boolean, changed: ((Boolean) -> Unit)? = null) {
        // containsKey keeps a stored false from being replaced by the initial value.
        toggles[name] = if (draft.containsKey("t_$name")) draft.getBoolean("t_$name") else initial
        page.add(p.switch_(title, subtitle, toggles.getValue(name)) {
            toggles[name] = it
            changed?.invoke(it)
        }, 8)
    }

    fun error(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    /**
     * Shows a loading hint and asks the model for data. The callback does nothing if the account
     * is unbound or a newer page or render replaced the one that asked. A non-null cache or a null
     * response turns the hint into a tap target that captures and re-renders. Otherwise the hint
     * is removed, loaded runs, and the busy state is reapplied to the new controls.
     */
    fun read(endpoint: String, data: JSONObject = JSONObject(), loaded: (ApiResponse) -> Unit) {
        val currentPage = page
        val ticket = generation
        val loading = p.hint("در حال دریافت اطلاعات…").also { page.add(it, 12) }
        model.read(endpoint, data) { response, cache ->
            if (!hasBoundAccount() || page != currentPage || generation != ticket) return@read
            if (cache != null || response == null) {
                loading.text = "دریافت اطلاعات انجام نشد؛ برای تلاش دوباره بزنید"
                loading.setOnClickListener {
                    capture()
                    render()
                }
                return@read
            }
            page.body.removeView(loading)
            loaded(response)
            setBusy(model.busy())
        }
    }

    /**
     * Reads the local records on the IO dispatcher with the same staleness checks as read();
     * records and the loading flag are updated only for the page that asked.
     */
    fun local(loaded: () -> Unit) {
        val currentPage = page
        val ticket = generation
        localLoading = true
        lifecycleScope.launch {
            try {
                val updated = withContext(Dispatchers.IO) { model.records.list() }
                if (hasBoundAccount() && page == currentPage && generation == ticket) {
                    records = updated
                    localLoading = false
                    loaded()
                    setBusy(model.busy())
                }
            } catch (error: Exception) {
                // Cancellation, for example when the lifecycle scope ends, is rethrown instead of
                // being shown as a read error.
                if (error is CancellationException) throw error
                // A retry hint and button are added only if the same page is still shown.
                if (page == currentPage) {
                    hint("خواندن اطلاعات انجام نشد.")
                    button("تلاش دوباره") { render() }
                }
            }
        }
    }

    /**
     * Walks the whole view tree; every clickable view and EditText is disabled while busy, and
     * views tagged profile_load_required stay disabled even when idle.
     */
    fun setBusy(busy: Boolean) {
        if (!::page.isInitialized) return
        fun walk(view: View) {
            if (view.isClickable || view is EditText) {
                view.isEnabled = !busy && view.tag != "profile_load_required"
            }
            (view as? ViewGroup)?.let {
                for (index in 0 until it.childCount) walk(it.getChildAt(index))
            }
        }
        walk(page)
    }

    /**
     * Reuses the draft's entry id or creates a UUID, and stores the draft in the model immediately
     * so the id persists even before the next capture().
     */
    fun entryId(): String = draft.getString("entry_id") ?: UUID.randomUUID().toString().also {
        draft.putString("entry_id", it)
        model.drafts[draftKey()] = draft
    }

    // Returns to the latest matching page in the history, dropping everything after it.
    private fun completeTo(next: String, child: String = childId) {
        // The draft of the page being left is dropped, so the completed form opens empty next
        // time. With history [edit, child c1, growth c1], completeTo("growth") trims it to [edit,
        // child c1] and shows growth; with no match, history is left unchanged.
        val source = draftKey()
        val index = history.indexOfLast {
            it.getString("page") == next && (it.getString("child").orEmpty() == child)
        }
        if (index >= 0) while (history.size > index) history.removeAt(history.lastIndex)
        model.drafts.remove(source)
        key = next
        childId = child
        recordId = ""
        render()
    }

    private fun saved(operation: String) {
        // Every operation shows a saved toast except the avatar, purchase and session-expiry
        // cases, which navigate or log out instead.
        if (operation !in setOf("avatar_ready", "purchase", "session_expired")) error("ذخیره شد.")
        when (operation) {
            "avatar_ready" -> navigate("avatarselected")
            "purchase" -> {
                // The cached package list is cleared before the subscription page is shown.
                model.packages = null
                completeTo("subscription")
            }
            "child_edit" -> completeTo("child")
            "stage" -> completeTo("stage")
            "child", "child_delete" -> {
                if (operation == "child_delete") {
                    // Removes every draft whose second key part equals the deleted child's id.
                    model.drafts.keys.filter { it.split(':').getOrNull(1) == childId }.forEach(model.drafts::remove)
                }
                completeTo("children", "")
            }
            "growth" -> completeTo("growth")
            "vaccines" -> completeTo("vaccines")
            "avatar" -> {
                model.discardAvatar()
                completeTo("avatar")
            }
            "reminders" -> completeTo("reminders")
            "session_expired" -> logout(true)
            "profile" -> {
                model.drafts.remove(draftKey())
                finish()
            }
            else -> {
                model.drafts.remove(draftKey())
                render()
            }
        }
    }

    /**
     * Overridable so report generation can be replaced.
     */
    open suspend fun buildProfileReport(kinds: Set<String>, from: Long, through: Long): ToolReport =
        ToolReports.generate(applicationContext, owner, kinds, from, through, "", false)

    /**
     * One ProfileBilling is created on first use and reused; logout and onDestroy close it.
     */
    open fun requestPurchase(item: PremiumPackage) {
        (billing ?: ProfileBilling(this).also { billing = it }).purchase(item)
    }

    open fun restorePurchase(item: PremiumPackage) {
        (billing ?: ProfileBilling(this).also { billing = it }).purchase(item, true)
    }

    fun chooseAvatar() {
        if (model.busy()) return
        imagePicker.launch(arrayOf("image/*"))
    }

    fun chooseReportFile() {
        // Export needs an active model and a non-blank report; the report is parked in
        // pendingExportReport until the picker returns.
        if (!model.active() || model.report.isBlank()) return
        pendingExportReport = model.report
        document.launch("گزارش-سلامت-ساقه.pdf")
    }

    /**
     * With no app able to handle the link, a toast is shown instead of crashing.
     */
    fun openLink(url: String) {
        try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        catch (_: ActivityNotFoundException) { error("برنامه\u200cای برای بازکردن این پیوند پیدا نشد.") }
    }

    fun logout(force: Boolean = false) {
        // Does nothing without a bound account, or while busy unless forced (as on session
        // expiry).
        if (!hasBoundAccount() || !force && model.busy()) return
        billing?.close()
        // The callbacks are empty, so the local session is cleared whatever the server answers.
        model.gateway.request(this, ApiController.LOGOUT, JSONObject().put("device_id", pref.deviceUUID), object : ApiController.ServerCallback {
            override fun onFailed(errorMessage: String?) {}
            override fun onResponse(response: ApiResponse?) {}
        })
        model.endSession()
        reportJob?.cancel()
        NotificationScheduler.cancelAllNotifications(this)
        WebSocketManager.disconnect()
        pref.clearAccountSession()
        // The new task and clear task flags make the login screen the only task entry, and
        // finishAffinity closes this activity's stack.
        startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finishAffinity()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Capturing first puts the current page's unsaved input into the saved drafts; model-held
        // state is written only if the model exists, while the navigation state is always saved.
        if (::model.isInitialized) {
            capture()
            val drafts = Bundle()
            model.drafts.forEach { (name, value) -> drafts.putBundle(name, value) }
            outState.putBundle("drafts", drafts)
            outState.putString("avatar_file", model.selectedAvatar)
            outState.putString("report", model.report)
            outState.putString("report_details", model.reportDetails.toString())
            outState.putString("pending_export", pendingExportReport)
            // The selected package's token takes precedence over a token that was only restored.
            outState.putString("package_token", model.selectedPackage?.package_token ?: model.selectedPackageToken)
        }
        outState.putString("page", key)
        outState.putString("child", childId)
        outState.putString("record", recordId)
        outState.putParcelableArrayList("history", history)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // An inactive model finishes the activity.
        if (::model.isInitialized && !model.active()) {
            finish()
            return
        }
        // From the second resume on, list pages are re-captured and re-rendered so their data is
        // reloaded; the first resume is skipped because onCreate has already rendered.
        if (resumed && ::model.isInitialized && hasBoundAccount() && key in setOf("children", "child", "growth", "vaccines", "courses", "saved", "savedexperiences", "experiences", "consultations", "reminders", "subscription", "transactions", "storage")) {
            capture()
            render()
        }
        resumed = true
    }

    /**
     * Starts false in each new instance, so a recreated activity also skips its first refresh.
     */
    private var resumed = false

    override fun onDestroy() {
        billing?.close()
        super.onDestroy()
    }

    companion object {
        /**
         * Opens the flow at the given page key, read in onCreate from the profile_page extra.
         */
        fun start(context: Context, page: String) {
            context.startActivity(Intent(context, ProfileFlowActivity::class.java).putExtra("profile_page", page))
        }
    }

    /**
     * Called from the model factory only when a new ProfileModel is created.
     */
    protected open fun createGateway(): ProfileGateway = NetworkProfileGateway
}
