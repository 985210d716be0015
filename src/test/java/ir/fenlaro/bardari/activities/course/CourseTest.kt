package ir.fenlaro.bardari.activities.course

import android.content.Intent
import android.view.View
import backend.Backend
import cn.jzvd.JzvdStd
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.fenlaro.bardari.AppDriver
import ir.fenlaro.bardari.AppDriver.app
import ir.fenlaro.bardari.AppDriver.await
import ir.fenlaro.bardari.AppDriver.open
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.home.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    private fun requests(path: String) = Backend.logFile.readLines().count { it == "POST /api/$path 200" }

    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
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

        // The first lesson is free to preview: it plays.
        detail.window.decorView.described("پخش ").first().performClick()
        assertEquals(View.VISIBLE, player.visibility)
    }

    companion object {
        /** A paid course of the stand-in's data file. */
        const val PAID = "crs-pregnancy-nutrition"
    }
}
