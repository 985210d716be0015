/*
 * Builds the form for one test's lab result on a CheckupPage. The date, lab, note, attachment,
 * remove and save controls are public, so the owner attaches their listeners and reads or fills
 * their values. file shows the current LabAttachment, and state shows a LabEditorState. init calls
 * file(null), so a new form starts in the no-attachment look until the owner reports a file.
 */
package ir.fenlaro.bardari.views.tools.checkups

import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.checkups.CheckupCatalog
import ir.fenlaro.bardari.activities.tools.checkups.LabAttachment
import ir.fenlaro.bardari.activities.tools.checkups.LabEditorState
import ir.fenlaro.bardari.models.PregnancyTest

/**
 * The form of one lab result: the date it was done, the laboratory, a note and one attached
 * image or PDF kept on this device.
 */
class CheckupResultView(context: Context, val test: PregnancyTest) {
    val page = CheckupPage(context, "ثبت نتیجه آزمایش")
    private val u = page.u
    /**
     * A button rather than a field: it starts with no text, and the owner sets the date text on
     * it.
     */
    val date = page.action("", false)
    val lab = field("نام آزمایشگاه", 1)
    val note = field("یادداشت دربارهٔ نتیجه", 4)
    val attachment = page.action("افزودن عکس یا PDF نتیجه", false)
    val removeAttachment = page.action("حذف پیوست", false)
    /**
     * The only action without false, so it takes the page's filled look while the others stay
     * outlined.
     */
    val save = page.action("ذخیره نتیجه")
    private val fileName = page.text("", 12, u.purple)
    private val status = page.text("", 12, u.muted).apply { gravity = Gravity.CENTER }

    init {
        page.add(page.hero(CheckupCatalog.title(test), "تاریخ انجام، آزمایشگاه و فایل نتیجه\nفقط روی همین دستگاه نگه داشته می‌شوند."))
        page.add(page.text("تاریخ انجام آزمایش", 12, u.muted), 24)
        page.add(date, 10)
        page.add(page.text("آزمایشگاه", 12, u.muted), 24)
        page.add(lab, 10)
        page.add(page.text("یادداشت", 12, u.muted), 24)
        page.add(note, 10)
        page.add(page.card().apply {
            addView(u.text("پیوست نتیجه", 14, true))
            addView(fileName, u.lp(top = 12))
            addView(attachment, u.lp(top = 14))
            addView(removeAttachment, u.lp(top = 10))
        }, 24)
        page.add(status, 20)
        page.stretch(20)
        page.add(save, 20)
        // Sets the empty-attachment label and button text and hides the remove button.
        file(null)
        status.visibility = View.GONE
    }

    /** Shows the attached file's name, or that none is attached. */
    fun file(attachment: LabAttachment?) {
        fileName.text = attachment?.name ?: "فایلی پیوست نشده است."
        fileName.setTextColor(if (attachment == null) u.muted else u.purple)
        // When a file is attached the add button becomes a replace button, and the remove button
        // appears next to it.
        this.attachment.text = if (attachment == null) "افزودن عکس یا PDF نتیجه" else "جایگزینی پیوست"
        removeAttachment.visibility = if (attachment == null) View.GONE else View.VISIBLE
    }

    /** Locks the form while it loads, imports or saves, and shows the progress or the error. */
    fun state(value: LabEditorState) {
        // busy is true only while loading or working.
        val busy = value.loading || value.working
        // A saved state keeps every control disabled even when nothing is busy.
        listOf(date, lab, note, attachment, removeAttachment, save).forEach { it.isEnabled = !busy && !value.saved }
        // The first true case wins. With an error and working both set, the error is shown, and
        // importing shows before working.
        val message = when {
            value.error != null -> value.error
            value.importing -> "در حال آماده‌سازی پیوست…"
            value.working -> "در حال ذخیره…"
            value.loading -> "در حال خواندن ثبت…"
            else -> null
        }
        status.text = message.orEmpty()
        // An error is drawn in purple and a progress message in muted grey.
        status.setTextColor(if (value.error != null) u.purple else u.muted)
        status.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    /**
     * Builds a right-to-left text field whose hint and description are the label.
     */
    private fun field(label: String, lines: Int) = EditText(page.context).apply {
        hint = label
        contentDescription = label
        textSize = 13f
        typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
        textDirection = View.TEXT_DIRECTION_RTL
        gravity = Gravity.TOP or Gravity.RIGHT
        setTextColor(u.ink)
        setHintTextColor(u.muted)
        background = u.shape(u.surface, 20, true)
        setPadding(u.dp(16), u.dp(16), u.dp(16), u.dp(16))
        minLines = lines
        // The multi-line flag is added only when lines is above 1, so lab (1) stays on a single
        // line and note (4) takes several.
        inputType = InputType.TYPE_CLASS_TEXT or if (lines > 1) InputType.TYPE_TEXT_FLAG_MULTI_LINE else 0
    }
}
