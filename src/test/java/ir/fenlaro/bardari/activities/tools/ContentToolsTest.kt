/*
 * Robolectric tests that sign up a pregnant account, open a content tool's screen from
 * MainActivity with a tool_id extra, and follow taps through the list, detail and follow-up
 * screens. Each test opens its first screen with tool. It then picks a view to tap: described
 * matches content descriptions, showing matches shown non-field text, and row finds tagged
 * RecyclerView rows. Finally it reads the intent the tap started with opened or next. Assertions
 * check the target class, shown texts, the actions and data of intents, and request counts.
 * signedIn must run first, because tool reuses the intent it stores in main.
 */
package ir.fenlaro.bardari.activities.tools

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.fenlaro.bardari.AppDriver
import ir.fenlaro.bardari.AppDriver.all
import ir.fenlaro.bardari.AppDriver.app
import ir.fenlaro.bardari.AppDriver.await
import ir.fenlaro.bardari.AppDriver.next
import ir.fenlaro.bardari.AppDriver.open
import ir.fenlaro.bardari.AppDriver.requests
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.tools.design.GuideNotesActivity
import ir.fenlaro.bardari.activities.tools.doctors.ChatActivity
import ir.fenlaro.bardari.activities.tools.doctors.DoctorsListActivity
import ir.fenlaro.bardari.activities.tools.doctors.VisitsArchiveActivity
import ir.fenlaro.bardari.activities.tools.doctors.sheets.ProfileFormBottomSheet
import ir.fenlaro.bardari.activities.tools.food.FoodDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContentToolsTest {
    /**
     * The intent signUpPregnant returns after sign-up. It is set in signedIn and reused by every
     * tool call to open MainActivity again.
     */
    private lateinit var main: Intent

    @After
    fun close() = AppDriver.closeAll()

    @Before
    fun signedIn() {
        AppDriver.online()
        main = AppDriver.signUpPregnant()
    }

    /** Main, then the tool's screen as ToolsFragment.open starts it: its class with the tool_id extra. */
    private fun <A : Activity> tool(type: Class<A>, id: String): A {
        // MainActivity is opened first so that it can be the context of the tool's intent, as when
        // a tool is started from the home screen.
        val home = open(MainActivity::class.java, main)
        // Drops whatever MainActivity started while opening, so the test's next() returns an
        // intent its own taps started.
        shadowOf(app).clearNextStartedActivities()
        return open(type, Intent(home, type).putExtra("tool_id", id))
    }

    /** Opens the screen the last tap started, checking that it is a [type]. */
    private fun <A : Activity> opened(type: Class<A>): A {
        val intent = next()
        // Compares class names before open builds the screen, so a tap that led elsewhere fails
        // here with both names shown.
        assertEquals(type.name, intent.component!!.className)
        return open(type, intent)
    }

    /**
     * The window's decor view, so searches cover the whole window and not only the content layout.
     */
    private val Activity.root: View get() = window.decorView

    /** The first view whose content description contains [text]. */
    private fun View.described(text: String): View? =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.firstOrNull()

    /** The first shown text (not a field) that contains [text]. */
    private fun View.showing(text: String): TextView? =
        all().firstOrNull { it is TextView && it !is EditText && it.isShown && it.text.toString().contains(text) } as TextView?

    /** The row of this list tagged [tag], scrolled into view once the list holds it. */
    private fun RecyclerView.row(tag: String): View = await {
        (0 until (adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
            scrollToPosition(position)
            // Each scroll is followed by idling the main looper so the list lays out and binds
            // rows at that position. Without it, findViewWithTag only sees rows bound earlier. A
            // null adapter gives an empty range, so the block yields null until a row carries the
            // tag.
            shadowOf(Looper.getMainLooper()).idle()
            findViewWithTag<View>(tag)
        }
    }

    @Test
    fun careListOpensACareWithItsContent() {
        val list = tool(PregnancyCareActivity::class.java, "care")
        // The block stays null until a view with this content description exists; the found view
        // is then clicked.
        await { list.root.described("اولین ویزیت بارداری") }.performClick()
        val detail = opened(PregnancyCareDetailActivity::class.java)
        await { detail.root.showing("سابقهٔ پزشکی، داروها") }
    }

    @Test
    fun aCheckupResultKeepsItsImportedFileAndOpensItThroughTheFileProvider() {
        val list = tool(CheckupPregnancyActivity::class.java, "tests")
        await { list.root.described("قند خون ناشتا") }.performClick()
        // The intent is kept rather than opened through opened, because the same intent reopens
        // the detail after the save.
        val checkup = next()
        val detail = open(CheckupDetailActivity::class.java, checkup)
        // Before any result is saved, the detail shows its empty-result text.
        await { detail.root.showing("هنوز نتیجه‌ای ثبت نکرده‌ای") }
        detail.screen.register.performClick()
        val form = opened(CheckupResultActivity::class.java)
        // takeIf turns the state into null while it is loading, so await's block yields a value
        // only after loading ends, before the lab field is typed into.
        await { form.model.state.value.takeIf { !it.loading } }
        form.screen.lab.setText("آزمایشگاه مرکزی")

        // A file holding a PDF header line is written to the cache dir. Its length is compared
        // with what the provider reports at the end.
        val pdf = File(app.cacheDir, "fbs-result.pdf").apply { writeText("%PDF-1.4\n%result\n") }
        form.screen.attachment.performClick()
        // The attachment tap starts an activity for result. Its intent must be the document-open
        // action checked next.
        val pick = shadowOf(form).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // receiveResult hands back the file's Uri as the picker's data. The form's model then
        // holds an attachment with a detected MIME type.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        val attached = await { form.model.attachment }
        assertEquals("application/pdf", attached.mime)
        form.screen.save.performClick()
        // Saving finishes the form. The block yields true only once isFinishing is set.
        await { form.isFinishing.takeIf { it } }

        // Reopening with the original detail intent shows the saved lab name and an attachment
        // label built from the file name.
        val again = open(CheckupDetailActivity::class.java, checkup)
        await { again.root.showing("آزمایشگاه مرکزی") }
        again.root.showing("مشاهده پیوست: fbs-result.pdf")!!.performClick()
        val view = next()
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The view intent's Uri uses the app's FileProvider authority: the package name plus
        // ".profile.files".
        assertEquals("${app.packageName}.profile.files", view.data!!.authority)
        // The SIZE column is read through the content resolver. Equality with the written file's
        // length shows the provider serves a file of that length.
        val size = app.contentResolver.query(view.data!!, arrayOf(OpenableColumns.SIZE), null, null, null)!!
            .use { it.moveToFirst(); it.getLong(0) }
        assertEquals(pdf.length(), size)
    }

    @Test
    fun relatedToolsListOpensATool() {
        val list = tool(ToolsListActivity::class.java, "related")
        // The row tagged related-tool:22 is scrolled into view and clicked.
        list.screen.list.row("related-tool:22").performClick()
        val detail = opened(ToolDetailActivity::class.java)
        assertTrue(detail.findViewById<TextView>(R.id.txtContent).text.contains("بالش‌های U یا C"))
    }

    @Test
    fun aConsultationIsOpenedWithADoctorAndItsMessagesAreKept() {
        val clinics = tool(DoctorVisitActivity::class.java, "doctor")
        val grid = clinics.findViewById<RecyclerView>(R.id.recyclerViewClinics)
        // Takes the clinic card at adapter position 0, but only once it is bound and shows the
        // clinic's text.
        await { grid.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.showing("زنان و زایمان") != null } }.performClick()
        val doctors = opened(DoctorsListActivity::class.java)
        val rows = doctors.findViewById<RecyclerView>(R.id.recyclerDoctors)
        await { rows.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.showing("دکتر مریم احمدی") != null } }.performClick()
        // Tapping a doctor shows ProfileFormBottomSheet. The block is null until that fragment has
        // a view.
        val sheet = await { doctors.supportFragmentManager.findFragmentByTag(ProfileFormBottomSheet.TAG)?.view }
        sheet.findViewById<View>(R.id.btnContinue).performClick()
        // Continuing from the sheet starts a visit in ChatActivity. The intent is kept so that it
        // can be opened twice.
        val visit = next()
        assertEquals(ChatActivity::class.java.name, visit.component!!.className)

        val chat = open(ChatActivity::class.java, visit)
        await { chat.root.showing("دکتر مریم احمدی") }
        // Spaces alone are not sent.
        chat.findViewById<EditText>(R.id.editMessage).setText("   ")
        // Send requests are counted before any tap. A blank message goes first and a real one
        // second, so a final count of sent + 1 shows the blank one made no request.
        val sent = requests("visits/single/message/send")
        chat.findViewById<View>(R.id.btnSend).performClick()
        chat.findViewById<EditText>(R.id.editMessage).setText("از هفتهٔ چندم ورزش کنم؟")
        chat.findViewById<View>(R.id.btnSend).performClick()
        // Waits until at least one send request has been made.
        await { (requests("visits/single/message/send") > sent).takeIf { it } }
        await { chat.root.showing("از هفتهٔ چندم ورزش کنم؟") }
        assertEquals(sent + 1, requests("visits/single/message/send"))
        // The message field is emptied after a send.
        assertEquals("", chat.findViewById<EditText>(R.id.editMessage).text.toString())

        // The message is read back from the stand-in when the visit is opened again.
        val reopened = open(ChatActivity::class.java, visit)
        await { reopened.root.showing("از هفتهٔ چندم ورزش کنم؟") }

        // The clinics screen is still open, so its archive card can be tapped directly.
        clinics.findViewById<View>(R.id.cardArchiveVisits).performClick()
        val archive = opened(VisitsArchiveActivity::class.java)
        val history = archive.findViewById<RecyclerView>(R.id.recyclerVisitHistory)
        val row = await { history.findViewHolderForAdapterPosition(0)?.itemView }
        // The first archive row shows both the doctor's name and the pending-reply status.
        assertTrue(row.showing("دکتر مریم احمدی") != null && row.showing("در انتظار پاسخ") != null)
        row.performClick()
        // The two defaults differ (0 and -1), so a VISIT_ID missing from either intent cannot make
        // the two sides equal.
        assertEquals(visit.getIntExtra("VISIT_ID", 0), next().getIntExtra("VISIT_ID", -1))
    }

    @Test
    fun babyEssentialsListOpensAnEssentialWithItsGuideFile() {
        val list = tool(BabyBottlesActivity::class.java, "shopping")
        // The row tagged essential:51 is found with row, which scrolls until that row is bound.
        list.screen.list.row("essential:51").performClick()
        val detail = opened(BabyEssentialDetailActivity::class.java)
        assertEquals("شیشهٔ شیر", detail.findViewById<TextView>(R.id.txtEssentialName).text.toString())
        // essential-file:0 is the tag of the essential's first file. Tapping it starts a view
        // intent whose Uri path is the file's media path.
        detail.root.findViewWithTag<View>("essential-file:0").performClick()
        val file = next()
        assertEquals(Intent.ACTION_VIEW, file.action)
        assertEquals("/media/essential-bottle-guide.png", file.data!!.path)
    }

    @Test
    fun vaccineGuideOpensAVaccineAndItsNotes() {
        val list = tool(VaccineListActivity::class.java, "vaccineguide")
        await { list.root.described("واکسن سه‌گانهٔ بزرگسالان") }.performClick()
        val detail = opened(VaccineDetailActivity::class.java)
        await { detail.root.showing("بین هفتهٔ ۲۷ تا ۳۶") }
        // The notes entry on the vaccine detail is found by content description and opens
        // GuideNotesActivity.
        detail.root.described("پیش از مراجعه")!!.performClick()
        val notes = opened(GuideNotesActivity::class.java)
        await { notes.root.showing("کارت واکسن و تاریخ دوزهای قبلی") }
    }

    @Test
    fun allowedFoodsOfAnotherAgeOpenAFood() {
        val list = tool(AllowedFoodsActivity::class.java, "foods")
        // Waits for the first age's list to load before the age label is used.
        await { list.root.described("فرنی آرد برنج") }
        // The age label is tapped within the same activity; no new screen is started.
        list.root.showing("سن کودک: ۶ تا ۹ ماهگی")!!.performClick()
        list.root.described("۹ تا ۱۲ ماهگی")!!.performClick()
        // Checked at once, with no await: after choosing 9 to 12 months, the first age's food is
        // no longer described on screen.
        assertTrue(list.root.described("فرنی آرد برنج") == null)
        list.root.described("زردهٔ تخم‌مرغ")!!.performClick()
        val detail = opened(FoodDetailActivity::class.java)
        await { detail.root.showing("زردهٔ کاملاً پخته") }
    }
}
