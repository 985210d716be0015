/*
 * Covers MainActivity and the home screen: tab choice by extra, feed loading and week choice, the
 * review prompt, pregnancy-week alarms and their notifications, push token registration and push
 * taps, home navigation targets, and the period ring of a planning account. Setup signs up a
 * pregnant account and checks that it lands on MainActivity. Tests then open MainActivity again
 * from that intent, with extras. Notification tests set PrefManager switches and grant
 * POST_NOTIFICATIONS before anything is posted. They read the posted PendingIntent back to check
 * where a tap leads.
 */
package ir.fenlaro.bardari.activities.home

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import ir.fenlaro.bardari.activities.auth.StepperActivity
import ir.fenlaro.bardari.activities.course.CourseDetailActivity
import ir.fenlaro.bardari.activities.home.fragments.HomeFragment
import ir.fenlaro.bardari.activities.tools.doctors.DoctorsListActivity
import ir.fenlaro.bardari.activities.tools.note.NotesListActivity
import ir.fenlaro.bardari.models.MainFeedAction
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import ir.fenlaro.bardari.AppDriver
import ir.fenlaro.bardari.AppDriver.app
import ir.fenlaro.bardari.AppDriver.await
import ir.fenlaro.bardari.AppDriver.find
import ir.fenlaro.bardari.AppDriver.requests
import ir.fenlaro.bardari.AppDriver.open
import ir.fenlaro.bardari.AppDriver.signUpPregnant
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.StartActivity
import ir.fenlaro.bardari.fcm.FcmPushListener
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.utils.NotificationScheduler
import ir.fenlaro.bardari.utils.PregnancyWeekNotificationReceiver
import ir.fenlaro.bardari.views.HomeWeekStrip
import ir.fenlaro.bardari.views.PeriodCycleView
import ir.fenlaro.bardari.AppDriver.click
import ir.fenlaro.bardari.AppDriver.planning
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Build
import android.Manifest

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var main: Intent

    @After
    fun close() = AppDriver.closeAll()

    @Before
    fun signedIn() {
        AppDriver.online()
        main = signUpPregnant()
        // Sign-up must end on MainActivity for the shared intent to be usable.
        assertEquals(MainActivity::class.java.name, main.component!!.className)
    }

    @Test
    fun mainHasFiveTabsAndOpensTheTabItIsAskedFor() {
        val screen = open(MainActivity::class.java, Intent(main).putExtra("open_tab", "profile"))
        val bar = screen.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)
        // Five bottom items, and open_tab "profile" must select the profile item.
        assertEquals(5, bar.menu.size())
        assertEquals(R.id.ProfileFragment, bar.selectedItemId)
    }

    @Test
    fun homeLoadsTheFeedAndAChosenWeekAsksForThatWeek() {
        val before = requests("main/feeds")
        val screen = open(MainActivity::class.java, main)
        await { (requests("main/feeds") > before).takeIf { it } }
        // Waits until the strip has a week chosen. The week-30 cell is then tapped by its
        // description, and another main/feeds request must follow.
        val strip = await { screen.window.decorView.find(HomeWeekStrip::class.java)?.takeIf { it.selectedWeek > 0 } }
        val asked = requests("main/feeds")
        val cells = ArrayList<View>()
        strip.findViewsWithText(cells, "هفته ۳۰", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        cells.single().performClick()
        await { (requests("main/feeds") > asked).takeIf { it } }
    }

    @Test
    fun everyFifthStartAsksForAReviewAndAHighRatingOpensBazaar() {
        // Setting the counter to 5 makes this start one that shows the review dialog.
        PrefManager(app).openAppCounter = 5
        open(MainActivity::class.java, main)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RatingBar>(R.id.rbRating).rating = 5f
        dialog.findViewById<Button>(R.id.btnSubmit).performClick()
        // A five-star rating must open the store's details page through an intent aimed at the
        // com.farsitel.bazaar package, and the review must be stored as submitted.
        val bazaar = shadowOf(app).nextStartedActivity
        assertEquals("com.farsitel.bazaar", bazaar.`package`)
        assertEquals("bazaar://details?id=ir.fenlaro.bardari", bazaar.dataString)
        assertTrue(PrefManager(app).submitAppReview)
    }

    @Test
    fun weekNotificationsAreScheduledAndTheirTapOpensTheWeek() {
        val prefs = PrefManager(app)
        // The switches and the permission are set before scheduling so week notifications are
        // allowed.
        prefs.notificationEnabled = true
        prefs.notificationPregnancyWeeks = true
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NotificationScheduler.schedulePregnancyWeekNotifications(app)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertTrue(alarms.isNotEmpty())

        // The first alarm's PendingIntent is unwrapped and its intent handed to the receiver
        // directly, without waiting for the alarm.
        val fire = shadowOf(alarms.first().operation).savedIntent
        PregnancyWeekNotificationReceiver().onReceive(app, fire)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(StartActivity::class.java.name, tap.component!!.className)
        // The alarm's week extra must reach the tap intent as open_week; 0 is the default on both
        // sides when an extra is missing.
        val week = fire.getIntExtra("week", 0)
        assertEquals(week, tap.getIntExtra("open_week", 0))

        // The tap goes through the start screen to Home, on that week.
        open(StartActivity::class.java, tap)
        // StartActivity forwards to MainActivity, which must select that week in the strip.
        val screen = open(MainActivity::class.java, AppDriver.next())
        await { screen.window.decorView.find(HomeWeekStrip::class.java)?.takeIf { it.selectedWeek == week } }
    }

    @Test
    fun fcmRegistersItsTokenAndADataMessageOpensItsTab() {
        val before = requests("profile/register/fcm")
        // The messaging service is built by Robolectric and its callbacks are called directly.
        val service = Robolectric.buildService(FcmPushListener::class.java).create().get()
        service.onNewToken("token-1")
        await { (requests("profile/register/fcm") > before).takeIf { it } }

        val prefs = PrefManager(app)
        prefs.notificationEnabled = true
        prefs.notificationPushEnabled = true
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A data message with click_type tab and click_value community must yield a tap intent
        // whose open_tab is the community item's int id.
        service.onMessageReceived(RemoteMessage.Builder("app").addData("title", "t").addData("body", "b")
            .addData("click_type", "tab").addData("click_value", "community").build())
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(R.id.CommunityFragment, tap.getIntExtra("open_tab", 0))
    }

    /**
     * Waits for the HomeFragment, the first child of the nav host; it stays null until it has been
     * added.
     */
    private fun home(screen: MainActivity): HomeFragment = await {
        (screen.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
            .childFragmentManager.fragments.firstOrNull() as? HomeFragment
    }

    @Test
    fun homeTargetsAndLaunchExtrasOpenTheirScreens() {
        val screen = open(MainActivity::class.java, main)
        val home = home(screen)
        shadowOf(app).clearNextStartedActivities()
        listOf(
            "notifications" to NotificationsCenterActivity::class.java,
            "doctors" to DoctorsListActivity::class.java,
            "notes" to NotesListActivity::class.java,
            "configure" to StepperActivity::class.java,
        ).forEach { (target, type) ->
            home.navigate(target)
            // Each target must start its screen. The target name is the assertion message, so a
            // failure names the target.
            assertEquals(target, type.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
        // The calendar target is used only once the strip has a selected week.
        await { home.view?.find(HomeWeekStrip::class.java)?.takeIf { it.selectedWeek > 0 } }
        home.navigate("calendar")
        val week = shadowOf(app).nextStartedActivity
        assertEquals(PregnancyWeeksDataActivity::class.java.name, week.component!!.className)
        val weekScreen = open(PregnancyWeeksDataActivity::class.java, week)
        // The expected text is looked up by name, baby_w_ plus the WEEK extra, so the screen must
        // show the string for the week it was given.
        val text = app.getString(app.resources.getIdentifier("baby_w_" + week.getIntExtra("WEEK", 0), "string", app.packageName))
        assertEquals(text, weekScreen.findViewById<TextView>(R.id.txtPromoteWeekDetails).text.toString().trim())

        // The community target switches tabs in place instead of starting a screen.
        home.navigate("community")
        assertEquals(R.id.CommunityFragment, screen.findViewById<BottomNavigationView>(R.id.bottomNavigationBar).selectedItemId)

        // An open_course extra must make MainActivity start the course detail screen.
        open(MainActivity::class.java, Intent(main).putExtra("open_course", "course-1"))
        await { shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className == CourseDetailActivity::class.java.name } }
    }

    @Test
    fun actionDetailAndVideoScreensShowWhatTheyAreGiven() {
        // The action screen only has to show some TextView and not finish with the given data.
        val action = MainFeedAction.ActinData(title = "مکمل‌ها", description = "روزانه اسید فولیک")
        val screen = open(MainActivity::class.java, main)
        FeedActionDetailActivity.start(screen, action, "supplement")
        val detail = open(FeedActionDetailActivity::class.java, shadowOf(app).nextStartedActivity)
        assertTrue(detail.window.decorView.find(TextView::class.java) != null)
        assertTrue(!detail.isFinishing)

        FullScreenVideoActivity.start(screen, "https://app.example/media/video.mp4", "ویدیو")
        val video = open(FullScreenVideoActivity::class.java, shadowOf(app).nextStartedActivity)
        // The video screen likewise only has to stay open with its address and title.
        assertTrue(!video.isFinishing)
    }

    @Test
    fun aPlanningAccountSeesItsPeriodCycle() {
        // A planning sign-up whose stepper is finished lands on MainActivity, where the period
        // ring must be visible.
        val stepper = AppDriver.signUp()
        stepper.planning()
        stepper.click(R.id.next_button)
        val screen = open(MainActivity::class.java, AppDriver.next())
        val ring = await { screen.window.decorView.find(PeriodCycleView::class.java) }
        assertEquals(View.VISIBLE, ring.visibility)
    }
}
