/*
 * Exercises the community feed, post detail, composer and doctor-voice screens inside
 * MainActivity, against the Backend, with a pregnant account signed up before each test. Views are
 * found mostly by their shown text, hint or content description rather than by ids. Each wait uses
 * await while frame() runs the main looper on, so lists lay out newly arrived rows. Backend
 * traffic is checked by comparing requests counts for an endpoint before and after an action. New
 * screens are followed by taking the next started activity of a class with started and opening it.
 */
package ir.fenlaro.bardari.activities.community

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import ir.fenlaro.bardari.AppDriver
import ir.fenlaro.bardari.AppDriver.all
import ir.fenlaro.bardari.AppDriver.app
import ir.fenlaro.bardari.AppDriver.await
import ir.fenlaro.bardari.AppDriver.find
import ir.fenlaro.bardari.AppDriver.open
import ir.fenlaro.bardari.AppDriver.requests
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.activities.profile.ProfileFlowActivity
import ir.fenlaro.bardari.views.community.CommunityComposerView
import ir.fenlaro.bardari.views.community.CommunityDetailView
import ir.fenlaro.bardari.views.community.CommunityListView
import ir.fenlaro.bardari.views.community.DoctorVoiceView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class CommunityTest {
    /**
     * The MainActivity intent returned by signUpPregnant. Each test copies it before adding extras
     * such as open_tab or community_mode.
     */
    private lateinit var main: Intent

    @After
    fun close() = AppDriver.closeAll()

    @Before
    fun signedIn() {
        AppDriver.online()
        main = AppDriver.signUpPregnant()
    }

    /** Runs the main looper a frame on, so that lists lay out their rows. */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Matches any descendant returned by all() that shows exactly text. EditTexts are skipped, so
     * a field holding that text does not count as a label.
     */
    private fun View.text(text: String): View? = all().firstOrNull { it is TextView && it !is EditText && it.text.toString() == text }

    /**
     * Matches on the start of the description, because some, such as the like button's, carry more
     * text after the part shown here.
     */
    private fun View.described(text: String): View? = all().firstOrNull { it.contentDescription?.startsWith(text) == true }

    /**
     * Finds a field by its hint. The safe cast yields null when no field matches.
     */
    private fun View.field(hint: String): EditText? = all().firstOrNull { it is EditText && it.hint == hint } as EditText?

    /** Taps the view showing [text] (or the nearest clickable view holding it), once it is there. */
    private fun View.tap(text: String) {
        var view: View? = await { frame(); this.text(text) }
        // Labels often sit in a TextView that is not clickable inside a clickable row, so the walk
        // climbs parents until one has a click listener. If none has one, view ends null and !!
        // fails the test.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    /** The Community tab of a signed-up account, once its feed has come. */
    private fun community(shows: String = NEWEST, extra: Intent.() -> Unit = {}): CommunityListView {
        // Intent(main) copies the signed-up intent, so each call adds its own extras without
        // changing main.
        val screen = open(MainActivity::class.java, Intent(main).putExtra("open_tab", "community").apply(extra))
        val list = await { screen.window.decorView.find(CommunityListView::class.java) }
        // The default title, NEWEST, appearing is the sign that the feed has arrived; another
        // title can be awaited instead.
        await { frame(); list.text(shows) }
        return list
    }

    /** Posts the list shows (its adapter holds a header row before them). */
    private fun CommunityListView.count() = recycler.adapter!!.itemCount - 1

    private fun <A : Activity> started(type: Class<A>): A =
        open(type, await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == type.name } })

    private fun openPost(list: CommunityListView, title: String): CommunityDetailView {
        list.tap(title)
        val post = started(CommunityPostActivity::class.java)
        val detail = post.window.decorView.find(CommunityDetailView::class.java)!!
        // The detail screen loads its post, so the title is awaited before the view is returned.
        await { detail.text(title) }
        return detail
    }

    @Test
    fun theFeedNarrowsBySearchTopicAndSavedPosts() {
        val list = community()
        val all = list.count()
        assertTrue(all >= 6)

        list.search.setText("آهن")
        // Runs the main looper 400 ms on, so any search the field delays can fire. The count is
        // then awaited because the response comes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        await { list.takeIf { it.count() == 1 } }
        await { frame(); list.text("کم‌خونی و قرص آهن") }
        // Clearing the search must bring back the full count all.
        list.search.setText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        await { list.takeIf { it.count() == all } }

        list.tap("فیلتر کردن")
        // The topic page lies over the list.
        list.getChildAt(list.childCount - 1).tap("زایمان")
        // Waits for the topic's post and for a count of exactly one.
        await { frame(); list.text("زایمان طبیعی اولم")?.takeIf { list.count() == 1 } }
        list.described("بازگشت به تجربه‌ها")!!.performClick()
        await { list.takeIf { it.count() == all } }

        // A bookmarked post is the one the saved mode asks for (post_ids).
        await { frame(); list.described("ذخیره تجربه") }!!.performClick()
        // Feed loads are counted just before saved mode is switched on.
        val loads = requests("community/experiences")
        // The saved-mode button is found by its tag.
        list.all().first { it.tag == "community-saved-button" }.performClick()
        // Saved mode must show only the bookmarked post, NEWEST.
        await { frame(); list.text(NEWEST)?.takeIf { list.count() == 1 } }
        // The tap loads the feed once: the search it clears queues no second load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // A real sleep as well as looper idling, so work off the main thread can finish; after it,
        // exactly one more load must be counted.
        Thread.sleep(500)
        assertEquals(loads + 1, requests("community/experiences"))
    }

    @Test
    fun aPostIsLikedAndReported() {
        val list = community()
        val likes = requests("community/like/toggle")
        // Taps the first like button. The next line waits until a like button is selected, and the
        // count must then have risen by one: one tap, one toggle request.
        await { frame(); list.described("پسندیدن، ") }!!.performClick()
        await { frame(); list.all().firstOrNull { it.contentDescription?.startsWith("پسندیدن، ") == true && it.isSelected } }
        assertEquals(likes + 1, requests("community/like/toggle"))

        list.described("گزارش نوشته")!!.performClick()
        // The report options open in a dialog, so taps go to the dialog's decor view rather than
        // the list.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        sheet.tap("محتوای نامرتبط")
        val reports = requests("community/posts/report")
        sheet.tap("ثبت گزارش")
        await { sheet.text("گزارش ثبت شد") }
        assertEquals(reports + 1, requests("community/posts/report"))
    }

    @Test
    fun aCommentAndAReplyJoinThePostsConversation() {
        // Writes a comment on the newest post; after the confirmation, going back to the post must
        // show the comment text.
        val detail = openPost(community(), NEWEST)
        detail.tap("دیدگاهت را بنویس")
        detail.field("دیدگاه تو را بنویس…")!!.setText("من هم همین تجربه را داشتم.")
        detail.tap("ثبت دیدگاه")
        await { detail.text("دیدگاهت ثبت شد.") }
        detail.tap("بازگشت به تجربه")
        await { detail.text("من هم همین تجربه را داشتم.") }

        // Replies to an existing comment, found by its author's name in the data, then checks the
        // reply shows on the post.
        detail.tap("پاسخ به نرگس")
        detail.field("پاسخ تو")!!.setText("زنجبیل برای من هم خوب بود.")
        detail.tap("ارسال پاسخ")
        await { detail.text("پاسخت ثبت شد.") }
        detail.tap("بازگشت به تجربه")
        await { detail.text("زنجبیل برای من هم خوب بود.") }
    }

    /** Fills the composer's form: title, text and a topic from the stand-in's list. */
    private fun CommunityComposerView.write(title: String, content: String) {
        field("عنوان تجربه را بنویس…")!!.setText(title)
        field("متن تجربه را بنویس…")!!.setText(content)
        tap("دسته‌بندی · انتخاب کن")
        tap("تغذیه در بارداری")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPostWithAnImageIsUploadedSentAndListedAsMine() {
        val list = community()
        list.described("نوشتن تجربه")!!.performClick()
        val create = started(CreatePostActivity::class.java)
        val composer = create.window.decorView.find(CommunityComposerView::class.java)!!
        composer.write("صبحانهٔ من در ماه پنجم", "هر روز صبح جو دوسر با شیر و گردو می‌خورم.")

        composer.tap("افزودن تصویر · اختیاری")
        // Tapping add image starts an activity for a result. Its request is read back to check for
        // ACTION_GET_CONTENT.
        val picker = shadowOf(create).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // A 64 by 48 RGB PNG written to the cache directory stands for the picked photo and is
        // returned as a file Uri.
        val photo = File(app.cacheDir, "photo.png").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Waits until the composer's state is the string "image" before confirming the photo.
        await { composer.takeIf { it.state == "image" } }
        composer.tap("استفاده از این تصویر")
        composer.tap("پیش‌نمایش تجربه")

        // Taken just before sending: the send must upload the cover exactly once and leave a
        // non-blank coverToken on the draft.
        val uploads = requests("community/upload/cover")
        composer.tap("ارسال برای بررسی")
        await { composer.takeIf { it.state == "success" } }
        assertEquals(uploads + 1, requests("community/upload/cover"))
        assertTrue(composer.draft.coverToken!!.isNotBlank())

        // The follow-up link starts MainActivity. Its list must show the new post with its
        // pending-review label.
        composer.tap("پیگیری در تجربه‌های من")
        val mine = started(MainActivity::class.java)
        val mineList = await { mine.window.decorView.find(CommunityListView::class.java) }
        await { frame(); mineList.text("صبحانهٔ من در ماه پنجم") }
        assertTrue(mineList.text("در انتظار بررسی") != null)
    }

    @Test
    fun aDraftSentAgainWithOtherTextIsKeptAsANewDraft() {
        // Two composers hold the same draft. The first sends it, then the second sends with
        // changed text. The second must end in state "conflict" and keep the edit under a new
        // draft id.
        val list = community()
        list.described("نوشتن تجربه")!!.performClick()
        val first = started(CreatePostActivity::class.java)
        val composer = first.window.decorView.find(CommunityComposerView::class.java)!!
        composer.write("پیاده‌روی عصرها", "هر عصر نیم ساعت پیاده‌روی آرام می‌کنم.")
        composer.tap("ذخیره پیش‌نویس")
        // The id of the saved draft, compared against both composers below.
        val draft = composer.draft.id

        // The same draft opened a second time from "my experiences", sent after the first screen sent it.
        community("پیاده‌روی عصرها") { putExtra("community_mode", "mine") }.tap("ادامهٔ نوشتن")
        val again = started(CreatePostActivity::class.java).window.decorView.find(CommunityComposerView::class.java)!!
        assertEquals(draft, again.draft.id)
        // The first composer continues and sends, so the draft moves on at the backend before the
        // second one sends.
        composer.tap("ادامهٔ نوشتن")
        composer.tap("پیش‌نمایش تجربه")
        composer.tap("ارسال برای بررسی")
        await { composer.takeIf { it.state == "success" } }

        again.field("متن تجربه را بنویس…")!!.setText("هر عصر یک ساعت پیاده‌روی آرام می‌کنم.")
        again.tap("پیش‌نمایش تجربه")
        again.tap("ارسال برای بررسی")
        await { again.takeIf { it.state == "conflict" } }
        // The second composer now holds a draft with another id but with the edited content.
        assertTrue(again.draft.id != draft)
        assertEquals("هر عصر یک ساعت پیاده‌روی آرام می‌کنم.", again.draft.content)
    }

    @Test
    fun aPremiumDoctorVoiceAnswerLeadsToThePlans() {
        // The newest post has a premium voice answer. For this freshly signed-up account, playing
        // it shows a dialog that leads to the plans.
        val detail = openPost(community(), NEWEST)
        val voice = detail.find(DoctorVoiceView::class.java)!!
        voice.tap("پخش پاسخ صوتی")
        ShadowDialog.getLatestDialog().window!!.decorView.tap("مشاهده طرح‌های اشتراک")
        started(PremiumActivity::class.java)
        // Opening PremiumActivity must go on to start ProfileFlowActivity.
        assertEquals(ProfileFlowActivity::class.java.name, await { shadowOf(app).nextStartedActivity }.component!!.className)
    }

    private companion object {
        /** The stand-in's newest published post (community.json), which has a premium voice answer. */
        const val NEWEST = "تهوع صبحگاهی هفتهٔ هشتم"
    }
}
