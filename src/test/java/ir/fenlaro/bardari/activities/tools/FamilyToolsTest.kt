/*
 * Robolectric tests for the names, games, toys, cooking and sleep-story tools, each started from a
 * MainActivity opened in setup. tool starts a screen through home.startActivity and opens the
 * recorded intent. Filter and age pickers are opened with started, driven with tap, and their
 * result is passed to the calling list with returnResult. The caller's intent must be peeked
 * before started consumes it. Views are matched by exact shown text, and tap climbs to the nearest
 * clickable ancestor. Two tests check what a non-VIP account gets for premium recipes and stories.
 */
package ir.fenlaro.bardari.activities.tools

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import ir.fenlaro.bardari.AppDriver
import ir.fenlaro.bardari.AppDriver.all
import ir.fenlaro.bardari.AppDriver.app
import ir.fenlaro.bardari.AppDriver.await
import ir.fenlaro.bardari.AppDriver.open
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.activities.profile.ProfileFlowActivity
import ir.fenlaro.bardari.activities.tools.cooking.CookingListActivity
import ir.fenlaro.bardari.activities.tools.cooking.detail.CookingDetailActivity
import ir.fenlaro.bardari.activities.tools.games.GameDetailActivity
import ir.fenlaro.bardari.activities.tools.names.NameFavoritesActivity
import ir.fenlaro.bardari.activities.tools.sleep_stories.StoriesPlayerActivity
import ir.fenlaro.bardari.activities.tools.toys.ToyDetailActivity
import ir.fenlaro.bardari.activities.tools.toys.ToySafetyActivity
import ir.fenlaro.bardari.providers.PrefManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FamilyToolsTest {
    /**
     * Opened in setup and used by tool as the context and starter of every tool screen.
     */
    private lateinit var home: MainActivity

    @After
    fun close() = AppDriver.closeAll()

    @Before
    fun signedIn() {
        AppDriver.online()
        home = open(MainActivity::class.java, AppDriver.signUpPregnant())
    }

    /** Opens the tool's screen as ToolsFragment.open starts it. */
    private fun <A : Activity> tool(type: Class<A>, id: String): A {
        // Clears earlier launches so nextStartedActivity returns the intent started on the next
        // line.
        shadowOf(app).clearNextStartedActivities()
        home.startActivity(Intent(home, type).putExtra("tool_id", id))
        // The intent goes through startActivity so it is recorded as the app would start it, then
        // is opened from that record.
        return open(type, shadowOf(app).nextStartedActivity)
    }

    /** Opens the screen the last tap started, whatever its class. */
    private fun started(): Activity {
        val intent = AppDriver.next()
        // The class is resolved from the intent's component, so a tap can be followed without
        // naming its target. asSubclass throws if the class is not an Activity.
        return open(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
    }

    /** Hands [screen]'s result back to [caller], as the system does when it finishes. */
    private fun returnResult(caller: Activity, request: Intent, screen: Activity) {
        // The picker must have set RESULT_OK. receiveResult matches the request intent to the
        // pending start-for-result and delivers the picker's result intent to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).resultIntent)
    }

    private val Activity.root: View get() = window.decorView

    /**
     * Exact text match, limited to shown views, so hidden copies of the same text are skipped.
     */
    private fun View.text(value: String): TextView? =
        all().firstOrNull { it is TextView && it.text.toString() == value && it.isShown } as TextView?

    private fun View.has(value: String) = text(value) != null

    /** Taps the nearest clickable view holding [value] (the text itself or its row). */
    private fun View.tap(value: String) {
        // Waits until a shown view with exactly this text exists.
        var view: View = await { text(value) }
        // Climbs parents until it reaches a clickable view, so a label inside a clickable row
        // clicks the row.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    @Test
    fun namesAreFilteredAndAFavouriteIsKeptForTheAccount() {
        val names = tool(ChooseNameActivity::class.java, "name")
        // Names in the list adapter's current list, read from the model rather than from the
        // screen.
        fun listed() = names.screen.rows.currentList.map { it.choice.name }
        // Both a girl's and a boy's name must be listed before filtering, so the filter's effect
        // can be seen.
        await { listed().takeIf { "مریم" in it && "آرش" in it } }

        names.screen.filter.performClick()
        // Peeked, not taken: started() still consumes this intent, and returnResult needs it as
        // the request.
        val request = shadowOf(app).peekNextStartedActivity()
        val filters = started()
        filters.root.tap("پسر")
        filters.root.tap("نمایش نام‌ها")
        returnResult(names, request, filters)
        await { listed().takeIf { "آرش" in it && "مریم" !in it } }
        // The filter button's label counts the one active filter in Persian digits.
        assertEquals("فیلترها · ۱", names.screen.filter.text.toString())

        names.screen.query.setText("آرش")
        // The typed query leaves exactly one listed name.
        await { listed().takeIf { it == listOf("آرش") } }
        val like = await {
            // The like button is matched by its content description and must be enabled before it
            // is clicked.
            names.root.all().firstOrNull { it is ImageButton && it.contentDescription == "افزودن آرش به پسندیده‌ها" && it.isEnabled }
        }
        like.performClick()
        // After the tap, the button's description switches to the remove wording.
        await { names.root.all().firstOrNull { it.contentDescription == "حذف آرش از پسندیده‌ها" } }
        // The names database file name includes the current accountId, so favourites are kept per
        // account.
        assertTrue(app.getDatabasePath("names_account_${PrefManager(app).accountId}.db").exists())

        names.screen.favorites.performClick()
        // Cast to reach the favourites screen's rows.
        val favorites = started() as NameFavoritesActivity
        await { favorites.screen.rows.currentList.map { it.choice.name }.takeIf { it == listOf("آرش") } }
        await { favorites.root.text("آرش") }
    }

    @Test
    fun aGameOfTheChosenAgeOpensWithItsHowTo() {
        val games = tool(OfferGamesListActivity::class.java, "games")
        // All six games are listed before an age is chosen.
        await { games.screen.rows.games.takeIf { it.size == 6 } }

        games.screen.age.performClick()
        val request = shadowOf(app).peekNextStartedActivity()
        val ages = started()
        ages.root.tap("۴ تا ۸ ماهگی")
        returnResult(games, request, ages)

        // After choosing 4 to 8 months, exactly these two titles remain, in this order.
        assertEquals(listOf("دالی بازی", "کتاب پارچه‌ای و لمس"), games.screen.rows.games.map { it.title })

        // Peekaboo keeps its own title and steps and links the cloth-book game of its age.
        games.screen.list.scrollToPosition(1)
        games.root.tap("قایم‌باشک ساده")
        val detail = started()
        assertEquals(GameDetailActivity::class.java, detail.javaClass)
        // Steps are numbered with Persian digits. The first step's text is matched by prefix.
        assertTrue(detail.root.all().any { it is TextView && it.text.startsWith("۱. صورتت را با دست‌ها بپوشان") })
        assertTrue(detail.root.has("بازی با کتاب پارچه‌ای"))
        assertTrue(detail.root.has("مشاهدهٔ ویدئوی این بازی"))
    }

    @Test
    fun aToyOfTheChosenAgeOpensWithItsGuideAndTheSafetyTips() {
        val toys = tool(ToysListActivity::class.java, "toys")
        await { toys.root.text("جغجغه") }

        toys.screen.age.performClick()
        val request = shadowOf(app).peekNextStartedActivity()
        val ages = started()
        ages.root.tap("۸ تا ۱۲ ماهگی")
        returnResult(toys, request, ages)
        // Checked with no await: the rattle is gone once 8 to 12 months is chosen.
        assertNull(toys.root.text("جغجغه"))

        toys.root.tap("توپ بافتی")
        val detail = started()
        assertEquals(ToyDetailActivity::class.java, detail.javaClass)
        assertTrue(detail.root.has("توپ را آرام به سمت کودک بغلتان و تشویقش کن آن را برگرداند."))

        detail.root.tap("راهنمای ایمنی اسباب‌بازی")
        val safety = started()
        assertEquals(ToySafetyActivity::class.java, safety.javaClass)
        assertTrue(safety.root.has("سن و اندازهٔ قطعات"))
    }

    @Test
    fun cookingRecipesAreFilteredAndARecipeShowsItsIngredients() {
        val list = tool(CookingListActivity::class.java, "cooking")
        await { list.root.text("عدسی ساده") }

        // The filter button's label shows the current audience and meal. Choosing both changes it,
        // as checked below.
        list.root.tap("فیلتر: همه · همهٔ وعده‌ها")
        val request = shadowOf(app).peekNextStartedActivity()
        val filter = started()
        filter.root.tap("همهٔ خانواده")
        filter.root.tap("شام")
        filter.root.tap("نمایش پختنی‌ها")
        returnResult(list, request, filter)
        // Waiting for the barley soup shows the filtered list has arrived. The label and the
        // missing lentil dish are then checked at once.
        await { list.root.text("سوپ جو") }
        assertTrue(list.root.has("فیلتر: همهٔ خانواده · شام"))
        assertNull(list.root.text("عدسی ساده"))

        list.root.tap("سوپ جو")
        val detail = started()
        assertEquals(CookingDetailActivity::class.java, detail.javaClass)
        await { detail.root.text("جو پرک: ۱/۲ پیمانه") }
        // The cooking steps are revealed in the same detail screen; no activity is started.
        detail.root.tap("دیدن مراحل پخت")
        assertTrue(detail.root.has("جو را با آب بپز تا نرم شود."))
    }

    @Test
    fun aPremiumRecipeLeadsANonVipAccountToThePlansAndAMissingOneSaysSo() {
        val list = tool(CookingListActivity::class.java, "cooking")
        list.root.tap("کوکو سبزی")
        val detail = started()
        // A non-VIP account sees the subscription-required text instead of the recipe.
        await { detail.root.text("برای استفاده از پختنی‌ها، اشتراک فعال لازم است.") }
        detail.root.tap("مشاهده اشتراک")
        val plans = started()
        assertEquals(PremiumActivity::class.java, plans.javaClass)
        // Opening PremiumActivity for this account starts ProfileFlowActivity, which is the next
        // recorded intent.
        assertEquals(ProfileFlowActivity::class.java.name, AppDriver.next().component!!.className)

        // An id no recipe has makes the detail show its unavailable text.
        CookingDetailActivity.start(home, 999)
        val missing = started()
        await { missing.root.text("این غذا دیگر در دسترس نیست.") }
    }

    @Test
    fun aStoryOfTheFeedPlaysInThePlayer() {
        val stories = tool(SleepStoriesActivity::class.java, "story")
        await { stories.root.text("خرگوش کوچولو و ماه") }

        // The play button is matched by its exact text, including the symbol and the two spaces.
        stories.root.all().first { it is Button && it.text == "▶  پخش قصه" }.performClick()
        val player = started()
        assertEquals(StoriesPlayerActivity::class.java, player.javaClass)
        // The player receives the story's media URL in STORY_SOUND.
        assertEquals("https://app.example/media/story-rabbit.mp4", player.intent.getStringExtra("STORY_SOUND"))
        val title = await { player.root.text("خرگوش کوچولو و ماه") }
        // The story's title and narrator take room on the card.
        await { title.takeIf { it.height > 0 } }
        assertTrue(player.root.has("راوی: سارا مهرپور"))
    }

    @Test
    fun aPremiumStoryIsNotOfferedAndThePlayerClosesItForANonVipAccount() {
        val stories = tool(SleepStoriesActivity::class.java, "story")
        await { stories.root.text("خرگوش کوچولو و ماه") }
        // The premium story is not offered in the non-VIP account's feed.
        assertNull(stories.root.text("جنگل آرام شب"))

        // The player is opened directly with STORY_VIP set, as if the premium story had been
        // chosen.
        val player = open(
            StoriesPlayerActivity::class.java,
            Intent(stories, StoriesPlayerActivity::class.java)
                .putExtra("STORY_TITLE", "جنگل آرام شب")
                .putExtra("STORY_SOUND", "https://app.example/media/story-forest.mp4")
                .putExtra("STORY_VIP", true),
        )
        // For a non-VIP account, the player finishes while it opens.
        assertTrue(player.isFinishing)
    }
}
