/*
 * Opens screens directly by their intents under Robolectric, each test after the device is set
 * online and a pregnant account is signed up. Tests that load from the server count the backend
 * log's 200 lines for a path before opening the screen, then await a rise in that count; other
 * tests await adapter counts. row lays a RecyclerView out at a fixed size so that its holders
 * exist. plays checks a player screen against the one-minute length that setMediaInfoProvider
 * gives every source. After each test, closeAll tears the opened screens down so that none of them
 * calls the backend during the next test.
 */
package ir.fenlaro.bardari.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.fenlaro.bardari.AppDriver
import ir.fenlaro.bardari.AppDriver.app
import ir.fenlaro.bardari.AppDriver.await
import ir.fenlaro.bardari.AppDriver.next
import ir.fenlaro.bardari.AppDriver.open
import ir.fenlaro.bardari.AppDriver.requests
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.community.CommunityOverviewActivity
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.home.PregnancyEmotionExperienceActivity
import ir.fenlaro.bardari.activities.home.PregnancyWeeksDetailActivity
import ir.fenlaro.bardari.activities.home.fragments.ReportFragment
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.activities.tools.AllergyDetailActivity
import ir.fenlaro.bardari.activities.tools.AllergyListActivity
import ir.fenlaro.bardari.activities.tools.DietManagerActivity
import ir.fenlaro.bardari.activities.tools.MeditationsActivity
import ir.fenlaro.bardari.activities.tools.SoundtracksActivity
import ir.fenlaro.bardari.activities.tools.meditations.MeditationPlayerActivity
import ir.fenlaro.bardari.activities.tools.meditations.MeditationsListActivity
import ir.fenlaro.bardari.activities.tools.soundtracks.SoundtrackPlayerActivity
import ir.fenlaro.bardari.providers.PrefManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** The screens no menu reaches, each started by its intent as its host would. */
@RunWith(RobolectricTestRunner::class)
class UnreachedScreensTest {
    /**
     * The intent the stepper ended on after sign-up. Only the report test uses it, to open
     * MainActivity.
     */
    private lateinit var main: Intent

    @After
    fun close() = AppDriver.closeAll()

    @Before
    fun signedIn() {
        AppDriver.online()
        // Each test gets its own new account, because signUpPregnant takes a fresh phone number
        // from serial every time.
        main = AppDriver.signUpPregnant()
        // Robolectric decodes no audio: every source plays as a one-minute track.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    /** The row at [position], after laying the list out (rows exist only once it is laid out). */
    private fun RecyclerView.row(position: Int): View {
        // An exact width of 1080 and an AT_MOST height of 20,000 px let many rows lay out at once.
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, and the !!
        // turns that into a failure.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Plays the player screen's track (R.raw.meditation_file): its position follows the clock. */
    private fun AppCompatActivity.plays() {
        // "01:00" is the 60,000 ms length set by the media info provider in signedIn.
        assertEquals("01:00", findViewById<TextView>(R.id.txtMediaDuration).text.toString())
        findViewById<View>(R.id.btnPlayPauseControl).performClick()
        // idleFor moves the looper clock three seconds ahead, running the player's posted updates.
        // progress is checked against 2,000, not 3,000, which leaves room for an update that has
        // not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(findViewById<SeekBar>(R.id.seekBar).progress >= 2_000)
        assertNotEquals("00:00", findViewById<TextView>(R.id.txtMediaCurrentTime).text.toString())
    }

    @Test
    fun communityOverviewListsAnAuthorsPosts() {
        // A new account has written nothing: the author's list is answered empty.
        val author = PrefManager(app).accountId
        // Taken before opening, so the await waits for this screen's own request and not for an
        // older line in the log.
        val before = requests("community/author/posts")
        val screen = open(CommunityOverviewActivity::class.java, Intent(app, CommunityOverviewActivity::class.java)
            .putExtra("author_id", author).putExtra("author_name", "مریم"))
        // takeIf turns false into null, which await treats as not yet, so it polls until the count
        // rises.
        await { (requests("community/author/posts") > before).takeIf { it } }
        assertEquals("مریم", screen.findViewById<TextView>(R.id.txtTitle).text.toString())
        // An empty answer must show the empty state.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.emptyStateContainer).visibility)
    }

    @Test
    fun anEmotionIsAddedAndListedFirst() {
        val lists = requests("pregnancy/emotion/list")
        val screen = open(PregnancyEmotionExperienceActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerEmotions)
        await { (requests("pregnancy/emotion/list") > lists).takeIf { it } }
        // The count once the list has loaded. The submit counts as done only when the adapter
        // holds more than this.
        val shown = list.adapter!!.itemCount
        screen.findViewById<EditText>(R.id.edtEmotionContent).setText("امروز حس سبکی دارم")
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        await { (list.adapter!!.itemCount > shown).takeIf { it } }
        // The new emotion must be in row 0, and the input must be cleared after the submit.
        assertEquals("امروز حس سبکی دارم", list.row(0).text(R.id.txtEmotion))
        assertEquals("", screen.findViewById<EditText>(R.id.edtEmotionContent).text.toString())
        assertEquals(View.VISIBLE, list.visibility)
    }

    @Test
    fun weeksDetailOffersTheSubscriptionAndStaysBehindIt() {
        val screen = open(PregnancyWeeksDetailActivity::class.java)
        // Subscribing starts PremiumActivity but must leave this screen open; only the back button
        // finishes it.
        screen.findViewById<View>(R.id.btnSubscribe).performClick()
        assertEquals(PremiumActivity::class.java.name, next().component!!.className)
        assertFalse(screen.isFinishing)
        screen.findViewById<View>(R.id.btnBackward).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun dietAndMeditationScreensShowUnderTheToolsHeader() {
        val diet = open(DietManagerActivity::class.java)
        assertFalse(diet.isFinishing)
        // Searches the whole content tree for a view whose text equals the diet_manage string.
        assertTrue(diet.findViewById<View>(android.R.id.content).let { root ->
            ArrayList<View>().also { root.findViewsWithText(it, diet.getString(R.string.diet_manage), View.FIND_VIEWS_WITH_TEXT) }
        }.isNotEmpty())
        val meditations = open(MeditationsActivity::class.java)
        assertFalse(meditations.isFinishing)
        // Its own header gives way to the shared one, which names the catalog's meditation tool.
        assertEquals(View.GONE, meditations.findViewById<View>(R.id.containerHeader).visibility)
    }

    @Test
    fun aMeditationOpensItsPlayerWhichPlays() {
        val screen = open(MeditationsListActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerMeditations)
        // The list must hold exactly ten meditations.
        assertEquals(10, list.adapter!!.itemCount)
        val title = list.row(0).text(R.id.txtItemTitle)
        // The title read from the row must arrive in the player intent as MEDITATION_TITLE.
        list.row(0).performClick()
        val player = next()
        assertEquals(MeditationPlayerActivity::class.java.name, player.component!!.className)
        assertEquals(title, player.getStringExtra("MEDITATION_TITLE"))
        open(MeditationPlayerActivity::class.java, player).plays()
    }

    @Test
    fun aLullabyOpensTheSoundtrackPlayerWhichPlays() {
        val screen = open(SoundtracksActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerSoundtracks)
        // The second row, whose token is expected to be sample_2.
        val title = list.row(1).text(R.id.txtItemTitle)
        list.row(1).performClick()
        val intent = next()
        assertEquals(SoundtrackPlayerActivity::class.java.name, intent.component!!.className)
        assertEquals("sample_2", intent.getStringExtra("SOUNDTRACK_TOKEN"))
        val player = open(SoundtrackPlayerActivity::class.java, intent)
        assertEquals(title, player.findViewById<TextView>(R.id.txtItemTitle).text.toString())
        player.plays()
    }

    @Test
    fun anAllergyIsSavedAndListedAndACommonOneOpensItsDetail() {
        val screen = open(AllergyListActivity::class.java)
        val mine = screen.findViewById<RecyclerView>(R.id.recyclerViewUserAllergies)
        screen.findViewById<View>(R.id.btnAddUserAllergy).performClick()
        // The latest dialog is the add form opened by the tap above.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edtAllergyName).setText("آلرژی به کیوی")
        dialog.findViewById<EditText>(R.id.edtAllergyDescription).setText("خارش دهان")
        dialog.findViewById<View>(R.id.btnSave).performClick()
        // A new account has no allergies of its own, so the saved one brings the count to exactly
        // 1.
        await { (mine.adapter!!.itemCount == 1).takeIf { it } }
        assertEquals("آلرژی به کیوی", mine.row(0).text(R.id.allergyName))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.emptyStateUserAllergies).visibility)

        // The second tab keeps the food allergies; the first of them opens its detail.
        val common = screen.findViewById<RecyclerView>(R.id.recyclerView)
        screen.findViewById<RecyclerView>(R.id.recyclerViewTabs).row(1).performClick()
        val name = common.row(0).text(R.id.allergyName)
        // The detail screen must show the same name as the tapped row and a category that is not
        // empty.
        common.row(0).performClick()
        val detail = next()
        assertEquals(AllergyDetailActivity::class.java.name, detail.component!!.className)
        val shown = open(AllergyDetailActivity::class.java, detail)
        assertEquals(name, shown.findViewById<TextView>(R.id.txtAllergyName).text.toString())
        assertNotEquals("", shown.findViewById<TextView>(R.id.txtCategory).text.toString())
    }

    @Test
    fun theReportFragmentShowsItsLayout() {
        val host = open(MainActivity::class.java, main)
        val fragment = ReportFragment()
        // commitNow adds the fragment to the activity's content view at once, so its view exists
        // and is attached when checked.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertTrue(fragment.requireView() is ConstraintLayout)
        assertTrue(fragment.requireView().isAttachedToWindow)
    }
}
