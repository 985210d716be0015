package ir.fenlaro.bardari.views.tools.names

import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.names.NameCatalog
import ir.fenlaro.bardari.activities.tools.names.NameChoice
import ir.fenlaro.bardari.activities.tools.names.NamesState

/**
 * The names catalog: a search field and the filter and favorites buttons above the list of names
 * that match the query and filters, with a status card for loading, errors and empty results.
 */
class NamesMainView(context: Context) {
    val page = NamesPage(context, "انتخاب نام")
    private val u get() = page.u
    val query: EditText = EditText(context).apply {
        hint = "جست‌وجوی نام"
        textSize = 13f
        typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
        textDirection = View.TEXT_DIRECTION_RTL
        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        setTextColor(u.ink)
        setHintTextColor(u.muted)
        background = u.shape(u.surface, 20, outlined = true)
        setPadding(u.dp(16), u.dp(12), u.dp(16), u.dp(12))
        minHeight = u.dp(52)
        isSingleLine = true
        inputType = InputType.TYPE_CLASS_TEXT
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        // The model keeps at most 100 characters of the query.
        filters = arrayOf(InputFilter.LengthFilter(100))
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.name_ic_search, 0, 0, 0)
        compoundDrawablePadding = u.dp(12)
    }
    val filter: Button = page.action("فیلترها")
    val favorites: Button = page.action("پسندیده‌ها")
    val retry: Button = page.action("تلاش دوباره")
    /** Runs when the keyboard's search key is pressed. */
    var onSearchAction: () -> Unit = {}
    var onToggle: (NameChoice) -> Unit = {}
    /** Reads onToggle at call time, so a handler assigned later still takes effect. */
    val rows = NameRowsAdapter { onToggle(it) }
    val list: RecyclerView = page.recycler()
    private val status = page.card()
    private val statusText = u.text("", 12, color = u.muted)
    private val statusAdapter = StatusCardAdapter(status)

    init {
        query.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                onSearchAction()
                true
            } else false
        }
        val controls = u.column().apply {
            setPadding(u.dp(16), u.dp(16), u.dp(16), u.dp(12))
            addView(query, u.lp())
            addView(u.row().apply {
                addView(filter, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(favorites, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { rightMargin = u.dp(10) })
            }, u.lp(top = 12))
        }
        status.addView(statusText)
        status.addView(retry, u.lp(top = 12))
        list.adapter = ConcatAdapter(rows, statusAdapter)
        list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(out: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Every item but the first gets a gap above it.
                if (parent.getChildAdapterPosition(view) > 0) out.top = u.dp(14)
            }
        })
        page.body.addView(controls, u.lp())
        page.body.addView(list, LinearLayout.LayoutParams(-1, 0, 1f))
    }

    fun render(state: NamesState) {
        val visible = NameCatalog.filter(state.catalog, state.filters, state.query)
        val liked = state.favorites.mapTo(HashSet()) { it.key }
        // Liking waits for the favorites list, since it decides between like and unlike.
        rows.submitList(visible.map {
            NameRow(
                it,
                liked = it.key in liked,
                enabled = state.favoritesReady && !state.loadingFavorites && it.key !in state.busy,
            )
        })
        filter.text = if (state.filters.count > 0) "فیلترها · ${NameCatalog.fa(state.filters.count)}" else "فیلترها"
        favorites.text = if (state.favoritesReady) "پسندیده‌ها · ${NameCatalog.fa(state.favorites.size)}" else "پسندیده‌ها"
        // Errors come first; the loading and empty texts show only without one.
        val message = state.namesError ?: state.favoritesError ?: when {
            state.loadingNames -> "در حال دریافت نام‌ها…"
            visible.isNotEmpty() -> null
            state.catalog.isEmpty() -> "هنوز نامی ثبت نشده است."
            else -> "نامی با این جست‌وجو و فیلترها پیدا نشد."
        }
        statusText.text = message.orEmpty()
        retry.visibility = if (state.namesError != null || state.favoritesError != null) View.VISIBLE else View.GONE
        if ((message != null) != statusAdapter.visible) {
            statusAdapter.visible = message != null
            statusAdapter.notifyDataSetChanged()
        }
    }
}
