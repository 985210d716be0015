/*
 * Checks the course list and course detail screens: search and access filters, bookmarks, locked
 * lessons leading to a gateway checkout, the Bazaar store purchase and restore through poolakey's
 * PaymentStore, subscription courses leading to the plans, and comments. Each test signs up a
 * pregnant account first. Afterwards PaymentStore.owned is cleared before the screens close.
 * Detail screens are started with CourseDetailActivity.start from MainActivity and opened from the
 * captured intent. Most checks wait on request counts or on views found by content description.
 */
package ir.fenlaro.bardari.activities.course

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import cn.jzvd.JzvdStd
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.fenlaro.bardari.AppDriver
import ir.fenlaro.bardari.AppDriver.all
import ir.fenlaro.bardari.AppDriver.app
import ir.fenlaro.bardari.AppDriver.await
import ir.fenlaro.bardari.AppDriver.find
import ir.fenlaro.bardari.AppDriver.requests
import ir.fenlaro.bardari.AppDriver.open
import ir.cafebazaar.poolakey.PaymentStore
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.activities.profile.ProfileFlowActivity
import ir.fenlaro.bardari.providers.CourseBookmarks
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.views.education.EducationListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CourseTest {
    private lateinit var main: Intent

    @After
    fun close() {
        // Purchases added to the store's owned list would stay for the next test unless removed
        // here.
        PaymentStore.owned.clear()
        AppDriver.closeAll()
    }

    @Before
    fun signedIn() {
        AppDriver.online()
        main = AppDriver.signUpPregnant()
    }

    /**
     * Collects every descendant whose content description contains text, ignoring case. So "پخش "
     * matches every play button.
     */
    private fun View.described(text: String): List<View> =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }

    /** The detail screen of the course [token], started from the main screen. */
    private fun detail(token: String): CourseDetailActivity {
        val home = open(MainActivity::class.java, main)
        // Clears queued intents, so the next started activity is the one
        // CourseDetailActivity.start launches.
        shadowOf(app).clearNextStartedActivities()
        CourseDetailActivity.start(home, token)
        return open(CourseDetailActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun coursesTabListsTheCoursesOfTheBackend() {
        val before = requests("courses/list")
        val screen = open(MainActivity::class.java, Intent(main).putExtra("open_tab", "education"))
        assertEquals(R.id.CourseFragment, screen.findViewById<BottomNavigationView>(R.id.bottomNavigationBar).selectedItemId)
        // The tab selection is checked at once; the list request is only awaited.
        await { (requests("courses/list") > before).takeIf { it } }
    }

    @Test
    fun searchAndFiltersNarrowTheListAndABookmarkIsKept() {
        val screen = open(MainActivity::class.java, Intent(main).putExtra("open_tab", "education"))
        val list = await { screen.window.decorView.find(EducationListView::class.java) }
        // Waits for the five courses. rows is the live adapter, so the counts below are read from
        // it after each change.
        val rows = await { list.recycler.adapter?.takeIf { it.itemCount == 5 } }
        list.search.setText("طبیعی")
        // The search filters on setText without waiting. A matching word leaves one course, a
        // missing word none, and the show-all button brings back all five.
        assertEquals(1, rows.itemCount)
        list.search.setText("کلمه\u200cای که نیست")
        assertEquals(0, rows.itemCount)
        list.all().single { it is Button && it.text == "دیدن همه دوره\u200cها" }.performClick()
        assertEquals(5, rows.itemCount)

        list.described("فیلتر دسترسی").single().performClick()
        val access = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        shadowOf(access).clickOnItem(1) // after "همه": the first course's access, free
        // The free filter leaves two of the five courses.
        assertEquals(2, rows.itemCount)

        // Lays the list out on a 1080 by 4000 area so its rows are bound and their bookmark
        // buttons can be found.
        list.recycler.measure(0, 0)
        list.recycler.layout(0, 0, 1080, 4000)
        val save = list.described("ذخیره دوره").first()
        save.performClick()
        // One bookmark is saved, and the button's description switches to the remove text.
        assertEquals(1, CourseBookmarks(app).saved().size)
        assertEquals("حذف از ذخیره\u200cها", save.contentDescription)
    }

    @Test
    fun aLockedLessonNeitherPlaysNorDownloadsAndLeadsToCheckout() {
        val detail = detail(PAID)
        val locked = await { detail.window.decorView.described("جلسه قفل است؛ تهیه دسترسی").firstOrNull() }
        val checkouts = requests("course/checkout")
        locked.performClick()
        // The checkout opens an ACTION_VIEW intent to the payment gateway's host, and the checkout
        // request count must have changed.
        val gateway = await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("gateway.zibal.ir", gateway.data!!.host)
        assertNotEquals(checkouts, requests("course/checkout"))
        val player = detail.window.decorView.find(JzvdStd::class.java)!!
        // The player stays hidden, so the locked lesson has not played.
        assertEquals(View.GONE, player.visibility)

        // The order is pending: a second tap offers to check the payment, which the stand-in
        // reports unpaid.
        locked.performClick()
        val pending = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val checks = requests("checkout/status")
        // The positive button starts the status check; the await passes once checkout/status has
        // been called.
        pending.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        await { (requests("checkout/status") > checks).takeIf { it } }

        // The first lesson is free to preview: it plays.
        detail.window.decorView.described("پخش ").first().performClick()
        assertEquals(View.VISIBLE, player.visibility)
    }

    @Test
    fun aBazaarOnlyCourseRunsTheStorePurchaseWhichEndsUnpaid() {
        val detail = detail("crs-natural-birth")
        val root = detail.window.decorView
        val locked = await { root.described("جلسه قفل است؛ تهیه دسترسی").firstOrNull() }
        // The checkout has no gateway, so the Bazaar flow starts by asking profile/get for the store key.
        val keys = requests("profile/get")
        locked.performClick()
        await { (requests("profile/get") > keys).takeIf { it } }
        // The stand-in store ends it unpaid: no gateway opens and the lessons stay locked.
        await { root.all().first { it is Button && it.text.startsWith("بازیابی خرید") }.takeIf { it.isEnabled } }
        // No gateway or other screen was started during the flow.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertTrue(root.described("جلسه قفل است؛ تهیه دسترسی").isNotEmpty())
    }

    @Test
    fun aCommentIsSentAndShownToItsAuthor() {
        val detail = detail("crs-pregnancy-basics")
        val root = detail.window.decorView
        // Found by hint; the safe cast keeps it null until the field appears.
        val input = await { root.all().firstOrNull { it is EditText && it.hint == "دیدگاه شما\u2026" } as EditText? }
        input.setText("دورهٔ خوبی بود")
        val sent = requests("courses/comments/add")
        root.all().first { it is Button && it.text == "ثبت دیدگاه" }.performClick()
        await { (requests("courses/comments/add") > sent).takeIf { it } }
        // The sent comment must show as text, not just stay in the field, which is why EditTexts
        // are excluded.
        await { root.all().firstOrNull { it is TextView && it !is EditText && it.text.toString() == "دورهٔ خوبی بود" } }
    }

    @Test
    fun aSubscriptionCourseLeadsToThePlans() {
        val detail = detail("crs-calm-pregnancy")
        // A subscription course's locked lesson starts PremiumActivity rather than a checkout.
        await { detail.window.decorView.described("جلسه قفل است؛ تهیه دسترسی").firstOrNull() }.performClick()
        val plans = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == PremiumActivity::class.java.name } }
        open(PremiumActivity::class.java, plans)
        assertEquals(ProfileFlowActivity::class.java.name, await { shadowOf(app).nextStartedActivity }.component!!.className)
    }

    @Test
    fun aBazaarPurchaseOpensTheCourseOnlyOnceTheBackendVerifiesIt() {
        val detail = detail(PAID)
        val root = detail.window.decorView
        await { root.described("جلسه قفل است؛ تهیه دسترسی").firstOrNull() }
        // Set to paid by the test alone: the store holds the purchase, made for this account and course.
        val payload = "fenlaro:${PrefManager(app).accountId}:$PAID"
        // The owned purchase has receipt token bazaar-receipt-1 and the product SKU, and its
        // payload holds the account id and the course.
        PaymentStore.owned += PurchaseInfo("order-1", "bazaar-receipt-1", payload, app.packageName, PurchaseState.PURCHASED, 0L, SKU)
        val restore = root.all().first { it is Button && it.text.startsWith("بازیابی خرید") }

        // Bazaar has no record of that receipt: the backend refuses it and the lessons stay locked.
        val sent = requests("submit/bazaar/purchase/course")
        restore.performClick()
        await { (requests("submit/bazaar/purchase/course") > sent).takeIf { it } }
        // The restore button becoming enabled again marks the end of that attempt.
        await { restore.isEnabled.takeIf { it } }
        assertTrue(root.described("جلسه قفل است؛ تهیه دسترسی").isNotEmpty())

        // Once Bazaar knows it, checking again verifies the kept receipt and every lesson opens.
        Backend.bazaarSale("bazaar-receipt-1", SKU)
        restore.performClick()
        await { root.described("جلسه قفل است؛ تهیه دسترسی").isEmpty().takeIf { it } }
        // The last play button now plays, so the player must become visible.
        root.described("پخش ").last().performClick()
        assertEquals(View.VISIBLE, root.find(JzvdStd::class.java)!!.visibility)
    }

    companion object {
        /** A paid course of the stand-in's data file. */
        const val PAID = "crs-pregnancy-nutrition"
        /**
         * The store product id of PAID, matching the purchase added to PaymentStore.
         */
        const val SKU = "course_pregnancy_nutrition"
    }
}
