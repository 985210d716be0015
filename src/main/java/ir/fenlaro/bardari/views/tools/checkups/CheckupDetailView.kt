/*
 * Builds the detail screen for one pregnancy test inside a CheckupPage: a hero with title, brief
 * and display period, a description card, a results column, action buttons, an optional extra card
 * for CBC, a disclaimer pill and a back button. The init block lays everything out once, while
 * render and error only rebuild the results column, so either can be called repeatedly as data
 * loads. Clicks are forwarded through the onOpen, onEdit, onDelete and onSource callbacks, which
 * the owner assigns.
 */
package ir.fenlaro.bardari.views.tools.checkups

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.Gravity
import android.view.TouchDelegate
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.checkups.CheckupCatalog
import ir.fenlaro.bardari.activities.tools.checkups.LabAttachment
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import ir.fenlaro.bardari.models.PregnancyTest
import ir.fenlaro.bardari.views.PersianDate
import ir.fenlaro.bardari.views.education.EducationUi

class CheckupDetailView(
    context: Context,
    val test: PregnancyTest
) : LinearLayout(context) {

    /**
     * Formats a timestamp as day, Persian month name and year. PersianDate's shMonth is 1-based,
     * so month 1 reads index 0.
     */
    companion object { fun longDate(time: Long): String { val j = PersianDate(time); val months = arrayOf("فروردین","اردیبهشت","خرداد","تیر","مرداد","شهریور","مهر","آبان","آذر","دی","بهمن","اسفند"); return ToolDates.fa("${j.shDay} ${months[j.shMonth - 1]} ${j.shYear}") } }

    val page = CheckupPage(context, CheckupCatalog.title(test))
    private val ui: EducationUi get() = page.u
    val results = ui.column()
    val register = page.action("ثبت انجام آزمایش و نتیجه")
    val reminder = page.action("تنظیم یادآور آزمایش", false)
    val backToTable = page.action("بازگشت به جدول", false)
    /**
     * These callbacks are read when a click happens, not when views are built, so assigning them
     * after render still takes effect.
     */
    var onOpen: (ToolRecord) -> Unit = {}
    var onEdit: (ToolRecord) -> Unit = {}
    var onDelete: (ToolRecord) -> Unit = {}
    var onSource: () -> Unit = {}

    init {
        orientation = VERTICAL
        addView(page, LayoutParams(-1, -1))
        // A blank period gives null, and orEmpty below turns that into no period line at all.
        val info = CheckupCatalog.period(test).takeIf(String::isNotBlank)
        val period = info?.let { raw ->
            val range = Regex("\\d+(?:–\\d+)?")
            // Only a bare number or en-dash range such as 12–16 gets the week prefix. Any other
            // text is shown as it is.
            val label = if (raw.matches(range)) "هفتهٔ ${ui.fa(raw)}" else ui.fa(raw)
            "\nبازهٔ نمایش: $label"
        }.orEmpty()
        page.add(page.hero(CheckupCatalog.title(test), CheckupCatalog.brief(test) + period))

        val about = page.card()
        about.addView(ui.text("دربارهٔ این آزمایش", 15, true))
        val isCbc = CheckupCatalog.isCbc(test)
        val description = if (isCbc) {
            "آزمایش CBC اطلاعاتی دربارهٔ سلول‌های قرمز و\nسفید خون، پلاکت‌ها و هموگلوبین می‌دهد.\nتفسیر نتیجه با توجه به شرایط تو\nو توسط پزشک انجام می‌شود."
        } else {
        test.content?.takeIf(String::isNotBlank) ?: test.brief?.takeIf(String::isNotBlank) ?: "توضیح این آزمایش هنوز ثبت نشده است."
        }
        // Newlines become br tags so that they survive fromHtml, and toString drops any other
        // markup, leaving plain text.
        val clean = HtmlCompat.fromHtml(description.replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
        about.addView(
            ui.text(clean, 13).apply { setLineSpacing(ui.dp(8).toFloat(), 1f) },
            ui.lp(top = 24)
        )
        if (isCbc) {
            val source = ui.text("منبع توضیح: MedlinePlus", 10, color = ui.muted).apply {
                isClickable = true
                isFocusable = true
                setOnClickListener { onSource() }
            }
            about.addView(source, ui.lp(top = 12))
            // Enlarge the source link's touch area vertically.
            about.post {
                val hit = Rect()
                source.getHitRect(hit)
                hit.inset(0, -ui.dp(17))
                about.touchDelegate = TouchDelegate(hit, source)
            }
        }
        page.add(about, 24)
        page.add(results, 22)
        page.add(register, 26)
        page.add(reminder, 16)

        // Extra content is shown only for CBC, because for other tests the content is already the
        // main description. The inequality check keeps the same text from appearing twice.
        val hasExtra = isCbc && !test.content.isNullOrBlank() && test.content != description
        if (hasExtra) {
            val additional = page.card()
            additional.addView(ui.text("توضیحات تکمیلی", 14, true))
            // hasExtra has already required content to be non-blank.
            val extra = HtmlCompat.fromHtml(test.content!!, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
            additional.addView(ui.text(extra, 12), ui.lp(top = 14))
            page.add(additional, 20)
        }

        page.stretch(38)
        page.add(page.pill("این بخش نتیجهٔ آزمایش را تفسیر یا تشخیص پزشکی ارائه نمی‌کند."), 26)
        page.stretch(22)
        page.add(backToTable, 16)
        page.body.setPadding(ui.dp(16), ui.dp(20), ui.dp(16), ui.dp(40))
    }

    /**
     * Clears previous rows first, so each call replaces the list. An empty list shows a
     * placeholder card and returns early.
     */
    fun render(records: List<ToolRecord>) {
        results.removeAllViews()
        if (records.isEmpty()) {
            val empty = page.card().apply { minimumHeight = ui.dp(114) }
            val row = ui.row(); row.minimumHeight = ui.dp(40)
            row.addView(ImageView(context).apply { setImageResource(R.drawable.checkup_ic_document); setPadding(ui.dp(4), ui.dp(4), ui.dp(4), ui.dp(4)); imageTintList = ColorStateList.valueOf(ui.purple); importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO }, ui.lp(40, 40))
            row.addView(ui.text("هنوز نتیجه‌ای ثبت نکرده‌ای", 14).apply { gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL }, LayoutParams(0, -2, 1f).apply { rightMargin = ui.dp(12) })
            empty.addView(row, ui.lp())
            empty.addView(ui.text("تاریخ و فایل نتیجه را می‌توانی نگه داری.", 10, color = ui.muted), ui.lp(top = 18))
            results.addView(empty)
            return
        }
        records.forEachIndexed { index, item ->
            val row = page.card()
            row.addView(ui.text("انجام‌شده در ${longDate(item.date)}", 13, true))
            // The laboratory and note rows are added only when the stored string is non-blank.
            val place = item.values.optString("laboratory").takeIf(String::isNotBlank)
            if (place != null) row.addView(ui.text(place, 11, color = ui.muted), ui.lp(top = 12))
            val note = item.values.optString("note").takeIf(String::isNotBlank)
            if (note != null) row.addView(ui.text(note, 12), ui.lp(top = 12))
            // A button to view the attachment appears only when LabAttachment.read returns a file
            // for the stored JSON.
            val file = LabAttachment.read(item.values.optJSONObject("attachment"))
            if (file != null) {
                val viewFile = page.action("مشاهده پیوست: ${file.name}", false)
                viewFile.setOnClickListener { onOpen(item) }
                row.addView(viewFile, ui.lp(top = 14))
            }
            val controls = ui.row()
            val edit = page.action("ویرایش", false)
            edit.setOnClickListener { onEdit(item) }
            controls.addView(edit, LayoutParams(0, -2, 1f))
            val delete = page.action("حذف", false)
            delete.setOnClickListener { onDelete(item) }
            controls.addView(delete, LayoutParams(0, -2, 1f).apply { rightMargin = ui.dp(8) })
            row.addView(controls, ui.lp(top = 12))
            // The first card gets no top margin and later cards get 14dp, so spacing sits only
            // between cards.
            results.addView(row, ui.lp(top = if (index == 0) 0 else 14))
        }
    }
    /**
     * Replaces any shown results or placeholder with a single error message.
     */
    fun error() {
        results.removeAllViews()
        results.addView(ui.text("خواندن نتیجه‌ها انجام نشد؛ دوباره صفحه را باز کن.", 12, color = ui.purple))
    }
}
