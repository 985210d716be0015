/*
 * Shows one course, picked by a token from the launching intent, and runs its viewing, commenting
 * and purchase flows. onCreate checks the token, builds a CoursePurchaseModel, wires the screen
 * callbacks, loads the detail and collects the model's state while the activity is started.
 * Acknowledged states apply their effects: a new detail, a toast, a reload, a market purchase or a
 * payment page. The busy, posting and loading flags gate user actions, and generation counters
 * drop callbacks from superseded requests. Files either play in the embedded player or are queued
 * in DownloadManager, and both carry session headers.
 */
package ir.fenlaro.bardari.activities.course

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd

import com.squareup.picasso.Picasso

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.models.CourseDetail
import ir.fenlaro.bardari.models.CourseFile
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.networks.NetworkProfileGateway
import ir.fenlaro.bardari.networks.ProfileGateway
import ir.fenlaro.bardari.networks.ServerUrls
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.providers.ProfileStore
import ir.fenlaro.bardari.utils.Utils
import ir.fenlaro.bardari.views.AppTheme
import ir.fenlaro.bardari.views.education.EducationCatalog
import ir.fenlaro.bardari.views.education.EducationDetailView

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Open, with an overridable gateway and market-purchase hook, so a subclass can replace the
 * network and billing paths while keeping the screen logic.
 */
open class CourseDetailActivity : AccountBoundActivity() {

    private lateinit var screen: EducationDetailView
    protected lateinit var purchaseModel: CoursePurchaseModel
    private var courseToken: String? = null
    private var courseDetail: CourseDetail? = null
    /**
     * Raised by each loadCourseDetail and by onDestroy; detail and package callbacks compare it
     * with the value they captured and stop on mismatch.
     */
    private var generation = 0
    /**
     * Kept apart from generation so that reloading comments after a post does not invalidate an
     * in-flight detail load.
     */
    private var commentsGeneration = 0
    /**
     * Button text captured after each render; updatePurchaseButton puts it back when no
     * verification or gateway order is pending.
     */
    private var purchaseLabel = "خرید آموزش"
    /**
     * True while a comment request is in flight; it blocks purchase, restore, back, tab switching
     * and a second post.
     */
    private var posting = false
    /**
     * Stops onResume from starting another detail load while the current one has not answered.
     */
    private var loading = false
    private var paymentDialog: AlertDialog? = null
    private var billing: CourseBilling? = null
    protected open val gateway: ProfileGateway = NetworkProfileGateway

    /**
     * Reads false until purchaseModel is set, so onBackPressed and the button update can run
     * before onCreate finishes without touching an uninitialized lateinit.
     */
    private val busy: Boolean
        get() = ::purchaseModel.isInitialized && purchaseModel.state.value.busy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the superclass already finished the activity, skip all setup.
        if (isFinishing) return
        courseToken = intent.getStringExtra(EXTRA_COURSE_TOKEN)
        if (courseToken.isNullOrBlank()) {
            finish()
            return
        }

        // The factory hands the activity, token and gateway to the model; ViewModelProvider reuses
        // an existing instance after recreation, so the factory runs only when none exists.
        purchaseModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(type: Class<T>): T =
                CoursePurchaseModel(
                    this@CourseDetailActivity,
                    courseToken!!,
                    gateway
                ) as T
        })[CoursePurchaseModel::class.java]
        ProfileStore(this).start(courseToken!!)

        screen = EducationDetailView(this).apply { fitsSystemWindows = true }
        setContentView(screen)
        window.statusBarColor = screen.getUi().background
        window.navigationBarColor = screen.getUi().lavender
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true

        screen.onBack = { onBackPressed() }
        screen.onPurchase = {
            purchaseCourse()
        }
        screen.onRetry = { loadCourseDetail() }
        // Restore order: re-verify a pending purchase, then follow up a pending gateway order,
        // then a restore-only market request if the course has a non-blank bazaarSku; otherwise
        // nothing happens.
        screen.onRestorePurchase = {
            if (active() && !busy && !posting) {
                when {
                    purchaseModel.pending() != null -> purchaseModel.verify()
                    purchaseModel.pendingGateway() != null -> purchaseCourse()
                    courseDetail?.bazaarSku?.isNotBlank() == true -> {
                        courseDetail?.let { requestMarketPurchase(it, restoreOnly = true) }
                    }
                }
            }
        }
        // The preview poster falls back to the course banner when the video has no thumbnail.
        screen.onPreview = {
            courseDetail?.video?.let { video ->
                play(video.url, video.urlThumbnail ?: courseDetail?.banner?.url)
            }
        }
        screen.onFile = { file, forceDownload -> openFile(file, forceDownload) }
        screen.onComment = { postComment(it) }
        // Restores an unsent comment draft after recreation; on a fresh start the field is empty.
        screen.commentInput.setText(savedInstanceState?.getString(KEY_DRAFT).orEmpty())
        AppTheme.systemBars(this)
        // Tab navigation is refused while a purchase or comment request is running.
        MainNavigation.bind(screen.nav, R.id.CourseFragment) { tab ->
            MainNavigation.open(this, tab) { !busy && !posting }
        }
        loadCourseDetail()

        // Collection stops when the activity leaves STARTED and restarts on return; side effects
        // run only when acknowledge accepts the state, while the button update runs for every
        // emission.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                purchaseModel.state.collect { state ->
                    if (!active()) return@collect
                    if (purchaseModel.acknowledge(state)) {
                        state.detail?.let {
                            courseDetail = it
                            // The label is read after render so it reflects the text render set
                            // for this detail.
                            screen.render(it)
                            purchaseLabel = screen.btnPurchaseCourse.text.toString()
                        }
                        state.notice?.let { Utils.showToast(this@CourseDetailActivity, it) }
                        // A confirmed purchase reloads the detail so access and buttons reflect
                        // the new grant.
                        if (state.confirmed) loadCourseDetail()
                        state.marketCourse?.let { requestMarketPurchase(it) }
                        state.paymentUrl?.let { openPaymentPage(it) }
                    }
                    updatePurchaseButton()
                }
            }
        }
    }

    /**
     * Text priority: a pending verification shows the recheck label, else a pending gateway order
     * shows the follow-up label, else the captured purchase label.
     */
    private fun updatePurchaseButton() {
        if (!::screen.isInitialized) return
        screen.btnPurchaseCourse.isEnabled = !busy && !posting
        screen.btnRestoreCourse.isEnabled = !busy && !posting
        screen.btnPurchaseCourse.text = when {
            purchaseModel.pending() != null -> "بررسی دوباره خرید"
            purchaseModel.pendingGateway() != null -> "پیگیری پرداخت"
            else -> purchaseLabel
        }
    }

    /**
     * Every callback and action checks this, so nothing touches the screen once the activity is
     * finishing or destroyed or the account is unbound.
     */
    private fun active(): Boolean =
        !isFinishing && !isDestroyed && hasBoundAccount()

    private fun loadCourseDetail() {
        if (!active()) return
        // Example: loads 1 and 2 overlap; when load 1 answers, generation is 2, so it is ignored
        // and loading stays true until load 2 answers.
        val requested = ++generation
        loading = true
        screen.showLoading(true)
        val payload = JSONObject().put("course_token", courseToken)
        gateway.request(this, ApiController.COURSE_SINGLE, payload, object : ApiController.ServerCallback {
            override fun onResponse(apiResponse: ApiResponse?) {
                if (!active() || generation != requested) return
                loading = false
                val detail = apiResponse?.data?.courseDetail
                // A false status or missing detail shows the error view, with loading already
                // cleared so onResume or retry can load again.
                if (apiResponse?.status != true || detail == null) {
                    screen.showError(); return
                }
                courseDetail = detail
                screen.render(detail)
                purchaseLabel = screen.btnPurchaseCourse.text.toString()
                updatePurchaseButton()
                // Comments and packages are refreshed after every successful detail load,
                // including reloads from onResume and confirmation.
                loadComments()
                // A granted value of null counts as not granted, so packages load.
                if (detail.accessType == "subscription" &&
                    detail.granted != true
                ) loadPackages(requested)
            }

            override fun onFailed(error: String?) {
                if (active() && generation == requested) {
                    loading = false
                    screen.showError()
                }
            }
        })
    }

    private fun loadPackages(requested: Int) {
        gateway.request(this, ApiController.PACKAGES_LIST, JSONObject(), object : ApiController.ServerCallback {
            override fun onResponse(apiResponse: ApiResponse?) {
                if (!active() || generation != requested || apiResponse?.status != true) return
                // Keeps packages whose price parses to a positive Long and picks the cheapest:
                // prices "0", "abc", "150000", "90000" give 90000. With none left, null is passed
                // to showPackage.
                val plan = apiResponse.data?.packages.orEmpty()
                    .filter { (it.package_price?.toLongOrNull() ?: 0L) > 0 }
                    .minByOrNull { it.package_price?.toLong() ?: Long.MAX_VALUE }
                screen.showPackage(plan)
            }

            // A failed package request leaves the package area as it was.
            override fun onFailed(error: String?) = Unit
        })
    }

    private fun openFile(file: CourseFile, forceDownload: Boolean) {
        val detail = courseDetail ?: return
        // A file marked free (pivot.free == 1) may be opened without the course grant; otherwise
        // the purchase flow starts instead.
        if (!EducationCatalog.hasAccess(detail.accessType, detail.granted, file.pivot?.free == 1)) {
            purchaseCourse()
            return
        }
        // Video files stream unless the caller asked for a download.
        if (!forceDownload && file.mediaType?.startsWith("video/") == true) {
            play(file.url, file.urlThumbnail)
        } else download(file)
    }

    private fun play(url: String?, poster: String?) {
        // Only https URLs are played; anything else, or an empty URL, shows a toast.
        if (url.isNullOrBlank() || Uri.parse(url).scheme != "https") {
            Utils.showToast(this, "فایل قابل پخش در دسترس نیست"); return
        }
        screen.videoView.visibility = View.VISIBLE
        screen.videoView.setUp(JZDataSource(url, "").apply {
            // Session headers go with the player's requests.
            headerMap = authorizedHeaders(url)
        }, 0)
        if (!poster.isNullOrBlank()) Picasso.get().load(poster).into(screen.videoView.posterImageView)
        // Starts playback at once and scrolls up so the player is in view.
        screen.videoView.startButton.performClick()
        screen.scrollView.smoothScrollTo(0, 0)
    }

    private fun download(file: CourseFile) {
        // A dedicated download URL is preferred over the streaming URL.
        val url = file.download ?: file.url
        if (url.isNullOrBlank() || Uri.parse(url).scheme != "https") {
            Utils.showToast(this, "فایل قابل دانلود در دسترس نیست"); return
        }
        try {
            val extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(file.mediaType.orEmpty()) ?: "bin"
            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle(file.mediaTitle ?: "فایل دوره ساقه")
                .setDestinationInExternalFilesDir(
                    this,
                    Environment.DIRECTORY_DOWNLOADS,
                    "course-${file.id ?: System.currentTimeMillis()}-${System.currentTimeMillis()}.$extension"
                )
                .setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                )
            authorizedHeaders(url).forEach { (name, value) -> request.addRequestHeader(name, value) }
            (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
            Utils.showToast(this, "دانلود فایل آغاز شد")
        } catch (error: Exception) {
            Utils.showToast(this, "شروع دانلود انجام نشد؛ دوباره تلاش کن.")
        }
    }

    private fun authorizedHeaders(url: String): HashMap<String, String> {
        return AccountSession.capture(this).headers(url)
    }

    private fun loadComments() {
        val requested = ++commentsGeneration
        gateway.request(
            this, ApiController.BASE_URL + "courses/comments/list",
            JSONObject().put("course_token", courseToken),
            object : ApiController.ServerCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    if (!active() || requested != commentsGeneration ||
                        apiResponse?.status != true
                    ) return
                    // A missing discussion list renders as an empty list.
                    screen.showComments(apiResponse.data?.courseDiscussion.orEmpty())
                }

                override fun onFailed(error: String?) {
                    if (active() && requested == commentsGeneration) screen.commentState(
                        "دیدگاه‌ها دریافت نشدند؛ می‌توانی دوباره صفحه را باز کنی."
                    )
                }
            })
    }

    private fun postComment(value: String) {
        // Text shorter than 3 or longer than 2000 characters, or a post already running, is
        // ignored silently.
        if (posting || value.length !in 3..2000 || !active()) return
        posting = true
        screen.commentState("در حال ثبت دیدگاه…", busy = true)
        gateway.request(
            this, ApiController.BASE_URL + "courses/comments/add",
            JSONObject().put("course_token", courseToken).put("body", value),
            object : ApiController.ServerCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    if (!active()) return
                    posting = false
                    if (apiResponse?.status == true) {
                        screen.commentState(
                            "دیدگاه ثبت شد و پس از بررسی نمایش داده می‌شود.",
                            clear = true
                        )
                        loadComments()
                    } else screen.commentState(
                        "دیدگاه ثبت نشد؛ لطفاً دوباره تلاش کن."
                    )
                }

                override fun onFailed(error: String?) {
                    if (!active()) return
                    // On failure the input is not cleared, so the user can resend the same text.
                    posting = false
                    screen.commentState(
                        "ثبت دیدگاه انجام نشد؛ متن تو حفظ شده است."
                    )
                }
            })
    }

    private fun purchaseCourse() {
        // Purchase order: verify a pending purchase, else offer the pending gateway order in a
        // dialog, else open the subscription screen for subscription courses or ask the model to
        // prepare checkout.
        if (!active() || busy || posting) return
        if (purchaseModel.pending() != null) {
            purchaseModel.verify()
            return
        }
        purchaseModel.pendingGateway()?.let { order ->
            if (paymentDialog?.isShowing == true) return
            paymentDialog = androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("پیگیری سفارش قبلی")
                .setMessage("پیش از پرداخت تازه، نتیجه همین سفارش را بررسی کن.")
                .setPositiveButton("بررسی پرداخت") { _, _ ->
                    purchaseModel.checkGateway()
                }
                .setNeutralButton("ادامه درگاه") { _, _ ->
                    openPaymentPage(order.optString("payment_url"))
                }
                .setNegativeButton("بستن", null)
                .show()
            return
        }
        courseDetail?.let { detail ->
            if (detail.accessType == "subscription") {
                startActivity(Intent(this, PremiumActivity::class.java))
            } else purchaseModel.prepareCheckout(detail)
        }
    }

    /**
     * The billing helper is created on first use, reused afterwards and closed in onDestroy.
     */
    protected open fun requestMarketPurchase(course: CourseDetail, restoreOnly: Boolean = false) {
        (billing ?: CourseBilling(this, purchaseModel, gateway).also { billing = it })
            .purchase(course, restoreOnly)
    }

    private fun openPaymentPage(value: String) {
        if (!active()) return
        val page = Uri.parse(value)
        // Only URLs that ServerUrls.isPaymentOrigin accepts are opened.
        if (!ServerUrls.isPaymentOrigin(value)) return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, page))
        } catch (error: ActivityNotFoundException) {
            // Without a browser the model ends the busy state with a message and keeps the order
            // for later follow-up.
            purchaseModel.finish("مرورگر برای بازکردن درگاه در دسترس نیست؛ سفارش برای پیگیری نگه داشته شد.")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (::screen.isInitialized) {
            outState.putString(KEY_DRAFT, screen.commentInput.text.toString())
        }
        super.onSaveInstanceState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back is refused during a request; otherwise the player may consume it first, and only if
        // it does not is the activity closed.
        if (busy || posting) {
            Utils.showToast(this, "در حال انجام درخواست…"); return
        }
        if (!Jzvd.backPress()) super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Releases the player when the activity leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        if (!::screen.isInitialized) return
        // Returning from the browser checks the gateway order; the detail reloads only after a
        // first successful load and when none is in flight, so the first resume after onCreate
        // does not load twice.
        if (purchaseModel.pendingGateway() != null && !busy) purchaseModel.checkGateway()
        if (courseDetail != null && !loading) loadCourseDetail()
    }

    override fun onDestroy() {
        // Raising the counter makes detail and package callbacks arriving after destruction stop
        // at their generation check.
        generation++
        paymentDialog?.dismiss()
        billing?.close()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_COURSE_TOKEN = "COURSE_TOKEN"
        private const val KEY_DRAFT = "draft"

        fun start(context: Context, courseToken: String) {
            // A blank token never starts the activity; onCreate would finish it anyway.
            if (courseToken.isBlank()) return
            context.startActivity(Intent(context, CourseDetailActivity::class.java).putExtra(
                EXTRA_COURSE_TOKEN, courseToken
            ))
        }
    }
}
