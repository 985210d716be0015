/*
 * Builds plain-text reports from a user's tool records. summary turns one record's JSON values
 * into labelled lines chosen by its kind. generate runs on the IO dispatcher and writes, in order,
 * a header, child profiles, in-range records, notes and kick sessions read from separate
 * databases, days with no symptoms entry, and optional visit questions. Most sections go through a
 * local add that enforces the character cap and counts sections. isCurrent is checked again before
 * each external read and before returning.
 */
package ir.fenlaro.bardari.activities.tools.workspace

import android.content.Context
import ir.fenlaro.bardari.activities.tools.fetal.data.KickDatabase
import ir.fenlaro.bardari.activities.tools.note.data.NoteDatabase
import ir.fenlaro.bardari.views.tools.ToolsCatalog
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

object ToolReports {
    /**
     * Cap on report length in characters. Going past it at any step throws ToolReportTooLarge; the
     * text is never truncated.
     */
    private const val MAX_CHARS = 120_000

    /**
     * Returns lines joined by newlines, or an empty string if nothing applies. Kind-specific lines
     * come first, and the measurement fields are added for any kind when non-blank. A non-blank
     * note is always last. The all list is used only to resolve a child id to that child's title.
     */
    fun summary(record: ToolRecord, all: List<ToolRecord>): String {
        val v = record.values
        val lines = mutableListOf<String>()
        if (record.kind in listOf("vaccines", "reminders")) lines.add(record.title)
        if (record.kind == "symptoms"){lines.add("حال: ${v.optString("mood")}"); v.optString("sleep").takeIf(String::isNotBlank)?.let { lines.add("خواب: ${ToolDates.fa(v.optString("sleep")) } ساعت") }}
        if (record.kind == "symptoms") v.optString("symptom").takeIf(String::isNotBlank)?.let { lines.add("علامت: ${v.optString("symptom")} · ${v.optString("severity")}") }
        if (record.kind == "lab_result") { lines.add(record.title); lines.add("اطلاعات ثبت‌شدهٔ آزمایش؛ فایل‌های پیوست به این خلاصه اضافه نشده‌اند.") }
        listOf("weight" to "وزن (کیلوگرم)", "height" to "قد (سانتی‌متر)", "head" to "دور سر (سانتی‌متر)").forEach { (k, label) -> v.optString(k).takeIf(String::isNotBlank)?.let { lines.add("$label: ${ToolDates.fa(v.optString(k))}") } }
        if (record.kind == "cycle") lines.add(if (v.has("end")) "پایان: ${ToolDates.fa(ToolDates.solar(v.getLong("end")))}" else "ادامه دارد")
        // Only a record of kind child with the same id counts, so an unknown id adds nothing.
        v.optString("child").takeIf(String::isNotBlank)?.let { all.firstOrNull { it.id == v.optString("child") && it.kind == "child" }?.let { lines.add("کودک: ${it.title}") } }
        if (record.kind == "reminders") {
            // Formats in the device's default time zone.
            lines.add("ساعت: ${ToolDates.fa(SimpleDateFormat("HH:mm", Locale.US).format(record.date))}")
            // Branch order sets priority: done beats schedule_error, which beats notified, so a
            // done reminder whose time has passed still shows as done.
            lines.add(when {
                v.optBoolean("done") -> "انجام شده"
                v.optBoolean("schedule_error") -> "زمان‌بندی انجام نشده"
                v.optBoolean("notified") -> "اعلان نمایش داده شده"
                record.date < System.currentTimeMillis() -> "زمان یادآور گذشته است"
                else -> "در انتظار یادآوری"
            })
            lines.add("موضوع: ${v.optString("category")}")
            when (v.optString("repeat")) { "daily" -> lines.add("تکرار: روزانه"); "weekly" -> lines.add("تکرار: هفتگی") }
        }
        v.optString("note").takeIf(String::isNotBlank)?.let { lines.add(it) }
        return lines.joinToString("\n")
    }

    suspend fun generate(
        context: Context,
        owner: Int,
        kinds: Set<String>,
        from: Long,
        through: Long,
        questions: String,
        medical: Boolean,
    ): ToolReport = withContext(Dispatchers.IO) {
        // A reversed range fails with IllegalArgumentException before the store is opened.
        require(from <= through)
        ToolRecords(context, owner).use { db ->
            check(db.isCurrent(context))
            val items = db.list(); val builder = StringBuilder()
            builder.append(if (medical) "گزارش برای پزشک" else "گزارش قابل اشتراک").append(" | نمونه\n").append(ToolDates.fa(ToolDates.solar(from))).append(" تا ").append(ToolDates.fa(ToolDates.solar(through)))
            var count = 0
            // Appends one section, enforcing the size limit and counting it
            fun add(section: String) { if (builder.length + section.length + 2 > MAX_CHARS) throw ToolReportTooLarge(); builder.append("\n\n").append(section); count++ }
            // Child profiles ignore the date range, are sorted by title and count as sections.
            if (kinds.contains("child")) items.filter { it.kind == "child" }.sortedBy { it.title }.forEach { child ->
                val gender = when (child.values.optString("gender")) { "FEMALE" -> "دختر"; "MALE" -> "پسر"; else -> "ثبت نشده" }
                add("پرونده کودک — ${child.title}\nتاریخ تولد: ${ToolDates.fa(ToolDates.solar(child.date))}\nجنسیت: $gender")
            }
            // Children are left out here because they were listed above. The remaining records
            // must fall in range and are written oldest first.
            items.filter { it.kind != "child" && it.kind in kinds && ToolDates.inRange(it.date, from, through) }.sortedBy { it.date }.forEach {
                val label = if (it.kind == "lab_result") "آزمایش" else ToolsCatalog.find(it.kind).title
                add("$label — ${ToolDates.fa(ToolDates.solar(it.date))}\n${summary(it, items)}")
            }
            if (kinds.contains("notes")) {
                check(db.isCurrent(context))
                NoteDatabase.getDatabase(context, owner).noteDao().getAllNotes().first()
                    .filter { ToolDates.inRange(it.timestamp, from, through) }.sortedBy { it.timestamp }
                    .forEach { add("یادداشت — ${ToolDates.fa(ToolDates.solar(it.timestamp))}\n${it.title}\n${it.content}") }
            }
            if (kinds.contains("kick")) {
                check(db.isCurrent(context))
                // Session dates are strings. A session is kept only if the whole string parses
                // strictly as yyyy-MM-dd HH:mm; any trailing text leaves position.index short of
                // the length, and the session is skipped.
                KickDatabase.getDatabase(context, owner).kickDao().getAllSessions().first().forEach { session ->
                    val parser = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply { isLenient = false }
                    val position = ParsePosition(0)
                    val epoch = parser.parse(session.date, position)
                    if (epoch != null && position.index == session.date.length && ToolDates.inRange(epoch.time, from, through)) {
                        // Duration is in milliseconds and negatives become 0. For example, 125000
                        // gives 125 seconds, shown as 02:05.
                        val seconds = session.duration.coerceAtLeast(0) / 1000
                        add(
                            "لگدشمار — ${ToolDates.fa(ToolDates.solar(epoch.time))}\n" +
                                "تعداد: ${ToolDates.fa(session.count)}، " +
                                "مدت (دقیقه:ثانیه): ${ToolDates.fa(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60))}"
                        )
                    }
                }
            }
            // This section is appended directly rather than through add. It is not counted and is
            // not size-checked until the final check.
            if ("symptoms" in kinds) {
                val logged = items.filter { it.kind == "symptoms" && ToolDates.inRange(it.date, from, through) }
                    .mapTo(mutableSetOf()) { ToolDates.day(it.date) }
                val missing = mutableListOf<String>()
                // Walks day by day from the first normalized day to the last one.
                val current = Calendar.getInstance(); current.timeInMillis = ToolDates.day(from)
                var iterations = 0
                while (current.timeInMillis <= ToolDates.day(through)) {
                    // A range longer than 3,660 days throws instead of listing every day.
                    if (++iterations > 3_660) throw ToolReportTooLarge()
                    if (current.timeInMillis !in logged) missing.add(ToolDates.fa(ToolDates.solar(current.timeInMillis)))
                    current.add(Calendar.DAY_OF_YEAR, 1)
                }
                if (missing.isNotEmpty()) builder.append("\n\nکامل بودن داده‌ها — حال روزانه\nداده‌ای ثبت نشده: ").append(missing.joinToString("، "))
            }
            // Shown only when add produced no sections. The missing-day list and the questions
            // never count.
            if (count == 0) builder.append("\n\nدر این بازه، ثبتی برای موارد انتخاب‌شده وجود ندارد.")
            if (questions.isNotBlank()) {
                // The 40 leaves room for the questions heading and separator.
                if (builder.length + questions.length + 40 > MAX_CHARS) throw ToolReportTooLarge()
                builder.append("\n\nپرسش‌های ویزیت:\n").append(questions)
            }
            // Catches growth from the missing-day list, which bypassed add.
            if (builder.length > MAX_CHARS) throw ToolReportTooLarge()
            // A final recheck, so no report is returned if the store stopped being current during
            // generation.
            check(db.isCurrent(context))
            ToolReport(builder.toString(), count)
        }
    }
}
