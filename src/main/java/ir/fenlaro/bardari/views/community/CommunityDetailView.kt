/*
 * Shows one community post with its doctor voice notes and comment thread, a separate conversation
 * screen for writing a comment or reply, and a confirmation screen after a send. Every screen
 * switch goes through shell, which saves the text field into draft, stops audio and rebuilds the
 * whole page, so an unsent draft outlives each rebuild. The host drives it by calling loading,
 * render or error as a fetch progresses, sendState around its onSend work, and sent with the
 * stored comment. The page tag records which screen is up and decides where the back action leads.
 */
package ir.fenlaro.bardari.views.community

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.models.CommunityComment
import ir.fenlaro.bardari.models.CommunityPost
import ir.fenlaro.bardari.utils.Utils
import ir.fenlaro.bardari.views.education.EducationUi
import java.util.IdentityHashMap

class CommunityDetailView(context: Context) : FrameLayout(context) {
    val ui = CommunityUi(context)
    val u: EducationUi = ui.u
    /**
     * Takes a navigation target and returns the host's answer; shell wraps it so it returns false
     * without asking the host while a send is running.
     */
    var onNavigate: (Int) -> Boolean = { false }
    var onBack: () -> Unit = {}
    var onReload: () -> Unit = {}
    var onReaction: (String, Int, String) -> Unit = { _, _, _ -> }
    var onSend: (String, Int?) -> Unit = { _, _ -> }

    var post: CommunityPost? = null
        private set
    /**
     * Id of the top-level comment being answered, or null for a new comment; it survives rebuilds
     * until cancel, the write-comment action or sent clears it.
     */
    var replyId: Int? = null

    /**
     * Last saved field text; readDraft refreshes it and compose pre-fills each new field from it.
     */
    var draft: String = ""

    var page: CommunityPage? = null
        private set

    private var input: EditText? = null
    private var errorBanner: View? = null
    private var replyName: String? = null
    /**
     * True between sendState(true) and sendState(false); it blocks conversation, back and
     * navigation, and disables the send button of any compose built meanwhile.
     */
    private var sending: Boolean = false
    /**
     * Maps each view frozen by sendState to its enabled flag from before, keyed by instance
     * identity rather than equals.
     */
    private val disabled = IdentityHashMap<View, Boolean>()
    /**
     * Voice views on the current page, kept so each rebuild and each send start can release their
     * audio.
     */
    private val voices = mutableListOf<DoctorVoiceView>()

    // Reads live field text, falling back to whatever was last persisted, so that any rebuild below
    // (every render(), conversation(), shell(label), etc.) never silently throws away an unsent draft.
    fun readDraft(): String {
        val text = input?.text?.toString() ?: draft
        draft = text
        return text
    }

    /**
     * readDraft must run while input still points at the old field; input is then nulled so later
     * reads fall back to draft instead of a detached field.
     */
    private fun shell(label: String): CommunityPage {
        readDraft() // commit live field text before any rebuild below
        errorBanner = null
        releaseAudio()
        voices.clear()
        input = null
        removeAllViews()
        val page = CommunityPage(context, label, {
            when {
                sending -> Utils.showToast(context, "ارسال دیدگاه در حال انجام است؛ کمی صبر کن.")
                // On the conversation screen, back returns to the post through render instead of
                // leaving; post!! relies on conversation building this screen only when post is
                // set.
                this.page?.tag == "conversation" -> {
                    readDraft()
                    render(post!!)
                }
                else -> onBack()
            }
        }, true)
        page.onNavigate = { !sending && onNavigate(it) }
        this.page = page
        addView(page, LayoutParams(-1, -1))
        return page
    }

    fun loading() = shell("جزئیات تجربه")
        .body.addView(ProgressBar(context), u.lp(44, 44, topMargin = 24))

    fun error() {
        readDraft()
        // With a post already shown, add a single retry banner above it instead of rebuilding the page.
        val existingChrome = errorBanner
        val existingPage = page
        if (post != null && existingPage != null) {
            // shell resets errorBanner, so repeated failures on one page add nothing, while a
            // failure after a rebuild adds a new banner.
            if (existingChrome != null) return
            val chrome = ui.notice("تازه‌سازی انجام نشد", "متن تو حفظ شده است. برای دریافت دوباره تلاش کن.")
                .apply { addView(u.button("تلاش دوباره", false).also { it.setOnClickListener { onReload() } }, u.lp(topMargin = 12)) }
            existingPage.body.addView(chrome, 0, u.lp())
            errorBanner = chrome
            return
        }
        // Without a shown post, the whole page becomes the error notice and a full-width retry
        // button.
        val page = shell("جزئیات تجربه")
        page.body.addView(ui.notice("دریافت تجربه انجام نشد", "اتصال اینترنت را بررسی کن و دوباره تلاش کن."))
        page.body.addView(u.button("تلاش دوباره").also { it.setOnClickListener { onReload() } }, u.lp(topMargin = 20))
    }

    fun render(value: CommunityPost) {
        readDraft()
        post = value
        // The title switches to the doctor-reply wording only when at least one doctor comment
        // exists.
        val page = shell(if (value.doctor_comments.isNullOrEmpty()) "جزئیات تجربه" else "تجربه و پاسخ پزشک")
        page.body.addView(ui.postCard(value, detail = true, onReaction = { onReaction("post", value.id, it) }, onReport = { CommunityActions.report(context, value.id) }, onOpen = { conversation() }))
        page.body.addView(ui.action("گزارش نوشته", R.drawable.community_ic_flag) { CommunityActions.report(context, value.id) }, u.lp(topMargin = 16))
        page.body.addView(ui.paragraph("تجربهٔ کاربران، توصیهٔ پزشکی برای شرایط شخصی تو نیست.", 11).apply {
            background = u.shape(u.lavender, 12); setPadding(u.dp(14), u.dp(14), u.dp(14), u.dp(14))
        }, u.lp(topMargin = 16))
        // Each doctor comment gets a voice view that is also recorded in voices so releaseAudio
        // can stop it.
        value.doctor_comments.orEmpty().forEach { DoctorVoiceView(context, it).also(voices::add).let { view -> page.body.addView(view, u.lp(topMargin = 16)) } }
        page.body.addView(u.text("گفت‌وگو", 18, true), u.lp(topMargin = 24))
        comments(page)
        // An empty thread puts the compose form right here; otherwise a button opens the
        // conversation screen as a new comment, dropping any reply target.
        if (value.comments.isNullOrEmpty()) {
            page.body.addView(ui.notice("اولین دیدگاه را تو بنویس", "هنوز کسی در این گفت‌وگو چیزی ننوشته است."), u.lp(topMargin = 20))
            compose(page)
        } else {
            page.body.addView(ui.action("دیدگاهت را بنویس", R.drawable.community_ic_pen) {
                replyId = null
                replyName = null
                conversation()
            }, u.lp(topMargin = 16))
            (page.body.getChildAt(page.body.childCount - 1) as TextView).apply {
                // The action just added is the body's last child, so it is fetched by index and
                // cast to TextView to restyle it as a filled brand button with a white label and
                // icon.
                background = u.shape(u.brand, 12); setTextColor(Color.WHITE); compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
            }
        }
    }

    /**
     * Only top-level comments get a reply action; their replies are nested one level deep as
     * lavender cards that carry just a report button.
     */
    private fun comments(p: CommunityPage) {
        post?.comments.orEmpty().forEach { comment ->
            val card = ui.card()
            card.addView(ui.author(comment.author?.display_name, comment.created_at))
            card.addView(ui.paragraph(ui.plain(comment.content)), u.lp(topMargin = 14))
            val author = comment.author?.display_name ?: "این دیدگاه"
            card.addView(ui.action("پاسخ به $author", R.drawable.home_ic_chat) {
                // Saves the field first, since conversation rebuilds and the reply keeps the same
                // draft.
                readDraft()
                replyId = comment.id
                replyName = comment.author?.display_name
                conversation()
            }, u.lp(topMargin = 14))
            card.addView(reportButton(comment.id, comment.author?.display_name, false), u.lp(topMargin = 10))
            comment.replies.orEmpty().forEach { r ->
                val row = ui.card().apply { background = u.shape(u.lavender, 12) }
                row.addView(ui.author(r.author?.display_name, r.created_at))
                row.addView(ui.paragraph(ui.plain(r.content)), u.lp(topMargin = 10))
                row.addView(reportButton(r.id, r.author?.display_name, true), u.lp(topMargin = 10))
                card.addView(row, u.lp(topMargin = 12))
            }
            p.body.addView(card, u.lp(topMargin = 20))
        }
    }

    private fun reportButton(id: Int, author: String?, reply: Boolean): Button {
        val label = if (reply) "گزارش پاسخ" else "گزارش دیدگاه"
        // The tag carries the comment id, and the spoken description joins the label with the
        // author name, or a fallback when the name is null or blank.
        return u.button(label, false).apply { textSize = 10f; setTextColor(u.muted); gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL; background = u.shape(u.surface, 12); tag = "report-comment-$id"; contentDescription = "$label ${author?.takeIf { it.isNotBlank() } ?: "کاربر نمونه"}"; setOnClickListener { CommunityActions.report(context, id, true) } }
    }
    fun conversation() {
        // Ignored while sending, and also when no post has been rendered yet.
        if (sending) return
        readDraft() // keep live field text while switching screens
        val post = post ?: return
        val page = shell("گفت‌وگو")
        // This tag is what makes the back handler return to the post instead of calling onBack.
        page.tag = "conversation"
        page.body.addView(ui.notice(post.title.orEmpty(), ""))
        page.body.addView(u.button("بازگشت به تجربه", false).also { it.setOnClickListener { readDraft(); render(post) } }, u.lp(topMargin = 12))
        comments(page)
        compose(page)
    }

    private fun compose(p: CommunityPage) {
        // The name is looked up only among top-level comments, so an unmatched id yields null and
        // the heading's generic fallback.
        replyName = if (replyId != null) post?.comments?.firstOrNull { it.id == replyId }?.author?.display_name else null
        p.body.addView(u.text(if (replyId == null) "دیدگاه تو" else "در پاسخ به ${replyName ?: "دیدگاه انتخاب‌شده"}", 14, true), u.lp(topMargin = 24))
        // Pre-filling from draft is what carries text across screen switches.
        ui.field(if (replyId == null) "دیدگاه تو را بنویس…" else "پاسخ تو", 4).also { input = it }.setText(draft)
        p.body.addView(input, u.lp(topMargin = 14))
        p.body.addView(u.button(if (replyId == null) "ثبت دیدگاه" else "ارسال پاسخ").also {
            it.isEnabled = !sending
            it.setOnClickListener {
                val text = readDraft().trim()
                // Example: " a " trims to "a", length 1, so the field shows an error and nothing
                // is sent; "ok" passes.
                if (text.length < 2) { input?.error = "دیدگاه باید دست‌کم دو حرف داشته باشد."; return@setOnClickListener }
                // The host gets the trimmed text, while draft keeps the untrimmed text until sent
                // clears it.
                onSend(text, replyId)
            }
        }, u.lp(topMargin = 16))
        if (replyId != null) p.body.addView(u.button("لغو پاسخ", false).also { it.setOnClickListener {
            readDraft(); replyId = null; replyName = null; conversation()
        } }, u.lp(topMargin = 12))
    }

    fun sendState(busy: Boolean, message: String? = null) {
        sending = busy
        // Walks the page tree recursively, recording and disabling every clickable view, EditText
        // and SeekBar; the false branch restores each recorded flag and empties the map.
        if (busy) { readDraft(); releaseAudio(); page?.let { fun freeze(view: View) { if (view.isClickable || view is EditText || view is SeekBar) { disabled[view] = view.isEnabled; view.isEnabled = false }; if (view is ViewGroup) repeat(view.childCount) { i -> freeze(view.getChildAt(i)) } }; freeze(it) } }
        else { disabled.forEach { (view, enabled) -> view.isEnabled = enabled }; disabled.clear() }
        // Any earlier status line is removed first, so at most one stays; when idle with no
        // message none is added.
        page?.body?.let { b ->
            b.findViewWithTag<View>("comment-status")?.let(b::removeView)
            (message ?: "در حال ارسال دیدگاه…".takeIf { busy })?.let { b.addView(ui.paragraph(it).apply { tag = "comment-status" }, u.lp(topMargin = 12)) }
        }
    }

    fun sent(comment: CommunityComment) {
        // Matched before anything else by parent_id against top-level comments; no match renders
        // the result as a new comment.
        val parent = post?.comments?.firstOrNull { it.id == comment.parent_id }
        sendState(false)
        draft = ""
        // Cleared before shell so its readDraft takes the emptied draft rather than the old
        // field's text.
        input = null
        replyId = null
        replyName = null
        val page = shell("گفت‌وگو · پاسخ ثبت‌شده")
        // With this tag, back calls onBack instead of render.
        page.tag = "sent"
        page.body.addView(u.text(if (parent == null) "دیدگاهت ثبت شد." else "پاسخت ثبت شد.", 16, true, u.purple))
        if (parent != null) {
            val parentCard = ui.card()
            parentCard.addView(ui.author(parent.author?.display_name, parent.created_at))
            parentCard.addView(ui.paragraph(ui.plain(parent.content)), u.lp(topMargin = 14))
            page.body.addView(parentCard, u.lp(topMargin = 20))
        }
        if (parent != null) {
            page.body.addView(ui.action("گزارش نوشته", R.drawable.community_ic_flag) {
                post?.let { CommunityActions.report(context, it.id) }
            }, u.lp(topMargin = 16))
        }
        val place = if (parent != null) " · در پاسخ به ${parent.author?.display_name ?: "دیدگاه مبنا"}" else ""
        val card = ui.card()
        card.addView(ui.author(comment.author?.display_name ?: "من", CommunityTime.relative(comment.created_at) + place))
        card.addView(ui.paragraph(ui.plain(comment.content)), u.lp(topMargin = 14))
        page.body.addView(card, u.lp(topMargin = 20))
        // Returns through onReload, so the host fetches the post again rather than redrawing the
        // stored one.
        page.body.addView(u.button("بازگشت به تجربه").also { it.setOnClickListener { onReload() } }, u.lp(topMargin = 20))
    }

    /** Stops and releases the doctors' voice players. */
    fun releaseAudio() { voices.forEach(DoctorVoiceView::release) }
}
