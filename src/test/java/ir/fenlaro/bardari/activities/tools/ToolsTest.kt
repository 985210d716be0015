/*
 * Robolectric tests for the workspace-style tools and the Tools tab. The workspace tools are
 * notes, the kick counter, daily records with a doctor's PDF report, weight, the hospital bag,
 * reminders, the calendar, the fetal weight table, the share card and eye colours. Setup signs up,
 * opens MainActivity and clears started activities. tool then opens each screen directly with an
 * application-context intent carrying tool_id. Helpers match views by exact text or content
 * description (views), by substring (found) or by EditText tag (type). tap and shows wrap these in
 * await. Some tests read ToolRecords with the current accountId to check stored values, and one
 * installs PdfDocumentShadow so the report can be written.
 */
package ir.fenlaro.bardari.activities.tools

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import ir.fenlaro.bardari.AppDriver
import ir.fenlaro.bardari.AppDriver.app
import ir.fenlaro.bardari.AppDriver.await
import ir.fenlaro.bardari.AppDriver.find
import ir.fenlaro.bardari.AppDriver.next
import ir.fenlaro.bardari.AppDriver.open
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.activities.tools.design.OrganizerToolsActivity
import ir.fenlaro.bardari.activities.tools.design.PersonalToolsActivity
import ir.fenlaro.bardari.activities.tools.design.ShareCardActivity
import ir.fenlaro.bardari.activities.tools.eye.EyeColorForcastActivity
import ir.fenlaro.bardari.activities.tools.fetal.FetalKickCounterActivity
import ir.fenlaro.bardari.activities.tools.fetal.FetalKickHistoryActivity
import ir.fenlaro.bardari.activities.tools.note.NotesListActivity
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecords
import ir.fenlaro.bardari.activities.tools.workspace.ToolReminderReceiver
import ir.fenlaro.bardari.activities.tools.workspace.ToolWorkspaceActivity
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.views.tools.ToolsCatalog
import ir.fenlaro.bardari.views.tools.ToolsDashboardView
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    @After
    fun close() = AppDriver.closeAll()

    @Before
    fun signedIn() {
        AppDriver.online()
        val main = AppDriver.signUpPregnant()
        // The sign-up intent must lead to MainActivity before it is opened.
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        open(MainActivity::class.java, main)
        // Clears launches from MainActivity so each test's first next() is one its own taps
        // started.
        shadowOf(app).clearNextStartedActivities()
    }

    /** The tool's screen with its tool_id, as the Tools tab opens it. */
    private fun <A : Activity> tool(type: Class<A>, id: String): A = open(type, Intent(app, type).putExtra("tool_id", id))

    /**
     * Class.forName returns Class<*>, so the cast to Class<Activity> is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun started(intent: Intent): Activity = open(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    /** Views whose text or content description is exactly [text]. */
    private fun Activity.views(text: String): List<View> = found(text).filter { (it as? TextView)?.text?.toString() == text || it.contentDescription?.toString() == text }

    /** Views whose text or content description contains [text]. */
    private fun View.found(text: String): List<View> = ArrayList<View>().also {
        // findViewsWithText matches a case-insensitive substring, here of both text and content
        // description. views then keeps only exact matches.
        findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
    }
    private fun Activity.found(text: String) = window.decorView.found(text)

    /**
     * Waits for the first exact match, then clicks it.
     */
    private fun Activity.tap(text: String) = await { views(text).firstOrNull() }.performClick()
    /**
     * Fields are found by tag, such as sleep, weight or title.
     */
    private fun Activity.type(tag: String, value: String) = await { window.decorView.findViewWithTag<EditText>(tag) }.setText(value)
    private fun Activity.shows(text: String) = await { views(text).firstOrNull() }

    @Test
    fun notesAreWrittenEditedAndListed() {
        val list = tool(NotesListActivity::class.java, "notes")
        list.findViewById<View>(R.id.fabNewNote).performClick()
        // The new-note button starts the editor, which is opened from the recorded intent.
        val create = started(next())
        create.findViewById<EditText>(R.id.etNoteTitle).setText("پرسش ویزیت")
        create.findViewById<EditText>(R.id.etNoteContent).setText("قرص آهن را کی بخورم؟")
        create.findViewById<View>(R.id.btnSaveNote).performClick()
        // The editor finishes after saving. The block yields true only once isFinishing is set.
        await { create.isFinishing.takeIf { it } }
        list.shows("پرسش ویزیت")

        list.tap("ویرایش یادداشت")
        val edit = started(next())
        val content = edit.findViewById<EditText>(R.id.etNoteContent)
        // Waits until the editor has loaded the saved content before replacing it.
        await { content.takeIf { it.text.toString() == "قرص آهن را کی بخورم؟" } }
        content.setText("بعد از صبحانه")
        edit.findViewById<View>(R.id.btnSaveNote).performClick()
        await { edit.isFinishing.takeIf { it } }
        list.shows("بعد از صبحانه")
        // A single edit button after the edit shows the note was updated, not added again.
        assertEquals(1, list.views("ویرایش یادداشت").size)

        // Each account keeps its notes in its own database.
        AppDriver.signUpPregnant()
        tool(NotesListActivity::class.java, "notes").shows("هنوز یادداشتی نداری؛ اولین یادداشتت را بنویس.")
    }

    @Test
    fun aKickSessionIsSavedAndShownInTheHistory() {
        val counter = tool(FetalKickCounterActivity::class.java, "kick")
        repeat(3) { counter.findViewById<View>(R.id.btnKick).performClick() }
        // The count is shown in Persian digits.
        assertEquals("۳", counter.findViewById<TextView>(R.id.tvKickCount).text.toString())
        counter.findViewById<View>(R.id.btnFinish).performClick()
        val history = started(next())
        assertEquals(FetalKickHistoryActivity::class.java, history.javaClass)
        // The history row tagged kick-session-count shows the three kicks of the saved session.
        await { history.window.decorView.findViewWithTag<TextView>("kick-session-count")?.takeIf { it.text.toString() == "۳ حرکت" } }
        // Finishing resets the counter to zero.
        assertEquals("۰", counter.findViewById<TextView>(R.id.tvKickCount).text.toString())
    }

    @Test
    @Config(shadows = [PdfDocumentShadow::class])
    fun aDailyRecordHasItsHistoryAndTheDoctorReportIsSavedAsPdf() {
        val symptoms = tool(PersonalToolsActivity::class.java, "symptoms")
        symptoms.tap("ثبت یا ویرایش حال امروز")
        symptoms.tap("حال خوب")
        // A sleep value of 7 appears in the history line as seven hours in Persian digits.
        symptoms.type("sleep", "7")
        symptoms.tap("ذخیره حال امروز")
        symptoms.shows("حال خوب")
        symptoms.tap("تاریخچهٔ حال روزانه")
        symptoms.shows("خوب · بدون علامت ثبت‌شده · خواب ۷ ساعت")

        val medical = tool(PersonalToolsActivity::class.java, "medical")
        medical.tap("مرور گزارش برای پزشک")
        // The block yields a value once the activity's screen state is preview.
        await { medical.screen.takeIf { it == "preview" } }
        medical.tap("ادامه برای دریافت گزارش")
        val target = Uri.parse("content://documents/report.pdf")
        val written = ByteArrayOutputStream()
        // Any output stream the app opens for target writes into written, so the report's bytes
        // can be read.
        shadowOf(app.contentResolver).registerOutputStream(target, written)
        medical.tap("ذخیرهٔ گزارش PDF")
        val picker = await { shadowOf(medical).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        // The create-document picker is answered with target, so the report is written there.
        shadowOf(medical).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(target))
        // The block waits for a shown dialog containing the saved text.
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.window!!.decorView.found("گزارش ذخیره شد.").isNotEmpty() } }
        // The first four bytes are the PDF header the shadow writes.
        assertEquals("%PDF", String(written.toByteArray().copyOf(4)))
    }

    @Test
    fun organizerToolsKeepTheMothersWeightAndTheHospitalBag() {
        val mother = tool(OrganizerToolsActivity::class.java, "mother")
        mother.tap("ثبت وزن")
        // 62.5 typed into the weight field is shown back in Persian digits with its unit.
        mother.type("weight", "62.5")
        mother.tap("ذخیرهٔ وزن")
        mother.shows("۶۲.۵ کیلوگرم")
        // The chart's label counts one weight record.
        assertTrue(mother.found("نمودار ۱ ثبت وزن").isNotEmpty())

        val bag = tool(OrganizerToolsActivity::class.java, "hospital")
        // The bag list has fourteen items, none checked.
        bag.shows("۰ از ۱۴ وسیله آماده است.")
        (bag.views("دمپایی").first { it is CheckBox } as CheckBox).performClick()
        bag.shows("۱ از ۱۴ وسیله آماده است.")
        // Exactly one hospital record is stored for the account. Item index 1 is the checked one.
        val stored = ToolRecords(app, PrefManager(app).accountId).use { it.list("hospital") }.single()
        assertTrue(stored.values.getJSONArray("items").getJSONObject(1).getBoolean("checked"))
        // A fresh screen reads the stored state and shows the same count.
        tool(OrganizerToolsActivity::class.java, "hospital").shows("۱ از ۱۴ وسیله آماده است.")
    }

    @Test
    fun aReminderSetsItsAlarmIsRestoredAfterBootAndItsNotificationOpensTheWorkspace() {
        val prefs = PrefManager(app)
        // Notifications are switched on in prefs and the permission is granted, so the receiver
        // can post.
        prefs.notificationEnabled = true
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val reminders = tool(OrganizerToolsActivity::class.java, "reminders")
        reminders.tap("یادآور تازه")
        reminders.type("title", "ویزیت ماهانه")
        reminders.tap("ذخیرهٔ یادآور")
        reminders.shows("ویزیت ماهانه")
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Saving one reminder schedules exactly one alarm.
        val alarm = await { alarms.scheduledAlarms.singleOrNull() }
        // The alarm's PendingIntent targets ToolReminderReceiver. Its intent is kept to be
        // broadcast later.
        val fire = shadowOf(alarm.operation).savedIntent
        assertEquals(ToolReminderReceiver::class.java.name, fire.component!!.className)

        // A reboot drops the alarms; the receiver sets them again.
        app.getSystemService(AlarmManager::class.java).cancel(alarm.operation)
        // After the alarm is cancelled, the boot broadcast must leave exactly one alarm scheduled
        // again.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        await { alarms.scheduledAlarms.singleOrNull() }

        // Robolectric can't move the wall clock, so the reminder's hour is moved to the past
        // instead, as if it had come.
        ToolRecords(app, PrefManager(app).accountId).use { store ->
            store.list("reminders").single().let { store.update(it.copy(date = System.currentTimeMillis() - 60_000)) }
        }
        // The receiver's intent is broadcast directly, standing in for the alarm going off.
        app.sendBroadcast(fire)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = await { notifications.allNotifications.lastOrNull() }
        // The notification's tap intent opens ToolWorkspaceActivity on the reminders tool.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(ToolWorkspaceActivity::class.java.name, tap.component!!.className)
        assertEquals("reminders", tap.getStringExtra("tool_id"))
        // The workspace opens on that reminder's actions.
        open(ToolWorkspaceActivity::class.java, tap)
        // Opening that intent shows a dialog for the reminder, matched by its title.
        val actions = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(actions.window!!.decorView.found("ویزیت ماهانه").isNotEmpty())

        // Another account signed in on the device never opens it.
        AppDriver.signUpPregnant()
        // After another sign-up, the workspace finishes at once for this intent.
        assertTrue(open(ToolWorkspaceActivity::class.java, tap).isFinishing)
    }

    @Test
    fun aCalendarDayShowsItsWeekAndOffersAReminder() {
        val calendar = tool(PregnancyChartActivity::class.java, "calendar")
        calendar.tap("جزئیات روز")
        calendar.shows("روز انتخاب\u200cشده")
        // The default day is inside the pregnancy range, so no out-of-range label shows.
        assertTrue(calendar.views("خارج از بازهٔ بارداری").isEmpty())
        calendar.tap("یادآوری برای این روز")
        val reminder = next()
        assertEquals(ToolWorkspaceActivity::class.java.name, reminder.component!!.className)
        val workspace = open(ToolWorkspaceActivity::class.java, reminder)
        // The calendar passes the reminder's title as an extra. The workspace's form must show it
        // in an EditText.
        val title = reminder.getStringExtra("reminder_title")!!
        await { workspace.found(title).firstOrNull { it is EditText } }
    }

    @Test
    fun theEmbryoWeightTablePicksAWeek() {
        val weight = tool(EmbryoWeightActivity::class.java, "fetus")
        weight.tap("جدول کامل هفته‌های ۴ تا ۴۰")
        // The week table is showing after the tap.
        assertTrue(weight.showingTable)
        // Exactly one row has this full text. Clicking it closes the table and selects week 30.
        weight.views("هفتهٔ ۳۰، طول ۳۹–۴۰ سانتی‌متر، وزن ۱۳۱۹ گرم").single().performClick()
        assertTrue(!weight.showingTable)
        weight.shows("هفتهٔ ۳۰ بارداری")
    }

    @Test
    fun theShareCardIsSharedAsAPng() {
        val share = tool(ShareCardActivity::class.java, "share")
        share.tap("دیدن پیش‌نمایش کارت")
        // The preview tap switches the screen state to preview.
        assertEquals("preview", share.screen)
        share.tap("ادامه برای دریافت یا اشتراک")
        share.tap("اشتراک‌گذاری با انتخاب برنامه")
        val chooser = next()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val uri = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The exported file sits in the cache dir's profile_exports folder under the Uri's last
        // segment.
        val file = File(app.cacheDir, "profile_exports/" + uri.lastPathSegment)
        // The first four bytes must be the PNG signature.
        assertEquals(listOf(0x89, 0x50, 0x4E, 0x47), file.readBytes().take(4).map { it.toInt() and 0xFF })
    }

    @Test
    fun eyeColoursMixByTheParentsChoice() {
        val eyes = tool(EyeColorForcastActivity::class.java, "eyes")
        eyes.tap("رنگ چشم پدر: آبی")
        eyes.tap("نمایش ترکیب رنگ‌ها")
        // Once the father's colour is chosen and the mix is shown, two colours show 50% and one
        // shows 0%.
        assertEquals(2, eyes.views("۵۰٪").size)
        assertEquals(1, eyes.views("۰٪").size)
    }

    @Test
    fun theToolsTabSendsANonVipAccountToThePlansForAVipToolOnly() {
        // Config requests are counted before opening the tab, so the test can wait for a new one.
        val before = AppDriver.requests("config")
        val main = open(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("open_tab", "tools"))
        val dashboard = await { main.window.decorView.find(ToolsDashboardView::class.java) }
        // Waits until the tab has fetched config, so VIP flags are known before any tool is
        // chosen.
        await { (AppDriver.requests("config") > before).takeIf { it } }
        shadowOf(app).clearNextStartedActivities()
        fun opened(id: String): String? {
            // Calls the dashboard's tool handler directly with the catalog entry. first throws if
            // no tool has this id.
            dashboard.onTool(ToolsCatalog.tools.first { it.id == id })
            // Returns the class name of the activity the choice started, or null if none was
            // started.
            return shadowOf(app).nextStartedActivity?.component?.className
        }
        // "cooking" and "story" are marked vip in the stand-in's config; notes and kick stay free.
        assertEquals(PremiumActivity::class.java.name, opened("cooking"))
        assertEquals(PremiumActivity::class.java.name, opened("story"))
        assertEquals(NotesListActivity::class.java.name, opened("notes"))
        assertEquals(FetalKickCounterActivity::class.java.name, opened("kick"))
    }
}
