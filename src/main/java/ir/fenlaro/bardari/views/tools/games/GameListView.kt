/*
 * Builds a scrolling games screen: one RecyclerView whose ConcatAdapter chains a header with
 * photo, age button and heading, the game rows, a status card that can be hidden, and a footer
 * hint. Taps are forwarded to the onAge, onGame and onRetry properties that callers assign. render
 * filters games by age band, fills the rows and sets or hides the status message.
 */
package ir.fenlaro.bardari.views.tools.games

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.fenlaro.bardari.activities.tools.games.GameAges
import ir.fenlaro.bardari.activities.tools.toys.ToyAge
import ir.fenlaro.bardari.models.Game
import ir.fenlaro.bardari.views.education.EducationUi

class GameListView(context: Context) {
    val page = GamePage(context, "معرفی بازی")
    private val u: EducationUi get() = page.u
    val age = page.action("سن کودک: انتخاب بازهٔ سنی")
    val heading = u.text("بازی‌های کودک", 14, true)
    /**
     * The lambda reads onGame only when a row is tapped, so assigning onGame after construction
     * still takes effect.
     */
    val rows = GameRowsAdapter(page) { child -> onGame(child) }
    val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        clipToPadding = false
        isVerticalScrollBarEnabled = false
        setPadding(u.dp(16), 0, u.dp(16), 0)
        itemAnimator = null
    }
    val statusText = page.text("", 12, u.muted)
    val retry = page.action("تلاش دوباره")
    private val status = page.card().apply {
        addView(statusText)
        addView(retry, u.lp(top = 12))
    }
    /**
     * Kept as a field so state can add or remove the status card from the list by toggling shown.
     */
    private val statusAdapter = GameStaticAdapter(status)
    var onAge: () -> Unit = {}
    var onGame: (Game) -> Unit = {}
    var onRetry: () -> Unit = {}
    init {
        val header = u.column().apply {
            setPadding(0, u.dp(20), 0, u.dp(22))
            addView(page.photo(
                    "با هم بازی کنیم",
                    "لحظه‌های کوچک،\nلبخندهای بزرگ"
                ))
            addView(age, u.lp(top = 24))
            addView(heading, u.lp(top = 22))
        }
        val footer = u.column().apply {
            setPadding(0, u.dp(30), 0, u.dp(18))
            addView(page.hint(
                "بازی را با آمادگی و علاقهٔ کودک هماهنگ کن؛ با بی‌قراری یا خستگی، مکث کن.",
                62
            ))
        }
        // The header always sits at position 0, so rows occupy positions 1 through rows.itemCount;
        // the decoration below depends on this order.
        list.adapter = ConcatAdapter(
            GameStaticAdapter(header),
            rows,
            statusAdapter,
            GameStaticAdapter(footer)
        )
        list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                out: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Adds a 16dp gap above every row but the first: with 3 games, positions 2 and 3
                // get it. Header, status card, footer and NO_POSITION (-1) get none.
                if (position > 1 && position <= rows.itemCount) {
                    out.top = u.dp(16)
                }
            }
        })
        page.body.addView(
            list,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
        age.setOnClickListener { onAge() }
        retry.setOnClickListener { onRetry() }
        // Starts in the loading state, with the status card shown and the retry button hidden.
        state("در حال دریافت بازی‌ها…", false)
    }
    fun selection(band: ToyAge) {
        age.text = if (band.key == GameAges.all.key) "سن کودک: انتخاب بازهٔ سنی" else "سن کودک: ${band.label}"
        heading.text = if (band.key == GameAges.all.key) "بازی‌های کودک" else "بازی‌های مناسب این بازه"
    }
    /**
     * A null message hides the whole status card, while any other message shows it with that text;
     * canRetry alone decides whether the button appears.
     */
    fun state(message: String?, canRetry: Boolean) {
        statusAdapter.shown = message != null
        statusText.text = message ?: ""
        retry.visibility = if (canRetry) View.VISIBLE else View.GONE
    }
    fun render(games: List<Game>, band: ToyAge) {
        selection(band)
        val matched = games.filter { child -> GameAges.matches(child, band.key) }
        rows.submit(matched)
        // Always hides retry. The status card shows only when no game matches, with wording that
        // depends on whether the band is the all-ages one.
        state(
            if (matched.isEmpty()) {
                if (band.key == GameAges.all.key) {
                    "هنوز بازی‌ای برای این بخش ثبت نشده است."
                } else {
                    "هنوز بازی‌ای برای این بازه ثبت نشده است؛ می‌توانی بازهٔ دیگری را انتخاب کنی."
                }
            } else {
                null
            },
            false
        )
    }
}
