/*
 * Drives the profile tab of MainActivity and the ProfileFlowActivity pages it opens under
 * Robolectric, and checks what reaches PrefManager, the local stores, the alarm manager, started
 * intents and per-path request counts. Every test starts signed in through
 * AppDriver.signUpPregnant, whose intent main keeps for profileTab, and AppDriver.closeAll runs
 * after each one. Views are found by shown text, hint or content description, and a tap climbs to
 * the nearest clickable ancestor. A request count is read before an action and then awaited to
 * grow, so each check covers only the traffic that action caused. ShadowPdfDocument replaces the
 * native PDF calls for the report test and keeps page sizes per document in shared maps.
 */
package ir.fenlaro.bardari.activities.profile

import android.app.Activity
import android.app.AlarmManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import backend.Backend
import ir.cafebazaar.poolakey.PaymentStore
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import ir.fenlaro.bardari.AppDriver
import ir.fenlaro.bardari.AppDriver.all
import ir.fenlaro.bardari.AppDriver.app
import ir.fenlaro.bardari.AppDriver.await
import ir.fenlaro.bardari.AppDriver.open
import ir.fenlaro.bardari.AppDriver.requests
import ir.fenlaro.bardari.activities.auth.LoginActivity
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.providers.CommunityStore
import ir.fenlaro.bardari.providers.CourseBookmarks
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.providers.ProfileStore
import ir.fenlaro.bardari.utils.PregnancyWeekNotificationReceiver
import ir.fenlaro.bardari.views.profile.ProfileAvatarView
import ir.fenlaro.bardari.views.profile.ProfileDesign
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Profile tab and the ProfileFlowActivity pages it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Set in signedIn before every test; profileTab copies it with Intent(main), so the open_tab
     * extra added there never changes the kept intent.
     */
    private lateinit var main: Intent

    /**
     * Runs after every test, failed ones included, so AppDriver.closeAll is reached even when an
     * assertion throws.
     */
    @After
    fun close() = AppDriver.closeAll()

    @Before
    fun signedIn() {
        // Called in this order before each test: online first, then the sign-up whose intent is
        // kept.
        AppDriver.online()
        main = AppDriver.signUpPregnant()
    }

    /**
     * Only views that are shown count, so pages left hidden in the same window never match;
     * dialogs live in their own windows and are reached through ShadowDialog instead.
     */
    private fun Activity.views() = window.decorView.all().filter { it.isShown }

    /** The text view on screen that shows [text], once it is there. */
    private fun Activity.shown(text: String): TextView =
        await { views().firstOrNull { it is TextView && it !is EditText && it.text.toString() == text } as TextView? }

    /** Taps the row, tile or button that shows [text] (or, with [described], has it as description). */
    private fun Activity.tap(text: String, described: Boolean = false) {
        // With described the match is by contentDescription, for controls without text; otherwise
        // shown matches by text and skips EditText, so a typed value equal to a label is never
        // tapped.
        var view: View = if (described) await { views().firstOrNull { it.contentDescription == text } } else shown(text)
        // The matched text is often a child of the clickable row, so the walk climbs to the first
        // ancestor with a listener; if the root is reached without one, the cast of its non-View
        // parent throws.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /**
     * Matching by hint finds a field by its label whatever has been typed into it.
     */
    private fun Activity.field(label: String): EditText =
        await { views().firstOrNull { it is EditText && it.hint == label } as EditText? }

    /** Opens the date picker of a date field and takes the day it offers (today). */
    private fun Activity.pickToday() {
        // The tap opens an AlertDialog; pressing its positive button accepts the date already
        // selected in it.
        tap("انتخاب تاریخ شمسی")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Each call opens a fresh MainActivity, so a second call re-reads the stores, as the edit test
     * relies on after clearing names.
     */
    private fun profileTab(): MainActivity = open(MainActivity::class.java, Intent(main).putExtra("open_tab", "profile"))

    /** Taps [text] and opens the profile page that starts. */
    private fun Activity.page(text: String, described: Boolean = false): ProfileFlowActivity {
        // Clearing first makes AppDriver.next return the activity this tap starts, not one started
        // earlier.
        shadowOf(app).clearNextStartedActivities()
        tap(text, described)
        val next = AppDriver.next()
        // Fails the test when the tap started any activity other than ProfileFlowActivity.
        assertEquals(ProfileFlowActivity::class.java.name, next.component!!.className)
        return open(ProfileFlowActivity::class.java, next)
    }

    /**
     * Each ASCII digit is shifted by its offset from '0' onto the contiguous Persian digits
     * starting at '۰'; other characters pass unchanged, so 24 becomes "۲۴".
     */
    private fun fa(value: Any) = value.toString().map { if (it in '0'..'9') '۰' + (it - '0') else it }.joinToString("")

    /**
     * takeIf turns false into null, so await keeps polling until the count for path is above
     * before.
     */
    private fun grows(path: String, before: Int) = await { (requests(path) > before).takeIf { it } }

    @Test
    fun theTabShowsTheAccountFromTheBackend() {
        // Counted before the tab opens, so the growth proves the tab itself asked for profile/get.
        val gets = requests("profile/get")
        val tab = profileTab()
        grows("profile/get", gets)
        val prefs = PrefManager(app)
        // Expected texts are built from PrefManager through fa, so they follow whatever week and
        // phone the sign-up stored.
        tab.shown("بارداری · هفته ${fa(prefs.accountPregnancyWeek)}")
        tab.shown(fa(prefs.accountPhone!!))
        // The membership card of an account without a subscription invites to the plans.
        tab.shown("مشاهده طرح‌های اشتراک")
    }

    @Test
    fun theEditedAccountIsStoredAndProfileGetAnswersIt() {
        val edit = profileTab().page("ویرایش پروفایل", described = true)
        // Typing starts only once the loading text is gone, so loaded values cannot replace what
        // is set below.
        await { edit.views().none { it is TextView && it.text == "در حال دریافت اطلاعات…" }.takeIf { it } }
        edit.field("نام و نام خانوادگی").setText("مریم احمدی")
        edit.field("نام نمایشی (لقب)").setText("مریم")
        edit.field("سن").setText("۲۰۰")
        edit.field("قد (سانتی‌متر)").setText("165")
        edit.field("وزن (کیلوگرم)").setText("62.5")
        val updates = requests("profile/update")
        // An age over 150 is refused on the form and nothing is sent.
        edit.tap("ذخیره تغییرات")
        assertEquals("عدد معتبر وارد کن", edit.field("سن").error.toString())
        // An unchanged count proves the refusal happened before any request was sent.
        assertEquals(updates, requests("profile/update"))
        edit.field("سن").setText("31")
        edit.tap("ذخیره تغییرات")
        grows("profile/update", updates)
        // The toast is read only after the page is finishing, so it is the one shown for this
        // save.
        await { edit.isFinishing.takeIf { it } }
        assertEquals("ذخیره شد.", ShadowToast.getTextOfLatestToast())

        // Forgotten on the device, the names come back from profile/get.
        val prefs = PrefManager(app)
        prefs.accountDisplayName = null
        prefs.accountFullName = null
        // A new tab is opened so the names it shows must come from a fresh profile/get.
        profileTab().shown("مریم")
        assertEquals("مریم احمدی", prefs.accountFullName)
        // The fetched profile is also kept in ProfileStore, with the age saved above.
        assertEquals(31, ProfileStore(app).profile()!!.age)
    }

    @Test
    fun theStageChangesToParentWithTheChildsLocalRecord() {
        val tab = profileTab()
        val stage = tab.page("وضعیت بارداری و مادری")
        stage.tap("مادر یا پدر هستم")
        stage.field("نام کودک").setText("سارا")
        stage.pickToday()
        // Baseline taken after the form is filled, so only the save tap can raise the count.
        val sent = requests("profile/stage")
        stage.tap("ثبت اطلاعات کودک")
        grows("profile/stage", sent)
        // Saved, the flow returns to the stage choices.
        stage.shown("باردار هستم")
        // The stage sent is also kept on the device as accountStatus "mother".
        assertEquals("mother", PrefManager(app).accountStatus)
        // The child entered in the stage form is listed on the children page opened from the same
        // tab.
        tab.page("پرونده کودکان من").shown("سارا")
    }

    /**
     * Native graphics mode gives real bitmap encoding and decoding, which the PNG written here and
     * the 64 x 48 check at the end need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedAvatarIsUploadedAndServedBack() {
        val avatar = profileTab().page("تغییر تصویر پروفایل", described = true)
        avatar.tap("انتخاب تصویر از گالری")
        // The gallery button starts an activity for result; its intent is checked and then
        // answered by hand.
        val pick = await { shadowOf(avatar).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        val photo = File(app.cacheDir, "photo.png")
        // A 64 x 48 PNG is written to the cache dir and handed back below as the picked document
        // through a file Uri.
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(avatar).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Baseline read after the picture is chosen, so only confirming it counts as the upload.
        val uploads = requests("profile/avatar/update")
        avatar.tap("استفاده از این تصویر")
        grows("profile/avatar/update", uploads)
        val url = await { PrefManager(app).accountAvatar }
        val served = URL(url).openStream().use { it.readBytes() }
        // FF D8 opens every JPEG file, so the picture served at accountAvatar is JPEG even though
        // a PNG was picked.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), served.take(2))
        // The profile home draws the served picture (64 x 48) in place of the default icon.
        val home = profileTab()
        // Only a bitmap of exactly 64 x 48 ends the wait, so the default icon or a resized copy
        // keeps it polling.
        await { ((home.views().first { it is ProfileAvatarView } as ImageView).drawable as? BitmapDrawable)?.bitmap?.takeIf { it.width == 64 && it.height == 48 } }
    }

    @Test
    fun childrenAndTheirGrowthAndVaccineLogsAreKeptOnTheDevice() {
        // All steps below run inside this one ProfileFlowActivity; its pages change without new
        // activities.
        val children = profileTab().page("پرونده کودکان من")
        children.tap("افزودن کودک")
        children.field("نام کودک").setText("آرش")
        children.pickToday()
        children.tap("ذخیره پرونده کودک")
        children.tap("آرش")
        children.tap("رشد کودک")
        children.tap("ثبت اندازه‌های کودک")
        children.field("وزن (کیلوگرم)").setText("3.4")
        children.tap("ذخیره اندازه‌ها")
        // Waits for the saved entry's text before leaving the growth log.
        children.shown("ویرایش ثبت")
        // Back returns to the child's page, where the vaccine log is opened next.
        children.onBackPressedDispatcher.onBackPressed()
        children.tap("دفتر واکسن")
        children.tap("ثبت سابقه واکسن")
        children.field("نام واکسن").setText("ب ث ژ")
        children.tap("ذخیره سابقه")
        children.shown("ویرایش ثبت")
    }

    @Test
    fun myCoursesListsTheBoughtCourseAndItsCompletion() {
        // Granting the course to the signed-up phone before the page opens makes it part of the
        // first list.
        Backend.grantCourse(PrefManager(app).accountPhone!!, "crs-pregnancy-nutrition")
        val courses = profileTab().page("دوره‌های من")
        courses.shown("تغذیه در بارداری")
        // Once marked complete, the course shows under the completed filter and the first filter
        // then lists nothing.
        courses.tap("نشانه‌گذاری به عنوان تکمیل‌شده")
        courses.tap("تکمیل‌شده")
        courses.shown("تغذیه در بارداری")
        courses.tap("در حال مشاهده")
        courses.shown("دوره‌ای در این فهرست نیست")
    }

    /** Sends [params] to [url] through the app's own network layer, as its screens do, and returns the data. */
    private fun send(url: String, vararg params: Pair<String, String>): ApiResponse.Data {
        // The callback may run later, so answer stays null until onResponse sets it and await
        // polls for it.
        var answer: ApiResponse? = null
        ApiController.request(app, url, hashMapOf(*params), object : ApiController.ServerCallback {
            override fun onResponse(apiResponse: ApiResponse?) { answer = apiResponse }
            // A failure throws from inside the callback, so it surfaces wherever ApiController
            // calls it.
            override fun onFailed(errorMessage: String?) = throw AssertionError(errorMessage)
        })
        // A response without data fails the !! here rather than in the test.
        return await { answer }.data!!
    }

    @Test
    fun consultationsKeepAPendingVisitOnTheActiveTabAndOpenItsChat() {
        // The visit is opened through the app's own network layer, so the page finds a pending
        // visit whose id the chat intent must carry.
        val visit = send(ApiController.OPEN_NEW_VISIT, "doctor_id" to "101").visit!!.id
        val consultations = profileTab().page("مشاوره‌های من")
        shadowOf(app).clearNextStartedActivities()
        consultations.tap("دکتر مریم احمدی")
        // getIntExtra falls back to 0, so a missing VISIT_ID fails the comparison.
        assertEquals(visit, AppDriver.next().getIntExtra("VISIT_ID", 0))
        consultations.tap("پایان‌یافته")
        // The visit is still pending, so the finished tab has nothing to list.
        consultations.shown("هنوز مشاوره‌ای نداری")
    }

    @Test
    fun myExperiencesFollowTheReviewAndSavedOnesCanBeDropped() {
        val title = "خواب بهتر با بالش بارداری"
        // A fixed client_request_id keeps this post one request however often the test runs in one
        // session.
        val post = send(
            ApiController.COMMUNITY_CREATE_POST, "title" to title, "content" to "از هفتهٔ بیستم با بالش U بهتر می‌خوابم.",
            "category_id" to "2", "client_request_id" to "profile-test-1",
        ).post!!.id
        val tab = profileTab()
        val mine = tab.page("تجربه‌های من")
        // The new post is not in the opening list until it is reviewed.
        mine.shown("تجربه‌ای در این فهرست نیست")
        mine.tap("در انتظار")
        mine.tap(title)
        // Tapping a post still under review shows a dialog rather than opening the post.
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)

        // Reviewed after half an hour of the stand-in's clock, it is published.
        val saved = Backend.clock
        // 31 * 60_000 ms is 1,860,000 ms, one minute past the half hour.
        Backend.clock = { saved() + 31 * 60_000L }
        try {
            mine.tap("منتشرشده")
            shadowOf(app).clearNextStartedActivities()
            mine.tap(title)
            assertEquals(post, AppDriver.next().getIntExtra("post_id", 0))
        } finally {
            // Restored in finally so later code and tests see the real clock even after a failed
            // assertion.
            Backend.clock = saved
        }

        // Saved directly in CommunityStore, so the saved list is filled without a tap in the app.
        CommunityStore(app).toggle(post)
        val kept = tab.page("ذخیره‌شده‌ها")
        kept.tap("تجربه‌ها")
        kept.tap("تجربه‌های ذخیره‌شده")
        kept.shown(title)
        // Dropping the only saved post leaves the list empty.
        kept.tap("حذف از ذخیره‌شده‌ها")
        kept.shown("هنوز تجربه‌ای ذخیره نکرده‌ای")
    }

    @Test
    fun savedCoursesShowTheBookmarkedCourse() {
        // The bookmark is set directly in CourseBookmarks before the tab opens.
        CourseBookmarks(app).toggle("crs-pregnancy-nutrition")
        profileTab().page("ذخیره‌شده‌ها").shown("تغذیه در بارداری")
    }

    @Test
    fun aDataExportRequestBecomesASupportTicketSharedAsText() {
        val privacy = profileTab().page("حریم خصوصی و اطلاعات من")
        privacy.tap("مدیریت اطلاعات من")
        privacy.tap("دریافت نسخه اطلاعات")
        privacy.tap("ثبت درخواست در پشتیبانی")
        // Five letters, under the ten the error message asks for.
        privacy.field("پیام شما").setText("کوتاه")
        privacy.tap("مرور درخواست")
        assertEquals("پیام را با حداقل ۱۰ حرف توضیح بده", privacy.field("پیام شما").error.toString())
        privacy.field("پیام شما").setText("لطفاً نسخه‌ای از اطلاعات حسابم را بفرستید.")
        privacy.tap("مرور درخواست")
        shadowOf(app).clearNextStartedActivities()
        privacy.tap("اشتراک متن با پشتیبانی")
        // nextStartedActivity removes each intent it returns, so other activities started by the
        // tap are skipped until the chooser comes.
        val chooser = await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("دریافت نسخه اطلاعات", send.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    @Config(shadows = [ShadowPdfDocument::class])
    fun theHealthReportIsSavedAsPdfAndSharedThroughTheFileProvider() {
        val report = profileTab().page("گزارش‌های سلامت")
        report.tap("پیش‌نمایش گزارش")
        report.tap("انتخاب شیوه اشتراک‌گذاری")
        report.tap("ذخیره فایل PDF")
        val pick = await { shadowOf(report).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.intent.action)
        // Registering an output stream for this Uri makes whatever the app writes to it land in
        // saved.
        val document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Areport.pdf")
        val saved = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(document, saved)
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(document))
        await { (ShadowToast.getTextOfLatestToast() == "فایل گزارش ذخیره شد.").takeIf { it } }
        assertTrue(saved.toString(Charsets.US_ASCII).startsWith("%PDF"))
        // 595 x 842 points is A4 portrait; ShadowPdfDocument writes each finished page's size, so
        // this is the size the report page was started with.
        assertTrue(saved.toString(Charsets.US_ASCII).contains("/MediaBox [0 0 595 842]"))

        shadowOf(app).clearNextStartedActivities()
        report.tap("ارسال برای پزشک")
        val chooser = await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        @Suppress("DEPRECATION")
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The share goes through a FileProvider with this authority, not a file Uri.
        assertEquals("ir.fenlaro.bardari.profile.files", stream.authority)
        // The provider's "profile_exports" path is the same folder of the cache.
        val shared = File(app.cacheDir, stream.path!!.removePrefix("/"))
        assertTrue(shared.readText(Charsets.US_ASCII).startsWith("%PDF"))
    }

    @Test
    fun aPersonalReminderSetsItsAlarm() {
        val reminders = profileTab().page("یادآورها و اعلان‌ها")
        reminders.tap("افزودن یادآور")
        reminders.field("عنوان یادآور").setText("نوبت سونوگرافی")
        reminders.tap("ذخیره یادآور")
        reminders.shown("نوبت سونوگرافی")
        // Reminder alarms are told apart from others by the data scheme of their saved
        // PendingIntent.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .map { shadowOf(it.operation).savedIntent }
            .filter { it.data?.scheme == "fenlaro-reminder" }
        // single fails on zero or on several reminder alarms; the owner extra falls back to 0 when
        // missing.
        assertEquals(PrefManager(app).accountId, alarms.single().getIntExtra("owner", 0))
    }

    @Test
    fun aPlanBoughtInBazaarWaitsForTheServerAndBlocksASecondPurchase() {
        val flow = profileTab().page("مشاهده طرح‌های اشتراک")
        flow.tap("دیدن طرح‌های اشتراک")
        flow.tap("اشتراک سه‌ماهه")
        flow.tap("پرداخت و فعال‌سازی")
        // Verification count before any purchase attempt.
        val verifies = requests("submit/bazaar/purchase/package")
        // The stand-in store sells nothing: the purchase ends cancelled and the page stays as it was.
        val gets = requests("profile/get")
        flow.tap("پرداخت در کافه‌بازار")
        // profile/get growing shows the cancelled purchase led to a refresh of the account.
        grows("profile/get", gets)
        // The pay button becomes enabled again once the flow is over.
        await { flow.shown("پرداخت در کافه‌بازار").takeIf { it.isEnabled } }
        // Nothing was sent for verification, since no purchase was made.
        assertEquals(verifies, requests("submit/bazaar/purchase/package"))

        // A purchase the store holds for this account and plan is sent to the server, which
        // answers unpaid; its receipt stays pending and replaces the pay button.
        PaymentStore.owned += PurchaseInfo(
            "order-1", "receipt-1", "fenlaro:${PrefManager(app).accountId}:pkg-quarterly",
            app.packageName, PurchaseState.PURCHASED, 0L, "package_quarterly",
        )
        // The owned purchase is removed in finally so no other test finds it in PaymentStore.
        try {
            flow.tap("پرداخت در کافه‌بازار")
            grows("submit/bazaar/purchase/package", verifies)
            flow.shown("بررسی دوباره خرید")
            // The pay button must be gone, not only disabled.
            assertTrue(flow.views().none { it is TextView && it.text == "پرداخت در کافه‌بازار" })
            // Restoring checks the same receipt again instead of buying a second time.
            val again = requests("submit/bazaar/purchase/package")
            flow.tap("بازیابی خرید کافه‌بازار")
            grows("submit/bazaar/purchase/package", again)
            flow.shown("بررسی دوباره خرید")
            // The server answered unpaid, so the account is not marked VIP.
            assertFalse(PrefManager(app).accountVIP)
        } finally {
            PaymentStore.owned.clear()
        }
        // Two back presses leave the plan pages before the transaction history is opened.
        flow.onBackPressedDispatcher.onBackPressed()
        flow.onBackPressedDispatcher.onBackPressed()
        flow.tap("تاریخچه تراکنش‌ها")
        flow.shown("تراکنشی ثبت نشده است")
    }

    @Test
    fun premiumOpensThePlans() {
        shadowOf(app).clearNextStartedActivities()
        // PremiumActivity finishes at once, after starting the plans page that AppDriver.next
        // hands back.
        assertTrue(open(PremiumActivity::class.java).isFinishing)
        val plans = open(ProfileFlowActivity::class.java, AppDriver.next())
        listOf("اشتراک یک‌ماهه", "اشتراک سه‌ماهه", "اشتراک یک‌ساله").forEach { plans.shown(it) }
    }

    @Test
    fun settingsSwitchTheThemeAndShowTheAppsCopy() {
        val tab = profileTab()
        // Expected texts come from the profile_copy.json asset itself, so the check follows any
        // change to it.
        val copy = JSONObject(app.assets.open("profile_copy.json").reader().use { it.readText() })
        tab.page("درباره ساقه").shown(copy.getString("about"))
        val privacy = tab.page("حریم خصوصی و اطلاعات من")
        privacy.tap("سیاست حریم خصوصی")
        privacy.shown(copy.getString("policy"))

        val settings = tab.page("تنظیمات")
        settings.tap("تم اپلیکیشن")
        settings.tap("تم تاریک")
        assertEquals("dark", PrefManager(app).appTheme)
        // The night mode is a process-wide AppCompatDelegate default, not per activity.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The open screens are recreated in the dark theme.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun weekAlarmsAreSetOnlyWhileBothNotificationSwitchesAreOn() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Counts alarms whose saved intent targets PregnancyWeekNotificationReceiver; it is read
        // again at each check, so cancelled or new alarms show in the next count.
        fun weekAlarms() = alarms.scheduledAlarms.count { shadowOf(it.operation).savedIntent.component?.className == PregnancyWeekNotificationReceiver::class.java.name }
        val notifications = profileTab().page("تنظیمات")
        notifications.tap("اعلان‌ها")
        notifications.tap("اعلان هفته‌های بارداری")
        assertEquals(0, weekAlarms())
        notifications.tap("فعال‌سازی اعلان‌ها")
        notifications.tap("اعلان هفته‌های بارداری")
        assertFalse(PrefManager(app).notificationEnabled)
        assertEquals(0, weekAlarms())
        notifications.tap("فعال‌سازی اعلان‌ها")
        // Only after this last tap are both switches on, and only then is any week alarm expected.
        assertTrue(weekAlarms() > 0)
    }

    @Test
    fun clearingTheCacheEmptiesItAndMeasuresAgain() {
        // 4096 bytes in a subfolder, so clearing must remove nested files too.
        val junk = File(app.cacheDir, "images/old.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val storage = profileTab().page("تنظیمات")
        storage.tap("ذخیره‌سازی")
        storage.tap("پاک کردن کش")
        storage.tap("بله، پاک شود")
        await { (ShadowToast.getTextOfLatestToast() == "کش پاک شد.").takeIf { it } }
        assertFalse(junk.exists())
        // The cache folder itself must remain after its contents are removed.
        assertTrue(app.cacheDir.exists())
        storage.shown("حجم کش")
    }

    @Test
    fun theCommunityAliasIsTurnedOffAndBackOnWithTheKeptName() {
        val prefs = PrefManager(app)
        // The current display name, which the second toggle must restore exactly.
        val name = prefs.accountDisplayName!!
        val privacy = profileTab().page("حریم خصوصی و اطلاعات من")
        val updates = requests("profile/update")
        privacy.tap("استفاده از نام نمایشی در جامعه")
        grows("profile/update", updates)
        // Null and blank both count as the alias turned off.
        await { prefs.accountDisplayName.isNullOrBlank().takeIf { it } }
        privacy.tap("استفاده از نام نمایشی در جامعه")
        // The same name returns, so it was kept while the alias was off.
        await { (prefs.accountDisplayName == name).takeIf { it } }
    }

    @Test
    fun logoutEndsTheSessionAndLeadsToLogin() {
        val logout = profileTab().page("خروج از حساب کاربری")
        val sent = requests("account/logout")
        shadowOf(app).clearNextStartedActivities()
        // Login starts and the token is cleared by the time the tap returns; the logout request is
        // only awaited afterwards.
        logout.tap("تأیید خروج")
        assertEquals(LoginActivity::class.java.name, AppDriver.next().component!!.className)
        assertTrue(PrefManager(app).accountToken.isNullOrBlank())
        grows("account/logout", sent)
    }

    @Test
    fun theNineProfileShortcutsForwardToTheirPages() {
        // Each of the nine activities must finish at once and start ProfileFlowActivity on the
        // page whose key is given here.
        mapOf(
            AboutUsActivity::class.java to "about",
            ChangeProfileActivity::class.java to "edit",
            ContactUsActivity::class.java to "support",
            MyCoursesActivity::class.java to "courses",
            NotificationSettingsActivity::class.java to "notifications",
            SettingsActivity::class.java to "settings",
            SourceContentActivity::class.java to "sources",
            StorageSettingsActivity::class.java to "storage",
            TransactionsActivity::class.java to "transactions",
        ).forEach { (type, key) ->
            shadowOf(app).clearNextStartedActivities()
            // Map values are Class<out Activity>; open needs Class<Activity>, hence the unchecked
            // cast.
            @Suppress("UNCHECKED_CAST")
            assertTrue(open(type as Class<Activity>).isFinishing)
            val page = open(ProfileFlowActivity::class.java, AppDriver.next())
            // The key is the failure message; the expected title is looked up in
            // ProfileDesign.titles by that key.
            assertEquals(key, ProfileDesign.titles[key], page.page.titleView.text.toString())
        }
    }
}

/**
 * Robolectric has no PDF engine (PdfDocument's native side answers 0, a closed document): this
 * shadow gives each page a canvas over a bitmap of its size and writes a plain PDF with one empty
 * page of that size per finished page. What is drawn is not kept.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    /**
     * Ids count up from 1 under the lock, so they are never 0 and never reused; each document
     * starts with no pages.
     */
    @Implementation
    fun nativeCreateDocument(): Long = synchronized(documents) { (++lastDocument).also { documents[it] = mutableListOf() } }

    /**
     * The started page's size moves into its document's list and its canvas is dropped; finishing
     * without a started page fails on the !!.
     */
    @Implementation
    fun nativeFinishPage(document: Long) = synchronized(documents) { documents.getValue(document) += started.remove(document)!!.first }

    @Implementation
    fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) {
        // The page list is copied under the lock, so the text is built without holding it.
        val pages = synchronized(documents) { documents.getValue(document).toList() }
        // Object 1 is the catalog, 2 the page tree and pages follow from 3; for two pages Kids is
        // [3 0 R 4 0 R] with /Count 2.
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${it + 3} 0 R" }}] /Count ${pages.size} >>") +
            pages.map { (width, height) -> "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $width $height] >>" }
        val text = StringBuilder("%PDF-1.4\n")
        objects.forEachIndexed { index, body -> text.append("${index + 1} 0 obj\n$body\nendobj\n") }
        // /Size counts the free object 0 as well, so two pages give 4 objects and /Size 5.
        text.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\n%%EOF\n")
        // The whole file is written in one call as ASCII bytes.
        out.write(text.toString().toByteArray(Charsets.US_ASCII))
    }

    @Implementation
    fun nativeClose(document: Long) {
        // Removing the entry ends the document; its id is not handed out again.
        synchronized(documents) { documents.remove(document) }
    }

    companion object {
        /**
         * Page sizes per document id, in finishing order, shared by all instances and guarded by
         * its own lock.
         */
        private val documents = HashMap<Long, MutableList<Pair<Int, Int>>>()
        /**
         * The page in progress per document: its size and the canvas handed out for it.
         */
        private val started = HashMap<Long, Pair<Pair<Int, Int>, Canvas>>()
        /**
         * Only changed inside the documents lock.
         */
        private var lastDocument = 0L

        /**
         * Shadows a static native method, hence JvmStatic in the companion.
         */
        @JvmStatic
        @Implementation
        fun nativeStartPage(document: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Long {
            // A canvas over a bitmap of the page's size gives the drawing code a real target.
            val canvas = Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))
            synchronized(documents) { started[document] = (width to height) to canvas }
            // The canvas's native wrapper is returned where the native page handle is expected.
            return canvas.nativeCanvasWrapper
        }
    }
}
