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
import ir.fenlaro.bardari.AppDriver.app
import ir.fenlaro.bardari.AppDriver.await
import ir.fenlaro.bardari.AppDriver.find
import ir.fenlaro.bardari.AppDriver.requests
import ir.fenlaro.bardari.AppDriver.open
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.activities.profile.ProfileFlowActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
    fun close() = AppDriver.closeAll()

    @Before
    fun signedIn() {
        AppDriver.online()
        main = AppDriver.signUpPregnant()
    }

    private fun View.described(text: String): List<View> =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }

    @Test
    fun coursesTabListsTheCoursesOfTheBackend() {
        val before = requests("courses/list")
        val screen = open(MainActivity::class.java, Intent(main).putExtra("open_tab", "education"))
        assertEquals(R.id.CourseFragment, screen.findViewById<BottomNavigationView>(R.id.bottomNavigationBar).selectedItemId)
        await { (requests("courses/list") > before).takeIf { it } }
    }

    @Test
    fun aLockedLessonNeitherPlaysNorDownloadsAndLeadsToCheckout() {
        val home = open(MainActivity::class.java, main)
        shadowOf(app).clearNextStartedActivities()
        CourseDetailActivity.start(home, PAID)
        val detail = open(CourseDetailActivity::class.java, shadowOf(app).nextStartedActivity)
        val locked = await { detail.window.decorView.described("جلسه قفل است؛ تهیه دسترسی").firstOrNull() }
        val checkouts = requests("course/checkout")
        locked.performClick()
        val gateway = await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("gateway.zibal.ir", gateway.data!!.host)
        assertNotEquals(checkouts, requests("course/checkout"))
        val player = detail.window.decorView.find(JzvdStd::class.java)!!
        assertEquals(View.GONE, player.visibility)

        // The order is pending: a second tap offers to check the payment, which the stand-in
        // reports unpaid.
        locked.performClick()
        val pending = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val checks = requests("checkout/status")
        pending.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        await { (requests("checkout/status") > checks).takeIf { it } }

        // The first lesson is free to preview: it plays.
        detail.window.decorView.described("پخش ").first().performClick()
        assertEquals(View.VISIBLE, player.visibility)
    }

    private fun View.all(): List<View> =
        if (this is android.view.ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)

    @Test
    fun aCommentIsSentAndShownToItsAuthor() {
        val home = open(MainActivity::class.java, main)
        CourseDetailActivity.start(home, "crs-pregnancy-basics")
        val detail = open(CourseDetailActivity::class.java, shadowOf(app).nextStartedActivity)
        val root = detail.window.decorView
        val input = await { root.all().firstOrNull { it is EditText && it.hint == "دیدگاه شما\u2026" } as EditText? }
        input.setText("دورهٔ خوبی بود")
        val sent = requests("courses/comments/add")
        root.all().first { it is Button && it.text == "ثبت دیدگاه" }.performClick()
        await { (requests("courses/comments/add") > sent).takeIf { it } }
        await { root.all().firstOrNull { it is TextView && it !is EditText && it.text.toString() == "دورهٔ خوبی بود" } }
    }

    @Test
    fun aSubscriptionCourseLeadsToThePlans() {
        val home = open(MainActivity::class.java, main)
        CourseDetailActivity.start(home, "crs-calm-pregnancy")
        val detail = open(CourseDetailActivity::class.java, shadowOf(app).nextStartedActivity)
        await { detail.window.decorView.described("جلسه قفل است؛ تهیه دسترسی").firstOrNull() }.performClick()
        val plans = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == PremiumActivity::class.java.name } }
        open(PremiumActivity::class.java, plans)
        assertEquals(ProfileFlowActivity::class.java.name, await { shadowOf(app).nextStartedActivity }.component!!.className)
    }

    companion object {
        /** A paid course of the stand-in's data file. */
        const val PAID = "crs-pregnancy-nutrition"
    }
}
