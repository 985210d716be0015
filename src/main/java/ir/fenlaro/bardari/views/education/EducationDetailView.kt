/*
 * Builds a course detail screen entirely in code: a top bar, a thin loading strip, a scrolling
 * body and a bottom navigation bar. The owner calls render with a CourseDetail. This fills the
 * static views in place, rebuilds the badges, lessons, about and teacher sections, and stores the
 * course in current. showPackage reads current, so it only has an effect after render has shown a
 * subscription course. Clicks do no work here; they call the public lambda properties that the
 * owner assigns. Loading, error and comment states are driven from outside through showLoading,
 * showError, showComments and commentState.
 */
package ir.fenlaro.bardari.views.education

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import cn.jzvd.JzvdStd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.models.CourseDetail
import ir.fenlaro.bardari.models.CourseDiscussion
import ir.fenlaro.bardari.models.CourseFile
import ir.fenlaro.bardari.models.PremiumPackage
import ir.fenlaro.bardari.providers.CourseBookmarks
import java.util.Locale
import kotlin.math.round

/**
 * Children are stacked in the order they are added: bar, loading strip, scroll view, then nav. The
 * scroll view gets zero height and weight 1, so it takes whatever height the other three leave.
 */
internal class EducationDetailView(context: Context) : LinearLayout(context) {
    private val ui = EducationUi(context)
    val scrollView = NestedScrollView(context)
    val body = ui.column()
    val videoView = JzvdStd(context)
    val imgCourseBanner = EducationImageView(context)
    val btnPurchaseCourse = ui.button("تهیه اشتراک و دسترسی")
    val btnRestoreCourse = ui.button("بازیابی خرید قبلی کافه\u200cبازار", false)
    private val title = ui.text("", 18, true)
    private val badges = ui.row()
    private val doctor = ui.text("", 11, color = ui.muted)
    private val brief = ui.text("", 13, color = ui.muted)
    /**
     * The lambda reads onPreview when it is clicked, so assigning onPreview after construction
     * still takes effect.
     */
    private val play = ui.icon(R.drawable.home_ic_play, "پیش\u200cنمایش دوره") { onPreview() }
    /**
     * Starts with an empty action; render replaces this click listener with one bound to the shown
     * course's token.
     */
    private val saved = ui.icon(R.drawable.education_ic_bookmark, "ذخیره دوره") {}
    private val purchase = ui.column()
    private val purchaseTitle = ui.text("", 15, true, ui.purple)
    private val purchaseHint = ui.text("", 12, color = ui.muted)
    private val price = ui.text("", 20, true, ui.purple)
    private val offer = ui.text("", 12, true, Color.WHITE)
    private val original = ui.text("", 11, color = ui.muted)
    private val lessons = ui.column()
    private val about = ui.column()
    private val teacher = ui.row()
    private val comments = ui.column()
    private val commentList = ui.column()
    val commentInput = EditText(context)
    val submitComment = ui.button("ثبت دیدگاه")
    private val commentStatus = ui.text("", 12, color = ui.purple)
    /**
     * A horizontal progress bar, made indeterminate in init and used as a thin strip under the
     * bar.
     */
    private val loading = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val error = ui.column()
    /**
     * Assigned at the end of init, after every other child has been added, so it sits at the
     * bottom.
     */
    val nav: BottomNavigationView

    /**
     * Each default does nothing, so clicks made before the owner assigns a callback are silently
     * ignored.
     */
    var onBack: () -> Unit = {}
    var onPurchase: () -> Unit = {}
    var onRestorePurchase: () -> Unit = {}
    var onPreview: () -> Unit = {}
    /**
     * The Boolean is false when a lesson's play icon is tapped and true when its download icon is
     * tapped; both calls come from lesson.
     */
    var onFile: (CourseFile, Boolean) -> Unit = { _, _ -> }
    var onComment: (String) -> Unit = {}
    var onRetry: () -> Unit = {}

    /**
     * Set by render and read by showPackage to check the course's access type.
     */
    private var current: CourseDetail? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(ui.background)
        val bar = ui.row()
        bar.setBackgroundColor(ui.lavender)
        bar.setPadding(ui.dp(16), 0, ui.dp(16), 0)
        val back = ui.icon(R.drawable.education_ic_back, "بازگشت") { onBack() }
        back.background = null
        bar.addView(back, ui.lp(48, 48))
        val header = ui.text("جزئیات دوره", 14, true, ui.purple)
        header.gravity = Gravity.CENTER
        bar.addView(header, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        bar.addView(saved, ui.lp(44, 44))
        addView(bar, ui.lp(h = 64))

        loading.isIndeterminate = true
        loading.progressTintList = ColorStateList.valueOf(ui.purple)
        addView(loading, ui.lp(h = 3))

        body.setBackgroundColor(ui.background)
        body.setPadding(ui.dp(16), ui.dp(16), ui.dp(16), ui.dp(24))
        error.addView(ui.text("دریافت اطلاعات دوره انجام نشد.", 13))
        val retry = ui.button("تلاش دوباره", false)
        retry.setOnClickListener { onRetry() }
        error.addView(retry, ui.lp(b = 12))
        // The error block is the first child of body, so when visible it appears above the media.
        // render hides it again.
        body.addView(error)
        error.visibility = GONE

        // Height is forced to width times 9 over 16 in integer math. For example, a width of 1080
        // gives 9720 / 16 = 607.
        val media = object : FrameLayout(context) {
            // Keeps the banner area at a 16:9 ratio of its width.
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                val width = MeasureSpec.getSize(widthMeasureSpec)
                super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY),
                )
            }
        }
        media.background = ui.shape(ui.lavender, 18)
        // Children are clipped to the outline of the background shape, so the banner and video
        // follow its corners.
        media.clipToOutline = true
        imgCourseBanner.scaleType = ImageView.ScaleType.CENTER_CROP
        media.addView(imgCourseBanner, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        media.addView(play, FrameLayout.LayoutParams(ui.dp(56), ui.dp(56), Gravity.CENTER))
        // Added last so the video draws above the banner and the play icon when shown. It starts
        // gone, and render hides it again on each call.
        media.addView(videoView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        videoView.visibility = GONE
        body.addView(media, ui.lp())

        body.addView(title, ui.lp(b = 22))
        body.addView(badges, ui.lp(b = 14))
        body.addView(doctor, ui.lp(b = 16))
        body.addView(brief, ui.lp(b = 14))

        purchase.background = ui.shape(ui.lavender, 18)
        purchase.setPadding(ui.dp(16), ui.dp(18), ui.dp(16), ui.dp(16))
        purchase.addView(purchaseTitle)
        purchase.addView(purchaseHint, ui.lp(b = 14))
        val priceRow = ui.row()
        priceRow.addView(price, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        priceRow.addView(original, ui.lp(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, rs = 8))
        priceRow.addView(offer, ui.lp(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        offer.background = ui.shape(Color.parseColor("#ED1674"), 10)
        offer.setPadding(ui.dp(8), ui.dp(6), ui.dp(8), ui.dp(6))
        // Strike-through marks the pre-discount price that showPackage may fill in.
        original.paintFlags = original.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        purchase.addView(priceRow, ui.lp(b = 16))
        val actions = ui.row()
        actions.addView(btnPurchaseCourse, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val cart = ui.column().apply { gravity = Gravity.CENTER }
        val cartButton = ui.icon(R.drawable.education_ic_cart, "انتخاب و خرید دسترسی") { onPurchase() }
        cartButton.background = null
        cart.addView(cartButton, ui.lp(44, 36))
        val cartLabel = ui.text("سبد خرید", 9, color = ui.purple)
        cartLabel.gravity = Gravity.CENTER
        cart.addView(cartLabel)
        actions.addView(cart, ui.lp(48, h = LayoutParams.WRAP_CONTENT, rs = 8))
        purchase.addView(actions, ui.lp(b = 16))
        btnPurchaseCourse.setOnClickListener { onPurchase() }
        purchase.addView(btnRestoreCourse, ui.lp(b = 12))
        btnRestoreCourse.setOnClickListener { onRestorePurchase() }
        // Both the restore button and the purchase card start hidden; render decides their
        // visibility for each course.
        btnRestoreCourse.visibility = GONE
        body.addView(purchase, ui.lp(b = 24))
        purchase.visibility = GONE

        body.addView(lessons, ui.lp(b = 24))
        body.addView(about, ui.lp(b = 20))
        body.addView(teacher, ui.lp(b = 20))

        comments.background = ui.shape(ui.surface, 18)
        comments.setPadding(ui.dp(16), ui.dp(18), ui.dp(16), ui.dp(18))
        comments.addView(ui.text("دیدگاه\u200cها", 16, true))
        comments.addView(ui.text("تجربه یا پرسشت درباره\u0654 این دوره را بنویس.", 12, color = ui.muted), ui.lp(b = 12))
        comments.addView(commentList, ui.lp(b = 12))
        commentInput.hint = "دیدگاه شما\u2026"
        commentInput.textSize = 12f
        commentInput.typeface = ui.text("").typeface
        commentInput.gravity = Gravity.TOP or Gravity.RIGHT
        // The field is laid out right-aligned with right-to-left text direction, to match the
        // screen's Persian copy.
        commentInput.textDirection = View.TEXT_DIRECTION_RTL
        commentInput.setTextColor(ui.ink)
        commentInput.setHintTextColor(ui.muted)
        commentInput.background = ui.shape(ui.surface, 12, true)
        commentInput.setPadding(ui.dp(12), ui.dp(12), ui.dp(12), ui.dp(12))
        commentInput.minLines = 3
        commentInput.inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
            InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // The length filter caps input at 2000 characters.
        commentInput.filters = arrayOf(InputFilter.LengthFilter(2000))
        comments.addView(commentInput, ui.lp(b = 8))
        comments.addView(commentStatus, ui.lp(b = 8))
        // Input is trimmed before checking. Anything under three characters sets an error on the
        // field and skips onComment; for example, "  hi " trims to a length of 2 and is rejected.
        // The button itself is only enabled or disabled through commentState.
        submitComment.setOnClickListener {
            val text = commentInput.text.toString().trim()
            if (text.length < 3) {
                commentInput.error = "دیدگاه باید دست\u200cکم \u06f3 حرف داشته باشد."
                return@setOnClickListener
            }
            onComment(text)
        }
        comments.addView(submitComment, ui.lp(b = 12))
        body.addView(comments, ui.lp(b = 20))
        scrollView.addView(body)
        // Stretches body to at least the scroll view's height when the content is short.
        scrollView.isFillViewport = true
        scrollView.isVerticalScrollBarEnabled = false
        addView(
            scrollView,
            LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f),
        )

        // Inflated against this view so the XML root's layout params apply. Because it is not
        // attached to the root, addView places it after the scroll view.
        nav = LayoutInflater.from(context)
            .inflate(R.layout.education_bottom_navigation, this, false) as BottomNavigationView
        nav.selectedItemId = R.id.CourseFragment
        addView(nav)
    }

    /**
     * Exposes the shared EducationUi helper so callers can build views that match this screen.
     */
    fun getUi() = ui

    /**
     * Every render clears badges, lessons, about and teacher with removeAllViews before refilling
     * them. This means calling render again for a reload does not duplicate rows.
     */
    fun render(course: CourseDetail) {
        current = course
        showLoading(false)
        error.visibility = GONE
        videoView.visibility = GONE
        title.text = course.title
        badges.removeAllViews()
        // Only the first category gets a badge. The access badge is added whether or not a
        // category exists.
        course.categories?.firstOrNull()?.category_title?.let {
            badges.addView(ui.badge(it), ui.lp(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        badges.addView(
            ui.badge(EducationCatalog.accessLabel(course.accessType)),
            ui.lp(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, rs = 6),
        )
        // Name and specialization are joined with a middle dot. If both are null the text is empty
        // and the line is hidden.
        doctor.text = listOfNotNull(course.doctor?.full_name, course.doctor?.specialization).joinToString(" \u00b7 ")
        doctor.visibility = if (doctor.text.isNullOrBlank()) GONE else VISIBLE
        brief.text = html(course.brief)
        brief.visibility = if (brief.text.isNullOrBlank()) GONE else VISIBLE

        // The first non-null banner URL is used, trying banner, then site_banner, then
        // medium_banner. If none is found, no load is issued and the image view is left as it was.
        val imageUrl = course.banner?.url ?: course.site_banner?.url ?: course.medium_banner?.url
        imgCourseBanner.contentDescription = course.title
        if (!imageUrl.isNullOrBlank()) {
            Picasso.get().load(imageUrl).fit().centerCrop().into(imgCourseBanner)
        }

        play.visibility = if (course.video?.url.isNullOrBlank()) GONE else VISIBLE

        val token = course.token ?: ""
        val bookmarks = CourseBookmarks(context)
        // Re-reads the bookmark store on every call, so the icon, description and selected state
        // all follow each toggle.
        fun renderBookmark() {
            saved.setImageResource(
                if (bookmarks.contains(token))
                    R.drawable.education_ic_bookmark_saved
                else
                    R.drawable.education_ic_bookmark,
            )
            saved.contentDescription = if (bookmarks.contains(token)) "حذف از ذخیره\u200cها" else "ذخیره دوره"
            saved.isSelected = bookmarks.contains(token)
        }
        saved.setOnClickListener {
            bookmarks.toggle(token)
            renderBookmark()
        }
        renderBookmark()

        val locked = !EducationCatalog.hasAccess(course.accessType, course.granted)
        purchase.visibility = if (locked) VISIBLE else GONE
        // This depends only on the course being paid with a non-blank bazaarSku, not on locked. It
        // is a child of the purchase card, though, so it is only seen when that card is visible.
        btnRestoreCourse.visibility = if (course.accessType == "paid" && !course.bazaarSku.isNullOrBlank()) VISIBLE else GONE
        val subscription = course.accessType == "subscription"
        purchaseTitle.text = if (subscription) "برای دیدن تمام جلسات، اشتراک تهیه کن" else "برای دیدن تمام جلسات، دوره را تهیه کن"
        purchaseHint.text = if (subscription) "دسترسی به جلسات اصلی پس از تهیه\u0654 اشتراک فعال می\u200cشود." else "پس از خرید، دسترسی به جلسات این دوره فعال می\u200cشود."
        btnPurchaseCourse.text = if (subscription) "تهیه اشتراک و دسترسی" else "خرید دوره و دسترسی"
        // Subscriptions get an empty price here, which showPackage may fill later. Otherwise
        // formattedPrice wins; failing that, price is parsed as a Long and grouped with commas, so
        // 150000 becomes 150,000 before ui.fa and the currency suffix. Text that cannot be parsed
        // leaves the price blank, and it is then hidden.
        price.text = if (subscription) "" else course.formattedPrice
            ?: course.price?.toLongOrNull()?.let { "${ui.fa(String.format(Locale.US, "%,d", it))} تومان" }
            ?: ""
        price.visibility = if (price.text.isBlank()) GONE else VISIBLE
        // The discount views are reset to hidden on each render; only showPackage shows them.
        original.visibility = GONE
        offer.visibility = GONE

        lessons.removeAllViews()
        lessons.addView(ui.text("جلسات دوره", 16, true))
        val files = course.files.orEmpty()
        // With no files only the placeholder is added, and the forEach below adds nothing.
        if (files.isEmpty()) {
            lessons.addView(ui.text("هنوز جلسه\u200cای برای این دوره منتشر نشده است.", 12, color = ui.muted), ui.lp(b = 12))
        }
        files.forEach { lessons.addView(lesson(course, it), ui.lp(b = 12)) }
        about.removeAllViews()
        about.background = ui.shape(ui.surface, 18)
        about.setPadding(ui.dp(16), ui.dp(18), ui.dp(16), ui.dp(18))
        about.addView(ui.text("درباره\u0654 ${course.title.orEmpty()}", 16, true))
        // content is preferred over brief. The paragraph is added only if it is still non-blank
        // after HTML parsing and trimming.
        html(course.content ?: course.brief).takeIf { it.isNotBlank() }?.let {
            about.addView(ui.text(it, 13), ui.lp(b = 14))
        }
        about.addView(ui.text("این آموزش عمومی است و جایگزین ارزیابی و توصیه\u0654 پزشک برای شرایط شخصی شما نیست.", 11, color = ui.muted), ui.lp(b = 18))
        teacher.removeAllViews()
        // With no doctor the section is hidden; removeAllViews above has already dropped any
        // earlier teacher.
        teacher.visibility = if (course.doctor == null) GONE else VISIBLE
        teacher.background = ui.shape(ui.lavender, 18)
        teacher.setPadding(ui.dp(12), ui.dp(14), ui.dp(12), ui.dp(14))
        course.doctor?.let { doctor ->
            val avatar = EducationImageView(context, 48).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                background = ui.shape(ui.surface, 48)
                setImageResource(R.drawable.home_ic_doctor)
                contentDescription = doctor.full_name
            }
            teacher.addView(avatar, ui.lp(76, 76))
            if (!doctor.avatar?.url.isNullOrBlank()) {
                // The built-in doctor icon stays as a placeholder unless the avatar URL is
                // non-blank, in which case Picasso replaces it.
                Picasso.get().load(doctor.avatar!!.url).fit().centerCrop().into(avatar)
            }
            val teacherText = ui.column()
            teacherText.addView(ui.text("مدرس دوره", 11, color = ui.muted))
            teacherText.addView(ui.text(doctor.full_name.orEmpty(), 15, true), ui.lp(b = 6))
            teacherText.addView(
                ui.text(doctor.specialization.orEmpty(), 11, color = ui.muted),
                ui.lp(b = 8),
            )
            teacher.addView(
                teacherText,
                LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
                    setMargins(0, 0, ui.dp(12), 0)
                },
            )
        }
    }

    /**
     * Builds one lesson row. A file counts as free only when pivot.free is exactly 1; a null pivot
     * counts as not free.
     */
    private fun lesson(course: CourseDetail, file: CourseFile): View {
        val unlocked = EducationCatalog.hasAccess(
            course.accessType,
            course.granted,
            file.pivot?.free == 1,
        )
        val row = ui.row()
        row.background = ui.shape(ui.surface, 12, true)
        row.setPadding(ui.dp(10), ui.dp(14), ui.dp(10), ui.dp(14))
        val copy = ui.column()
        copy.addView(ui.text(file.mediaTitle ?: "جلسه دوره", 13, true))
        copy.addView(
            ui.text(
                when {
                    file.pivot?.free == 1 && course.accessType != "free" -> "پیش\u200cنمایش رایگان"
                    course.accessType == "free" -> "دسترسی رایگان"
                    unlocked -> "دسترسی فعال"
                    course.accessType == "subscription" -> "ویژه\u0654 مشترکین"
                    else -> "پس از خرید دوره"
                },
                11,
                color = ui.muted,
            ),
            ui.lp(b = 7),
        )
        row.addView(copy, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val play = ui.icon(
            if (unlocked) R.drawable.home_ic_play else R.drawable.education_ic_lock,
            if (unlocked) "پخش ${file.mediaTitle.orEmpty()}" else "جلسه قفل است؛ تهیه دسترسی",
        ) {
            // Locked lessons also call onFile, with false, so the owner receives taps on locked
            // rows and decides what to do with them.
            onFile(file, false)
        }
        play.background = null
        row.addView(play, ui.lp(44, 48))
        // The download icon is added only to unlocked rows.
        if (unlocked) {
            val download = ui.icon(
                R.drawable.education_ic_download,
                "دانلود ${file.mediaTitle.orEmpty()}",
            ) { onFile(file, true) }
            download.background = null
            row.addView(download, ui.lp(44, 48))
        }
        return row
    }

    /**
     * Returns without changes unless the shown course is a subscription, the package is non-null
     * and its price parses to a positive Long.
     */
    fun showPackage(package_: PremiumPackage?) {
        if (current?.accessType != "subscription" || package_ == null) return
        val value = package_.package_price?.toLongOrNull()?.takeIf { it > 0 } ?: return
        price.visibility = VISIBLE
        price.text = "از ${ui.fa(String.format(Locale.US, "%,d", value))} تومان"
        purchaseHint.text = "${package_.package_title.orEmpty()}؛ انتخاب طرح و پرداخت در مرحله\u0654 بعد."
        val discount = package_.package_discount_percent?.toIntOrNull() ?: 0
        // The pre-discount price is back-computed from the discounted one. For example, 80000 at
        // 20 percent gives 80000 × 100 / 80 = 100000. Limiting the discount to 1..99 keeps the
        // divisor positive, and a missing or unparsable percent counts as 0.
        if (discount in 1..99) {
            val before = round(value * 100.0 / (100 - discount)).toLong()
            original.text = ui.fa(String.format(Locale.US, "%,d", before))
            original.visibility = VISIBLE
            offer.text = "${ui.fa(discount)}\u066a تخفیف"
            offer.visibility = VISIBLE
        }
    }

    fun showLoading(show: Boolean) {
        loading.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Stops the loading strip and shows the error block without hiding any content already
     * rendered.
     */
    fun showError() {
        showLoading(false)
        error.visibility = VISIBLE
    }

    /**
     * Replaces the whole list on each call. A null author gets a placeholder name, and pending
     * items get a status line under the body.
     */
    fun showComments(data: List<CourseDiscussion>) {
        commentList.removeAllViews()
        data.forEach { item ->
            val row = ui.column()
            row.addView(ui.text(item.author ?: "کاربر نمونه", 12, true))
            row.addView(ui.text(item.body.orEmpty(), 12), ui.lp(b = 6))
            if (item.status == "pending") {
                row.addView(ui.text("در انتظار بررسی", 10, color = ui.muted), ui.lp(b = 6))
            }
            commentList.addView(row, ui.lp(b = 12))
        }
    }

    /**
     * The message always replaces the status text, and an empty string clears it. busy disables
     * submit until a later call passes false, and clear empties the input after a successful post.
     */
    fun commentState(message: String, busy: Boolean = false, clear: Boolean = false) {
        commentStatus.text = message
        submitComment.isEnabled = !busy
        if (clear) commentInput.setText("")
    }

    /**
     * Null becomes empty before parsing. Compact mode is used, and the result is trimmed so blank
     * checks ignore surrounding whitespace and newlines.
     */
    private fun html(value: String?) = HtmlCompat
        .fromHtml(value.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
        .trim()
}
