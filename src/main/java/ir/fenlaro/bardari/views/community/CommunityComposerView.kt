/*
 * Hosts every screen of the write-an-experience flow inside one FrameLayout, swapping screens by
 * replacing its single child. Each screen method first calls shell, which hides the keyboard,
 * forgets the old text fields, records the screen name in state and installs a fresh
 * CommunityPage; the method then fills page.body. The draft being written lives in draft and
 * outlives screen swaps, but typed text reaches it only through read, so any step that leaves the
 * form calls read before shell. Saving, photo picking, uploading and submitting are only raised
 * through the on* callbacks; the outcome is shown when the owner calls busy, failure, success or
 * similar methods.
 */
package ir.fenlaro.bardari.views.community

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.models.CommunityCategory
import ir.fenlaro.bardari.providers.ExperienceDraft
import java.io.File

class CommunityComposerView (context : Context) : FrameLayout(context) {
    val ui = CommunityUi(context); val u = ui.u
    /**
     * Every callback defaults to a no-op, so an unset hook silently does nothing; onNavigate
     * answers false unless replaced.
     */
    var onNavigate : (Int) -> Boolean = { false }; var onBack : () -> Unit = {}
    var onPreview : (ExperienceDraft) -> Unit = {}; var onSave : (ExperienceDraft) -> Unit = {}
    var onSubmit : () -> Unit = {}; var onPhoto : () -> Unit = {}; var onUpload : () -> Unit = {}
    var onRemovePhoto : () -> Unit = {}; var onExit : (String) -> Unit = {}
    var onMine : () -> Unit = {}; var onRetryTopics : () -> Unit = {}
    /**
     * Null until the first screen is built, then replaced by every shell call, so it always refers
     * to the page currently shown.
     */
    var page : CommunityPage ?= null; private set
    private var title : EditText ?= null
    /**
     * These stay null on every screen except the form, because shell clears them and only form
     * assigns them.
     */
    private var content : EditText ?= null; private var doctor : CheckBox ?= null
    var draft = ExperienceDraft(); private set
    private var categories : List<CommunityCategory> = emptyList()
    /**
     * Holds the mode string passed to shell, such as "form", "topics", "uploading" or "success";
     * setCategories and uploadProgress check it to decide whether to act.
     */
    var state = "form"; private set

    /**
     * Each missing field falls back to the stored value, so calling read off the form returns
     * draft unchanged; on the form with title "Hi" typed, draft.title becomes "Hi" and the other
     * draft fields are kept.
     */
    fun read() : ExperienceDraft {                       // تنها نقطه خواندن فیلدهای عنوان/متن/چک‌باکس
        draft = draft.copy(
            title = title?.text?.toString() ?: draft.title,
            content = content?.text?.toString() ?: draft.content,
            requestDoctor = doctor?.isChecked ?: draft.requestDoctor
        ); return draft
    }
    /**
     * Always ends on the form, dropping whatever screen was shown; topics defaults to the current
     * list so callers may pass only the draft.
     */
    fun update(value: ExperienceDraft, topics: List<CommunityCategory> = categories) {
        draft = value; categories = topics; form()      // بازسازی صفحه-محور؛ فیلدها از draft پر می‌شوند
    }
    /**
     * Rebuilds the topics screen only while it is shown, so a successful retry replaces the
     * empty-list message; elsewhere the list is just stored for the next topics call.
     */
    fun setCategories(topics : List<CommunityCategory>) { categories = topics; if (state == "topics") topics() }

    fun savedDraft() {
        // read must run before shell, because shell nulls the field references and unread typing
        // would be lost.
        read(); val page = shell("پیش‌نویس ذخیره‌شده", "saved")
        page.body.addView(ui.paragraph("این نوشته هنوز ارسال نشده است."))
        page.body.addView(u.text("عنوان تجربه", 13), u.lp(top = 22))
        page.body.addView(u.text(draft.title, 13).apply { background=u.shape(u.surface,12,true); setPadding(u.dp(14),u.dp(14),u.dp(14),u.dp(14)); minimumHeight=u.dp(52); setTextIsSelectable(true) }, u.lp(top = 10))
        page.body.addView(u.text("متن تجربه", 13), u.lp(top = 20))
        page.body.addView(u.text(draft.content, 13).apply { background=u.shape(u.surface,12,true); setPadding(u.dp(14),u.dp(14),u.dp(14),u.dp(14)); minLines=4; setTextIsSelectable(true); gravity=Gravity.RIGHT or Gravity.TOP }, u.lp(top = 10))
        page.body.addView(u.button("ادامهٔ نوشتن").apply { setOnClickListener { form() } }, u.lp(top = 20))
        page.body.addView(u.button("بازگشت به تجربه‌های من", false).apply { setOnClickListener { onMine() } }, u.lp(top = 14))
    }

    /**
     * Every screen is built through here, so the keyboard hide, focus move and field reset apply
     * to all of them.
     */
    private fun shell(label : String, mode : String) : CommunityPage {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
        // Taking focus onto this view pulls it away from the EditText that is about to be removed.
        isFocusableInTouchMode = true; requestFocus(); title = null; content = null; doctor = null; state = mode
        // The page's back action always goes to onBack, whatever screen is showing.
        removeAllViews(); val page = CommunityPage(context, label, { onBack() }, true)
        page.onNavigate = { onNavigate(it) }
        this.page = page
        addView(page, LayoutParams(-1,-1)); return page
    }
    /**
     * With errors true the heading changes and the incomplete parts are marked using the values
     * already in draft.
     */
    fun form(errors : Boolean = false) {
        val page = shell(if (errors) "تکمیل اطلاعات تجربه" else "نوشتن تجربه", "form")
        if (errors) page.body.addView(ui.paragraph("برای ادامه، بخش‌های مشخص‌شده را کامل کن."), u.lp(top = 4))
        page.body.addView(ui.paragraph("نوشته‌ات پس از بررسی منتشر می‌شود. اطلاعات شخصی دیگران را ننویس.").apply { background=u.shape(u.lavender,14); setPadding(u.dp(14),u.dp(14),u.dp(14),u.dp(14)) })
        page.body.addView(u.text("عنوان تجربه", 13), u.lp(top = 22))
        title = ui.field("عنوان تجربه را بنویس…", 1, 300).also { it.setText(draft.title) }; page.body.addView(title, u.lp(top = 10))
        page.body.addView(u.text("متن تجربه", 13), u.lp(top = 20))
        content = ui.field("متن تجربه را بنویس…", 5, 20000).also { it.setText(draft.content) }; page.body.addView(content, u.lp(top = 10))
        // Checks trimmed lengths: a title of "  ab " trims to "ab", length 2, under 3, so it is
        // flagged; content needs at least 10 characters. These markers are separate from
        // draft.errors(), which decides whether preview proceeds.
        if (errors) { if ((draft.title ?: "").trim().length < 3) title?.error = "عنوان تجربه را وارد کن."; if ((draft.content ?: "").trim().length < 10) content?.error = "متن تجربه را وارد کن." }
        // read before leaving keeps the typed title and content while the user picks a topic.
        page.body.addView(ui.action("دسته‌بندی · ${draft.categoryName.ifBlank{"انتخاب کن"}}", R.drawable.community_ic_down) { read(); topics() }, u.lp(top = 16))
        // A categoryId of 0 is treated as no category chosen.
        if (errors && draft.categoryId==0) page.body.addView(u.text("یک دسته‌بندی انتخاب کن.", 12, color=Color.parseColor("#AF2A53")), u.lp(top = 8))
        // Without an image, tapping asks the owner for a photo; with one, it opens the image
        // screen.
        page.body.addView(ui.action(if (draft.imagePath == null) "افزودن تصویر · اختیاری" else "تصویر تجربه", R.drawable.community_ic_image) { read(); if (draft.imagePath == null) onPhoto() else image() }, u.lp(top = 16))
        page.body.addView(ui.card().apply {
            addView(u.text("درخواست پاسخ پزشک", 15, true))
            val requestText = u.text(if (draft.requestDoctor) "پاسخ پزشک · درخواست می‌کنم" else "پاسخ پزشک · درخواست ندارم", 13, color = u.purple)
            doctor = CheckBox(context).apply {
                isChecked = draft.requestDoctor; buttonTintList = ColorStateList.valueOf(u.purple)
                contentDescription = "درخواست پاسخ پزشک"
                // Only the label follows the box; draft.requestDoctor changes when read is next
                // called.
                setOnCheckedChangeListener { _, enabled -> requestText.text = if (enabled) "پاسخ پزشک · درخواست می‌کنم" else "پاسخ پزشک · درخواست ندارم" }
            }
            // Tapping the label toggles the box, which fires the listener above and updates the
            // label too.
            addView(u.row().apply { addView(doctor, u.lp(44, 48)); addView(requestText, LinearLayout.LayoutParams(0, -2, 1f)); requestText.setOnClickListener { doctor?.toggle() } }, u.lp(top = 14))
            addView(ui.paragraph("شرایط دسترسی را پیش از ارسال ببین؛ زمان پاسخ تضمین‌شده نیست.", 11), u.lp(top = 12))
            addView(ui.action("مشاهده شرایط", R.drawable.community_ic_next) { CommunityActions.access(context) }, u.lp(top = 14))
        }, u.lp(top = 16))
        // Only a draft with no errors goes to onPreview; otherwise the form is rebuilt with errors
        // true, keeping the typed text because read already stored it.
        page.body.addView(u.button("پیش‌نمایش تجربه").apply { setOnClickListener { val value=read(); if (value.errors().isEmpty()) onPreview(value) else form(true) } }, u.lp(top = 16))
        // Saves the freshly read draft, so unsaved typing is included.
        page.body.addView(u.button("ذخیره پیش‌نویس", false).apply { setOnClickListener { onSave(read()) } }, u.lp(top = 16))
    }
    fun topics() {
        val page = shell("انتخاب موضوع", "topics")
        page.body.addView(ui.paragraph("موضوع نزدیک‌تر به نوشته‌ات را انتخاب کن."))
        if (categories.isEmpty()) {
            page.body.addView(ui.paragraph("موضوع‌ها دریافت نشده‌اند؛ دوباره تلاش کن."), u.lp(top = 20))
            page.body.addView(u.button("تلاش دوباره", false).apply { setOnClickListener { onRetryTopics() } }, u.lp(top = 14))
        }
        // With an empty list nothing is added here, leaving only the retry prompt. A null name is
        // stored as "", which the form then shows as the choose prompt via ifBlank.
        categories.forEach { category ->
            page.body.addView(u.button(category.name.orEmpty(), false).apply { setOnClickListener { draft = draft.copy(categoryId=category.id, categoryName=category.name.orEmpty()); form() } }, u.lp(top = 14))
        }
    }
    fun image() {
        // The preview image is added only when an image path exists; the buttons below appear
        // either way.
        val page = shell("تصویر تجربه", "image"); draft.imagePath?.let { path -> EducationImageViewBase(context).also { page.body.addView(it, u.lp()); Picasso.get().load(File(path)).fit().centerCrop().into(it) } }
        page.body.addView(u.text("تصویر انتخاب‌شده آماده است.", 16, true), u.lp(top = 20))
        page.body.addView(ui.paragraph("اگر تصویر اطلاعات شخصی دارد، نام، شماره تماس و مشخصات شناسایی را پیش از انتشار بپوشان."), u.lp(top = 14))
        page.body.addView(u.button("استفاده از این تصویر").apply { setOnClickListener { form() } }, u.lp(top = 24))
        page.body.addView(u.button("انتخاب تصویر دیگر", false).apply { setOnClickListener { onPhoto() } }, u.lp(top = 14))
        page.body.addView(u.button("حذف تصویر و ادامه", false).apply { setOnClickListener { onRemovePhoto() } }, u.lp(top = 14))
    }
    /**
     * Shows draft as it stands without calling read, so it relies on the draft having been read
     * before leaving the form.
     */
    fun preview() {
        val page = shell("پیش‌نمایش تجربه", "preview")
        page.body.addView(ui.paragraph("این پیش‌نمایش نوشتهٔ توست؛ هنوز ارسال نشده است."))
        page.body.addView(ui.card().apply {
            addView(ui.author("من", "پیش‌نمایش · منتشر نشده", true))
            addView(u.row().apply { addView(u.badge(draft.categoryName)) }, u.lp(top = 14))
            addView(u.text(draft.title, 16, true), u.lp(top = 14))
            draft.imagePath?.let { path -> EducationImageViewBase(context).also { addView(it, u.lp(top = 14)); Picasso.get().load(File(path)).fit().centerCrop().into(it) } }
            addView(ui.paragraph(draft.content), u.lp(top = 14))
        }, u.lp(top = 20))

        page.body.addView(u.badge(if (draft.requestDoctor) "درخواست پاسخ پزشک: فعال" else "بدون درخواست پاسخ پزشک"), u.lp(top = 16))
        page.body.addView(u.button("ارسال برای بررسی").apply { setOnClickListener { onSubmit() } }, u.lp(top = 20))
        page.body.addView(u.button("برگشت و ویرایش", false).apply { setOnClickListener { form() } }, u.lp(top = 14))
    }
    /**
     * upload true sets state "uploading", which lets uploadProgress add its status line; only the
     * upload variant offers a cancel button, reported as "cancel_upload".
     */
    fun busy(upload : Boolean, progress : Int = 0) {
        val page = shell(if (upload) "در حال بارگذاری تصویر" else "در حال ارسال", if (upload) "uploading" else "sending")
        page.body.addView(ui.notice(if (upload) "در حال بارگذاری تصویر…" else "در حال ارسال تجربه…", if (upload) "ابتدا بارگذاری تصویر کامل شود." else "متن و تصویرت در حال ارسال است. این مرحله را دوباره شروع نکن."))
        page.body.addView(ProgressBar(context), u.lp(44, 44, 24).apply { gravity = Gravity.CENTER_HORIZONTAL })
        if (upload) page.body.addView(u.button("لغو و بازگشت به نوشته", false).apply { setOnClickListener { onExit("cancel_upload") } }, u.lp(top = 20))
    }
    /**
     * upload picks between upload-error and send-error, and routes the retry button to onUpload or
     * onSubmit respectively.
     */
    fun failure(upload : Boolean) {
        val page = shell(if (upload) "بارگذاری تصویر" else "ارسال انجام نشد", if (upload) "upload-error" else "send-error")
        page.body.addView(ui.notice(if (upload) "تصویر بارگذاری نشد" else "تجربه ارسال نشد", if (upload) "متن تجربه محفوظ است. دوباره تلاش کن یا بدون تصویر ادامه بده." else "متن و تصویرت محفوظ است. اتصال را بررسی کن و دوباره تلاش کن."))
        page.body.addView(u.button(if (upload) "تلاش دوباره" else "تلاش دوباره برای ارسال").apply { setOnClickListener { if (upload) onUpload() else onSubmit() } }, u.lp(top = 20))
        page.body.addView(u.button(if (upload) "ادامه بدون تصویر" else "برگشت به پیش‌نمایش", false).apply { setOnClickListener { if (upload) onRemovePhoto() else preview() } }, u.lp(top = 14))
        // Passes draft without read, since no fields exist on this screen; it holds what was last
        // read.
        page.body.addView(u.button("ذخیره پیش‌نویس", false).apply { setOnClickListener { onSave(draft) } }, u.lp(top = 14))
    }

    /** پیشرفت بارگذاری تصویر را در همان صفحهٔ «در حال بارگذاری تصویر» نمایش می‌دهد. */
    fun uploadProgress(percent : Int) {
        // Calls arriving after the upload screen has been replaced are ignored.
        if (state != "uploading") return
        val page = page ?: return
        // The status line is found by its tag and created once, so repeated calls rewrite one line
        // instead of stacking new ones.
        val status = page.body.findViewWithTag<TextView>("upload-progress") ?: u.text("", 12, color = u.purple).also { it.tag="upload-progress"; page.body.addView(it, u.lp(top = 12)) }
        // Values are clamped: 140 shows as 100 and -5 as 0.
        status.text = "بارگذاری تصویر: ${u.fa(percent.coerceIn(0,100))}٪"
    }

    /**
     * Offers returning to the form with the current draft or jumping to the user's experiences.
     */
    fun submissionConflict() {
        val page = shell("نسخهٔ قبلی رسیدگی شده است", "conflict")
        page.body.addView(ui.notice("متن تازه‌ات حفظ شد", "درخواست قبلی این نوشته قبلاً رسیدگی شده است. نسخهٔ ویرایش‌شده به‌صورت پیش‌نویس جدا نگه داشته شد؛ برای ثبت نوشتهٔ تازه، دوباره پیش‌نمایش و ارسال را انتخاب کن."))
        page.body.addView(u.button("ادامهٔ ویرایش نسخهٔ جدید").apply { setOnClickListener { form() } }, u.lp(top = 20))
        page.body.addView(u.button("تجربه‌های من", false).apply { setOnClickListener { onMine() } }, u.lp(top = 14))
    }
    fun success(status : String = "pending") {
        // Only "published" and "blocked" get their own label; any other string, such as
        // "rejected", shows the pending label but, not being "pending", gets the generic status
        // heading and message.
        val label = when(status){ "published"->"منتشرشده"; "blocked"->"منتشر نشده"; else->"در انتظار بررسی" }
        val page = shell(if (status=="pending") "برای بررسی ارسال شد" else "وضعیت تجربه", "success")
        page.body.addView(ui.notice("تجربه‌ات دریافت شد", if (status=="pending") "بعد از بررسی، وضعیت نوشته در «تجربه‌های من» به‌روز می‌شود." else "وضعیت فعلی نوشته: $label. جزئیات را در تجربه‌های من ببین."))
        page.body.addView(u.badge(label), u.lp(top = 20))

        page.body.addView(u.button("پیگیری در تجربه‌های من").apply { setOnClickListener { onMine() } }, u.lp(top = 20))
        page.body.addView(u.button("بازگشت به تجربه‌ها", false).apply { setOnClickListener { onExit("done") } }, u.lp(top = 14))
    }
    fun exit() {
        // Reads first so the draft passed on through the exit choices includes current typing.
        read()
        val page = shell("خروج از نوشتن", "exit")
        page.body.addView(ui.notice("نوشته‌ات ذخیره شود؟", "متنت هنوز ارسال نشده است. می‌توانی بعداً از پیش‌نویس ادامه بدهی."))
        // Each button reports its action string to onExit; the second argument to u.button is true
        // only for the save option.
        listOf("ذخیره پیش‌نویس و خروج" to "save", "ادامهٔ نوشتن" to "continue", "حذف نوشته و خروج" to "discard").forEach { (text, action) ->
            page.body.addView(u.button(text, action == "save").apply { setOnClickListener { onExit(action) } }, u.lp(top = 16))
        }
    }
}
