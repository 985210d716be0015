/*
 * Checks where StartActivity sends the app at launch under Robolectric, with the network and
 * PrefManager set by each test. launch builds StartActivity, drains the main looper, and returns
 * the first activity it started, or null. The first test follows the intro: its theme toggle
 * writes the stored theme and the night mode, and three continue taps reach login. The second goes
 * offline and checks that the no-internet screen's retry waits for a connection and carries the
 * launch extras back to StartActivity. The third checks that a finished intro leads straight to
 * login.
 */
package ir.fenlaro.bardari

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import ir.fenlaro.bardari.activities.NoInternetActivity
import ir.fenlaro.bardari.activities.StartActivity
import ir.fenlaro.bardari.activities.auth.LoginActivity
import ir.fenlaro.bardari.activities.intro.IntroActivity
import ir.fenlaro.bardari.providers.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun online(connected: Boolean) = AppDriver.online(connected)

    /**
     * Draining the looper runs whatever setup posted before nextStartedActivity is read.
     */
    private fun launch(intent: Intent = Intent(app, StartActivity::class.java)): Intent? {
        val start = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(start).nextStartedActivity
    }

    @Test
    fun firstStartShowsIntroWhoseToggleSwitchesThemeAndWhoseFinishOpensLogin() {
        online(true)
        // A fresh run has not finished the intro, so the intro comes first.
        val next = launch()!!
        assertEquals(IntroActivity::class.java.name, next.component!!.className)

        val intro = Robolectric.buildActivity(IntroActivity::class.java, next).setup().get()
        intro.findViewById<View>(R.id.btnThemeToggle).performClick()
        assertEquals("dark", PrefManager(app).appTheme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The new mode recreates the screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(IntroActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)

        // A new intro built from the same intent toggles again, switching dark back to light in
        // both the stored theme and the night mode.
        val screen = Robolectric.buildActivity(IntroActivity::class.java, next).setup().get()
        screen.findViewById<View>(R.id.btnThemeToggle).performClick()
        assertEquals("light", PrefManager(app).appTheme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())

        val pager = Robolectric.buildActivity(IntroActivity::class.java, next).setup().get()
        // Cleared so that the intro restart queued by the second toggle is not read as the pager's
        // next start below.
        shadowOf(app).clearNextStartedActivities()
        // The first two taps start nothing. Only the third opens login, marks the intro done and
        // finishes the screen.
        repeat(2) { pager.findViewById<View>(R.id.btnContinue).performClick() }
        assertNull(shadowOf(pager).nextStartedActivity)
        pager.findViewById<View>(R.id.btnContinue).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(pager).nextStartedActivity.component!!.className)
        assertTrue(PrefManager(app).isIntroSubmit)
        assertTrue(pager.isFinishing)
    }

    @Test
    fun offlineStartOpensNoInternetWhoseRetryReturnsToStartWithTheLaunchExtras() {
        online(false)
        val launchIntent = Intent(app, StartActivity::class.java)
            .putExtra("open_course", "course-7").putExtra("open_tab", "tools").putExtra("open_week", 12)
        val next = launch(launchIntent)!!
        assertEquals(NoInternetActivity::class.java.name, next.component!!.className)

        val screen = Robolectric.buildActivity(NoInternetActivity::class.java, next).setup().get()
        // Still offline, so the retry must start nothing.
        screen.findViewById<View>(R.id.btnTryAgain).performClick()
        assertNull(shadowOf(screen).nextStartedActivity)

        online(true)
        screen.findViewById<View>(R.id.btnTryAgain).performClick()
        val retry = shadowOf(screen).nextStartedActivity
        assertEquals(StartActivity::class.java.name, retry.component!!.className)
        assertEquals("course-7", retry.getStringExtra("open_course"))
        // The tab sent as the string "tools" must come back as the int id R.id.ToolsFragment.
        assertEquals(R.id.ToolsFragment, retry.getIntExtra("open_tab", 0))
        assertEquals(12, retry.getIntExtra("open_week", 0))
        // With CLEAR_TOP, any screens above an existing StartActivity in the task are closed
        // rather than a new one stacked on them.
        assertTrue(retry.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun startWithIntroDoneAndNoTokenOpensLogin() {
        online(true)
        PrefManager(app).isIntroSubmit = true
        assertEquals(LoginActivity::class.java.name, launch()!!.component!!.className)
    }
}
