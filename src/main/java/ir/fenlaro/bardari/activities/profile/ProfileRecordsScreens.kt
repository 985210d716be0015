/*
 * Builds the profile screens for health reports and reminders, choosing the page by the activity's
 * current key. The report form collects a range and data groups, then builds the report in a
 * coroutine. It passes the text and a JSON details object through model to the preview page, which
 * uses body_length to cut the stage section back out. The share and save paths render model.report
 * to a PDF. Reminder pages read records, and every save or delete goes through model.saveLocal and
 * then cancels the scheduled alarm for that id.
 */
package ir.fenlaro.bardari.activities.profile

import android.content.ClipData
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import ir.fenlaro.bardari.activities.tools.workspace.ToolReminderScheduler
import ir.fenlaro.bardari.activities.tools.workspace.ToolReportTooLarge
import ir.fenlaro.bardari.activities.tools.workspace.ToolReports
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Adds the widgets for the page named by key onto page; any key other than the five handled here
 * adds nothing.
 */
internal fun ProfileFlowActivity.recordsPage() {
when (key) {
    "reports" -> {
        hint("انتخاب کن چه اطلاعاتی در گزارش قرار بگیرد.")
        // Changing the range captures the current inputs and re-renders, so the custom from and
        // through date fields appear or disappear with the choice.
        selector("range", "بازه گزارش", listOf("30" to "۳۰ روز اخیر", "90" to "۹۰ روز اخیر", "all" to "همه ثبت‌ها", "custom" to "بازه دلخواه"), "30") { capture(); render() }
        if (selections["range"] == "custom") {
            // The custom range defaults to the 30 days ending today.
            date("from", "از تاریخ", ToolDates.day() - 30L * 86_400_000L)
            date("through", "تا تاریخ", ToolDates.day())
        }
        toggle("stage", "وضعیت و اطلاعات بارداری", "مرحله همراهی و موعد تقریبی", true)
        toggle("weight", "ثبت‌های وزن", "روند اندازه‌گیری‌های مادر", true)
        toggle("symptoms", "علائم و یادداشت‌ها", "اطلاعاتی که خودت ثبت کرده‌ای", true)
        toggle("children", "اطلاعات کودک", "رشد و سوابق واکسن", false)
        button("پیش‌نمایش گزارش") {
            // Taps are ignored while an earlier build is still running, so only one report job
            // exists at a time.
            if (reportJob?.isActive == true) return@button
            val range = selections["range"]
            val customRange = range == "custom"
            // A stored through date is used only for the custom range; every other range, and a
            // custom range with no date set, ends today.
            val through = dates["through"].takeIf { customRange } ?: ToolDates.day()
            // Ranges count back from through and include it, so "90" subtracts 89 days and the
            // default "30" subtracts 29. A custom range with no from date falls back to 0L.
            val from = when (range) {
                "all" -> ToolDates.fromSolar(1300, 1, 1)
                "90" -> previousDay(through, 89)
                "custom" -> dates["from"] ?: 0L
                else -> previousDay(through, 29)
            }
            if (from > through) {
                error("شروع بازه باید پیش از پایان باشد."); return@button
            }
            // Each toggle maps to record kinds passed to the report builder; stage adds no kind
            // because its text comes from pref.
            val types = buildSet {
                if (toggles["weight"] == true) add("mother")
                if (toggles["symptoms"] == true) addAll(listOf("symptoms", "notes"))
                if (toggles["children"] == true) addAll(listOf("child", "growth", "vaccines"))
            }
            // Stage alone is a valid choice, so an empty types set is only rejected when stage is
            // also off.
            if (types.isEmpty() && toggles["stage"] != true) {
                error("حداقل یک گروه اطلاعات را انتخاب کن."); return@button
            }
            val includeStage = toggles["stage"] == true
            // The page object and option snapshot are captured now, so the later check can detect
            // that the user navigated away or changed options while the report was built.
            val generation = page
            val snapshot = reportSelection()
            val userName = pref.accountFullName.orEmpty()
            val stageText = when (pref.accountStatus) {
                "pregnant" -> "بارداری"
                "mother", "parent" -> "مادر یا پدر"
                "planning" -> "قبل از بارداری"
                else -> "ثبت نشده"
            }
            val dueDate = pref.accountPregnancyEndDateSolar.takeIf {
                pref.accountStatus == "pregnant" && !it.isNullOrBlank()
            }
            // The previous report text is cleared before the new build starts.
            model.report = ""
            reportJob = lifecycleScope.launch {
                try {
                    val report = buildProfileReport(types, from, through)
                    val stageLines = if (includeStage) {
                        buildString {
                            append("\n\nوضعیت همراهی: ").append(stageText)
                            dueDate?.let { append("\nموعد تقریبی زایمان: ").append(ToolDates.fa(it)) }
                        }
                    } else ""
                    // The first line of the built text is replaced with this header; if the text
                    // has no newline, substringAfter returns it whole.
                    val displayReport = "گزارش سلامت $userName | نمونه\n" +
                        report.text.substringAfter('\n')
                    // body_length covers the header and body only, not the stage lines appended below
                    val details = JSONObject().put("name", userName).put("from", from)
                        .put("through", through).put("count", report.entryCount)
                        .put("body_length", displayReport.length)
                    if (includeStage) details.put("stage", stageText)
                    if (includeStage) dueDate?.let { details.put("due", it) }
                    // Results are published only when the same page object (identity check) is
                    // still shown, the model is active and no option changed; otherwise they are
                    // dropped.
                    if (page === generation && model.active() && reportSelection() == snapshot) {
                        model.report = displayReport + stageLines
                        model.reportDetails = details
                        navigate("reportpreview")
                    }
                } catch (ex: kotlinx.coroutines.CancellationException) {
                    throw ex
                } catch (ex: Exception) {
                    // ToolReportTooLarge asks for a shorter range; any other failure gets the
                    // generic retry message.
                    error(
                        if (ex is ToolReportTooLarge)
                            "بازه کوتاه‌تری برای گزارش انتخاب کن." else
                            "ساخت گزارش انجام نشد؛ دوباره تلاش کن."
                    )
                }
            }
        }
    }
    "reportpreview" -> {
        val details = model.reportDetails
        // When the details object has no from key, a generic subtitle replaces the date range.
        val range = if (details.has("from")) "${u.fa(ToolDates.solar(details.getLong("from")))} تا ${u.fa(ToolDates.solar(details.getLong("through")))}" else "اطلاعات انتخاب‌شده شما"
        page.add(p.hero("گزارش سلامت ${details.optString("name", pref.accountFullName.orEmpty())}", range, "report"), 0)
        if (details.optString("stage").isNotBlank()) {
            page.add(p.row("وضعیت همراهی", details.optString("stage"), "heart"), 20)
        }
        if (details.optString("due").isNotBlank()) {
            page.add(p.row("موعد تقریبی زایمان", u.fa(details.optString("due")), "calendar"), 12)
        }
        // The empty-range hint needs count to be present and zero; when count is missing, the body
        // is shown instead.
        if (details.has("count") && details.optInt("count") == 0) {
            hint("در این بازه، ثبتی برای موارد انتخاب‌شده وجود ندارد.")
        } else {
            // Skip the two header lines and leave out the stage section
            val body = if (details.has("body_length")) {
                // Without body_length, the whole model.report is shown, stage lines included.
                model.report.take(details.optInt("body_length")).split('\n').drop(2).joinToString("\n").trim()
            } else model.report
            page.add(p.text(body.ifBlank { "ابتدا اطلاعات گزارش را انتخاب کن." }, 12).apply {
                setTextIsSelectable(true)
                background = u.shape(Color.TRANSPARENT, 16, true)
                setPadding(u.dp(18), u.dp(18), u.dp(18), u.dp(18))
                setLineSpacing(u.dp(6).toFloat(), 1f)
            }, 20)
        }
        // The share step is offered only when there is report text to send.
        if (model.report.isNotBlank()) {
            button("انتخاب شیوه اشتراک‌گذاری") { navigate("reportshare") }
        }
        button("تغییر اطلاعات گزارش", false) { back() }
    }
    "reportshare" -> {
        hint("گزارش فقط شامل اطلاعاتی است که در مرحله قبل انتخاب کردی.")
        row("ذخیره فایل PDF", "نگهداری گزارش برای مراجعه بعدی", "report") {
            if (model.report.isBlank()) error("ابتدا گزارش را بساز.")
            else chooseReportFile()
        }
        row("ارسال برای پزشک", "انتخاب برنامه و گیرنده در دستگاه", "share") {
            if (model.report.isBlank()) return@row
            // The text and page are captured before launching, so the PDF is made from this
            // snapshot even if model.report changes meanwhile.
            val report = model.report
            val generation = page
            lifecycleScope.launch {
                try {
                    val file = withContext(Dispatchers.IO) {
                        ProfileReportPdf.create(
                            applicationContext,
                            owner,
                            report
                        )
                    }
                    // When the screen changed or the model went inactive during PDF creation, the
                    // file is deleted and nothing is shared.
                    if (!model.active() || page !== generation) {
                        file.delete()
                        return@launch
                    }
                    // The authority string has to match a FileProvider declared with that same
                    // authority, or getUriForFile throws and the catch shows the failure message.
                    val uri = FileProvider.getUriForFile(
                        this@recordsPage,
                        "$packageName.profile.files",
                        file
                    )
                    val share = Intent(Intent.ACTION_SEND).setType("application/pdf")
                        .putExtra(Intent.EXTRA_STREAM, uri)
                    // Setting clipData lets the read-permission grant cover the stream URI for
                    // whichever app the user picks.
                    share.clipData = ClipData.newRawUri("گزارش سلامت نمونه", uri)
                    startActivity(Intent.createChooser(
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                        "انتخاب برنامه و گیرنده"
                    ))
                } catch (ex: Exception) {
                    // Cancellation passes through; any other exception, including one from
                    // FileProvider, becomes the failure message.
                    if (ex is kotlinx.coroutines.CancellationException) throw ex
                    error("آماده‌سازی فایل انجام نشد.")
                }
            }
        }
    }
    "reminders" -> {
        row("تنظیم دریافت اعلان‌ها", "هفته‌های بارداری، صدا و لرزش", "bell") { navigate("notifications") }
        page.heading("یادآورهای من")
        local {
            // Only reminder records are listed, earliest date first.
            val reminders = records.filter { it.kind == "reminders" }.sortedBy { it.date }
            if (reminders.isEmpty()) page.add(p.empty("یادآوری ثبت نشده", "نوبت مراجعه یا کارهای روزانه را اینجا یادداشت کن.", "bell"))
            reminders.forEach { item ->
                row(item.title, "${u.fa(ToolDates.solar(item.date))} · ${u.fa(SimpleDateFormat("HH:mm", Locale.US).format(item.date))}", "bell") {
                    navigate("addreminder", record = item.id)
                }
                page.add(p.text(ToolReports.summary(item, records), 11, false, u.muted), 8)
                button(if (item.values.optBoolean("done")) "انجام نشده" else "انجام شد", false) {
                    // values is copied through a string round trip, so item.values itself is not
                    // changed before the save.
                    val values = JSONObject(item.values.toString()).put("done", !item.values.optBoolean("done"))
                    // Toggling a reminder that is still in the future clears notified; past
                    // reminders keep the flag as it was.
                    if (item.date > System.currentTimeMillis()) values.put("notified", false)
                    model.saveLocal("reminders") {
                        it.update(item.copy(values = values))
                        // After every state change, the alarm for this id is cancelled.
                        ToolReminderScheduler.cancel(applicationContext, owner, item.id)
                    }
                }
                button("حذف یادآور", false, true) {
                    AlertDialog.Builder(this@recordsPage).setTitle("حذف یادآور؟")
                        .setPositiveButton("حذف") { _, _ ->
                            model.saveLocal("reminders") {
                                it.delete(item.id)
                                // Deleting asks for confirmation first, then removes the record
                                // and cancels its alarm.
                                ToolReminderScheduler.cancel(applicationContext, owner, item.id)
                            }
                        }.setNegativeButton("انصراف", null).show()
                }
            }
            button("افزودن یادآور") { navigate("addreminder") }
            // The hint appears only when the scheduler reports that notifications are not allowed.
            if (!ToolReminderScheduler.notificationsAllowed(this@recordsPage)) {
                hint("برای دریافت یادآوری، اعلان‌ها را در تنظیمات فعال کن.")
            }
        }
    }
    "addreminder" -> local {
        // A blank recordId means a new reminder; a non-blank id that matches no reminder stops
        // with a hint.
        val reminder = records.firstOrNull { it.kind == "reminders" && it.id == recordId }
        if (recordId.isNotBlank() && reminder == null) {
            hint("این یادآور دیگر وجود ندارد."); return@local
        }
        val calendar = Calendar.getInstance().apply {
            // New reminders default to one hour from now; edited ones start at their stored time.
            if (reminder == null) add(Calendar.HOUR_OF_DAY, 1)
            else timeInMillis = reminder.date
        }
        field("name", "عنوان یادآور", reminder?.title.orEmpty())
        date("date", "تاریخ", ToolDates.day(calendar.timeInMillis))
        // The time is kept as minutes since midnight, and a restored draft value wins over the
        // calendar. For example, 14:35 gives 14*60+35 = 875.
        dates["minutes"] = if (draft.containsKey("d_minutes")) draft.getLong("d_minutes") else calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)
        page.add(p.text("ساعت", 12, false, u.muted), 22)
        val time = p.button("", false) { }
        decorateSelect(time, "clock")
        fun minutesLabel() {
            // The label divides and takes the remainder of minutes, so 875 shows as "14:35".
            time.text = u.fa(String.format(Locale.US, "%02d:%02d", dates.getValue("minutes") / 60, dates.getValue("minutes") % 60))
        }
        minutesLabel()
        time.setOnClickListener {
            val value = dates.getValue("minutes")
            // The picker opens in 24-hour mode at the current minutes, and its result writes
            // minutes back and refreshes the label.
            android.app.TimePickerDialog(this@recordsPage, { _, hour, minute ->
                dates["minutes"] = hour * 60L + minute
                minutesLabel()
            }, (value / 60).toInt(), (value % 60).toInt(), true).show()
        }
        page.add(time, 8)
        selector("repeat", "تکرار", listOf("none" to "بدون تکرار", "daily" to "روزانه", "weekly" to "هفتگی"), reminder?.values?.optString("repeat", "none") ?: "none")
        field("note", "توضیح (اختیاری)", reminder?.values?.optString("note").orEmpty(), lines = 3)
        button("ذخیره یادآور") {
            if (value("name").isBlank()) { (fields["name"] as EditText?)?.error = "عنوان را وارد کن"; return@button }
            val timeOfDay = dates.getValue("minutes")
            // The chosen day's timestamp gets its hour and minute overwritten by the picked time
            // of day.
            val remindAt = Calendar.getInstance().apply {
                timeInMillis = dates.getValue("date")
                set(Calendar.HOUR_OF_DAY, (timeOfDay / 60).toInt())
                set(Calendar.MINUTE, (timeOfDay % 60).toInt())
            }.timeInMillis
            // A time that is now or past is rejected, except when editing a reminder already
            // marked done.
            if (remindAt <= System.currentTimeMillis() && (reminder == null || reminder.values?.optBoolean("done") != true)) {
                error(if (reminder == null) "زمان یادآور باید در آینده باشد." else "زمان یادآور باید در آینده باشد."); return@button
            }
            // Category and done carry over from the edited reminder; a new one gets category
            // "سایر" and done false.
            val values = JSONObject().put("name", value("name")).put("note", value("note"))
                .put("category", reminder?.values?.optString("category") ?: "سایر")
                .put("repeat", selections["repeat"] ?: "none")
                .put("done", reminder?.values?.optBoolean("done") ?: false)
            // Editing keeps the reminder's id; a new reminder gets a fresh one from entryId.
            val saved = ToolRecord(reminder?.id ?: entryId(), "reminders", remindAt, value("name"), values)
            model.saveLocal("reminders") {
                // Saves as an upsert: the record is updated if its id already exists in storage,
                // otherwise it is inserted.
                if (it.list("reminders").any { item -> item.id == saved.id }) it.update(saved) else it.save(saved)
                ToolReminderScheduler.cancel(applicationContext, owner, saved.id)
            }
        }
    }
    else -> Unit
}
}

/**
 * Renders the report as a PDF and copies it into the document at uri, then shows a message for
 * success or failure.
 */
internal fun ProfileFlowActivity.saveReportDocument(
    uri: Uri,
    report: String = model.report
) {
    // Does nothing when there is no report text or the model is inactive.
    if (report.isBlank() || !model.active()) return
    lifecycleScope.launch {
        try {
            val file = withContext(Dispatchers.IO) {
                ProfileReportPdf.create(applicationContext, owner, report)
            }
            withContext(Dispatchers.IO) {
                // check throws IllegalStateException if the model became inactive during PDF
                // creation, and the catch below reports it as a failed save.
                check(model.active())
                (contentResolver.openOutputStream(uri) ?: throw IOException("Cannot open output")).use { output ->
                    FileInputStream(file).use { input -> input.copyTo(output) }
                }
            }
            // Success is reported through error() and only while the model is still active.
            if (model.active()) error("فایل گزارش ذخیره شد.")
        } catch (ex: Exception) {
            // Cancellation is rethrown; other exceptions, including I/O errors, show the retry
            // message.
            if (ex is kotlinx.coroutines.CancellationException) throw ex
            error("ذخیره فایل انجام نشد؛ دوباره تلاش کن.")
        }
    }
}

/**
 * Moves a timestamp back by whole days with Calendar, so month and year boundaries roll correctly.
 * For example, 30 January minus 29 days gives 1 January.
 */
private fun previousDay(day: Long, days: Int) = Calendar.getInstance().run {
    timeInMillis = day
    add(Calendar.DAY_OF_YEAR, -days)
    timeInMillis
}

/**
 * Lists are compared element by element, so a change in the range, either date or any toggle makes
 * a later snapshot unequal.
 */
private fun ProfileFlowActivity.reportSelection() = listOf(
    selections["range"], dates["from"], dates["through"], toggles["stage"],
    toggles["weight"], toggles["symptoms"], toggles["children"]
)
