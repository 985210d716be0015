/*
 * Builds the favorites screen of the names tool as one RecyclerView. Its ConcatAdapter stacks a
 * header with the hero, the favorite rows, a status card, and a footer holding a hint and a
 * continue button. Each call to render turns a NamesState into the subtitle, the row models, the
 * status message and the visibility of the retry button, hint and card. Row toggles go through the
 * adapter to onToggle, which the owner assigns.
 */
package ir.fenlaro.bardari.views.tools.names

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.names.NameCatalog
import ir.fenlaro.bardari.activities.tools.names.NameChoice
import ir.fenlaro.bardari.activities.tools.names.NamesState

class NamesFavoritesView(context: Context) {
    val page = NamesPage(context, "نام‌های پسندیده")
    private val u get() = page.u
    val list: RecyclerView = page.recycler()
    /**
     * The lambda reads onToggle when a row is toggled, not when the adapter is built, so a handler
     * assigned to onToggle later still gets the events.
     */
    val rows = NameRowsAdapter { onToggle(it) }
    var onToggle: (NameChoice) -> Unit = {}
    val continueSearch: Button = page.action("ادامه\u0654 جست‌وجوی نام", filled = true)
    val retry: Button = page.action("تلاش دوباره")
    private val header = u.column().apply { setPadding(0, u.dp(20), 0, u.dp(26)) }
    private val hero = page.hero("اسم‌هایی که دوست داری", "در حال دریافت فهرست…")
    /**
     * Relies on the layout built by page.hero: child 0 is a LinearLayout whose child 1 is the
     * subtitle. Changing that layout breaks these casts.
     */
    private val subtitle = (hero.getChildAt(0) as LinearLayout).getChildAt(1) as TextView
    private val status = page.card()
    private val statusText = u.text("", 12, color = u.muted)
    private val statusAdapter = StatusCardAdapter(status)
    private val hint = u.text(
        "برای تصمیم نهایی، نام‌ها را با نام خانوادگی کنار هم بخوان و با خانواده گفت‌وگو کن.",
        11,
        color = u.muted
    ).apply {
        typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
        minHeight = u.dp(88)
        background = u.shape(u.lavender, 20, stroke = true)
        setPadding(u.dp(16), u.dp(16), u.dp(16), u.dp(16))
        gravity = Gravity.RIGHT or Gravity.TOP
        setLineSpacing(u.dp(8).toFloat(), 1f)
    }

    init {
        header.addView(hero)
        status.addView(statusText)
        status.addView(retry, u.lp(right = 12))
        val footer = u.column().apply {
            setPadding(0, u.dp(38), 0, u.dp(36))
            addView(hint, u.lp())
            addView(continueSearch, u.lp(right = 46))
        }
        list.setPadding(u.dp(16), 0, u.dp(16), 0)
        // With no item animator, resubmitted rows and the status card change without item
        // animations.
        list.itemAnimator = null
        list.adapter = ConcatAdapter(
            StaticNameAdapter(header),
            rows,
            statusAdapter,
            StaticNameAdapter(footer)
        )
        list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                out: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Position 0 is the header and the rows fill 1 through rows.itemCount, so each row
                // after the first gets an 18dp gap. With three rows, positions 2 and 3 get the
                // gap, while the status card at position 4 and the footer do not.
                if (position > 1 && position <= rows.itemCount) out.top = u.dp(18)
            }
        })
        page.body.addView(list, LinearLayout.LayoutParams(-1, -1))
    }

    fun render(state: NamesState) {
        subtitle.text = if (state.favoritesReady) {
            "${NameCatalog.fa(state.favorites.size)} نام در فهرست\nبرای انتخاب نهایی کنار هم ببین"
        } else {
            "در حال دریافت فهرست…"
        }
        // Rows exist only once favorites are ready. A row is disabled while the list reloads or
        // while its key is in state.busy.
        val rowList = if (state.favoritesReady) {
            state.favorites.map {
                NameRow(
                    it,
                    liked = true,
                    enabled = !state.loadingFavorites && it.key !in state.busy
                )
            }
        } else {
            emptyList()
        }
        rows.submitList(rowList)
        val hasFavorites = state.favoritesReady && state.favorites.isNotEmpty()
        // The card shows only when there is nothing to list, either still loading or no favorites.
        // An error that arrives while favorites are listed leaves the card hidden.
        val showStatus = !hasFavorites
        // An error message takes precedence over both the loading text and the empty-list text.
        statusText.text = state.favoritesError ?: if (!state.favoritesReady) {
            "در حال خواندن پسندیده‌ها…"
        } else {
            "هنوز نامی نپسندیده‌ای. با نشان کنار هر نام، آن را به این فهرست اضافه کن."
        }
        retry.visibility = if (state.favoritesError != null) View.VISIBLE else View.GONE
        hint.visibility = if (state.favoritesReady && state.favorites.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // notifyDataSetChanged runs only when the card's visibility flag flips, so renders that
        // keep the same visibility don't refresh the whole list.
        if (showStatus != statusAdapter.visible) {
            statusAdapter.visible = showStatus
            statusAdapter.notifyDataSetChanged()
        }
    }
}
