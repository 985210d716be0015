/*
 * Shows community posts in a RecyclerView whose first row is one fixed header, holding the search
 * field, the filter controls, drafts, a spinner and a state area; the other rows are post cards.
 * The view fetches nothing itself. Each user action goes out through the public lambda callbacks,
 * and the host sends results back with setData, setLoading, error and updateReaction. configure
 * stores the mode ("all", "mine" or "saved") and an optional category, and setData reads that mode
 * for its empty-state text. The topic picker is laid over the list as the last child and removed
 * once a choice is made.
 */
package ir.fenlaro.bardari.views.community

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.models.CommunityCategory
import ir.fenlaro.bardari.models.CommunityPost
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.providers.CommunityStore
import ir.fenlaro.bardari.views.education.EducationUi

class CommunityListView(context: Context) : FrameLayout(context) {
    val ui = CommunityUi(context)
    val u: EducationUi = ui.u
    /**
     * The callbacks default to no-ops, so taps before the host assigns them do nothing.
     */
    var onSearch: (String) -> Unit = {}
    var onMode: (String) -> Unit = {}
    var onCategory: (CommunityCategory?) -> Unit = {}
    var onOpen: (CommunityPost) -> Unit = {}
    var onCreate: (String?) -> Unit = {}
    var onMore: () -> Unit = {}
    var onRetry: () -> Unit = {}
    var onLike: (CommunityPost, String) -> Unit = {_, _ -> }
    var onReport: (CommunityPost) -> Unit = {}

    /**
     * Every edit of this field calls onSearch. configure also reads its text to choose the title,
     * the heading and which controls are visible.
     */
    val search: EditText = ui.field("جستجو در تجربه‌ها", max = 200)
    val recycler = RecyclerView(context)
    private val root = u.column()
    private val header = u.column()
    private val heading = u.text("تازه‌ترین تجربه‌ها", 16, true)
    private val title = u.text("تجربه‌ها", 18, true, u.purple)
    /**
     * Always switches back to mode "all"; it stays hidden until configure finds a mode, category
     * or search that differs from the default list.
     */
    private val backMode = u.icon(R.drawable.education_ic_back, "بازگشت به تجربه‌ها") { onMode("all") }.apply { background = null }
    private val controls = u.row()
    private val drafts = u.column()
    private val state = u.column()
    private val busy = ProgressBar(context)
    /**
     * The label starts empty; configure fills it with the number of saved posts.
     */
    private val savedButton = u.button("", false).apply { tag = "community-saved-button"; contentDescription = "تجربه‌های ذخیره‌شده" }
    private val sectionAction = u.button("نوشتن تجربه در این موضوع")
    private val clearSearch = u.button("پاک‌کردن جستجو", false)
    private val fab = u.icon(R.drawable.community_ic_plus, "نوشتن تجربه") { onCreate(null) }.apply {
        background = u.shape(u.brand, 18); imageTintList = ColorStateList.valueOf(Color.WHITE); elevation = u.dp(5).toFloat()
    }
    private var posts = emptyList<CommunityPost>()
    private var categories = emptyList<CommunityCategory>()
    /**
     * Only configure changes this; the adapter and setData compare it with "all", "mine" and
     * "saved".
     */
    private var mode = "all"
    // Position 0 holds the header; posts follow from position 1.
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = posts.size + 1
        override fun getItemViewType(position: Int) = if (position == 0) 0 else 1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The header is a single view instance, which works because only position 0 ever has
            // view type 0.
            val view = if (viewType == 0) header else FrameLayout(context)
            view.layoutParams = RecyclerView.LayoutParams(-1, -2)
            return object : RecyclerView.ViewHolder(view) {}
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Header contents are built in init and updated directly, so binding has nothing to
            // do.
            if (position == 0) return
            val post = posts[position - 1]
            val container = holder.itemView as FrameLayout
            // Containers are recycled, so the previous card is removed before the new one is
            // added.
            container.removeAllViews()
            // In "mine" mode an unpublished post shows a status notice instead of a card.
            // "blocked" gets its own label and every other non-published status gets the
            // pending-review label.
            val card = if (mode == "mine" && post.status != "published") {
                ui.notice(if (post.status == "blocked") "منتشر نشده" else "در انتظار بررسی", post.title ?: "").also { notice ->
                    notice.addView(u.button("مشاهده وضعیت", false).apply { setOnClickListener {
                        AlertDialog.Builder(context).setTitle("وضعیت تجربه").setMessage("${post.title}\n\n${ui.plain(post.content)}\n\nوضعیت نوشته پس از بررسی در همین بخش به‌روز می‌شود.").setPositiveButton("بستن", null).show()
                    } }, u.lp(top = 14))
                }
            } else ui.postCard(post, onOpen = { onOpen(post) }, onReaction = { onLike(post, it) }, onComment = { onOpen(post) }, onReport = { onReport(post) })
            container.addView(card, FrameLayout.LayoutParams(-1, -2).apply { setMargins(u.dp(16), 0, u.dp(16), u.dp(16)) })
        }
    }
    init {
        setBackgroundColor(u.background)
        // The 76dp left padding leaves room for the 48dp back icon plus its 12dp margin and 16dp
        // of space.
        title.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL; title.setPadding(u.dp(76), 0, u.dp(16), 0); title.setBackgroundColor(u.lavender)
        root.addView(FrameLayout(context).apply { addView(title, FrameLayout.LayoutParams(-1, -1)); addView(backMode, FrameLayout.LayoutParams(u.dp(48), u.dp(48), Gravity.LEFT or Gravity.CENTER_VERTICAL).apply { leftMargin = u.dp(12) }) }, u.lp(height = 64))
        backMode.visibility = GONE
        root.addView(SwipeRefreshLayout(context).apply {
            // The swipe indicator is cleared at once; showing progress for the reload is left to
            // whatever onRetry starts.
            setColorSchemeColors(u.purple); setOnRefreshListener { isRefreshing = false; onRetry() }
            // Without an item animator, notifyItemChanged from updateReaction redraws the card in
            // place with no fade.
            recycler.layoutManager = LinearLayoutManager(context); recycler.adapter = adapter; recycler.itemAnimator = null; recycler.isVerticalScrollBarEnabled = false
            // Asks for more when scrolling down with the last visible position among the final
            // three. With 20 posts, itemCount is 21, so positions 18 and above trigger it. It can
            // fire on every scroll event in that range.
            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() { override fun onScrolled(r: RecyclerView, dx: Int, dy: Int) { if (dy > 0 && (r.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() >= adapter.itemCount - 3) onMore() } })
            addView(recycler)
        }, LinearLayout.LayoutParams(-1, 0, 1f))
        root.addView(clearSearch, u.lp(top = 8, horizontal = 16).apply { bottomMargin = u.dp(16) })
        clearSearch.visibility = GONE
        root.addView(sectionAction, u.lp(top = 8, horizontal = 16).apply { bottomMargin = u.dp(16) })
        // Clearing the text runs afterTextChanged, so onSearch receives "".
        clearSearch.setOnClickListener { search.setText("") }
        sectionAction.visibility = GONE
        sectionAction.setOnClickListener { onCreate(null) }
        addView(root, FrameLayout.LayoutParams(-1, -1))
        header.setPadding(u.dp(16), u.dp(16), u.dp(16), u.dp(16))
        search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.education_ic_search, 0, 0, 0)
        search.compoundDrawablePadding = u.dp(8)
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { onSearch(s?.toString().orEmpty()) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        header.addView(search, u.lp(height = 48))
        val mine = u.button("تجربه‌های من", false).apply { typeface = u.text("").typeface; setOnClickListener { onMode("mine") } }
        // The weights 1.4, 1.2 and 0.75 split the row width among "mine", filter and saved.
        controls.addView(mine, LinearLayout.LayoutParams(0, -2, 1.4f))
        controls.addView(ui.action("فیلتر کردن", R.drawable.community_ic_down) { showTopics() }, LinearLayout.LayoutParams(0, -2, 1.2f).apply { setMargins(u.dp(8), 0, u.dp(8), 0) })
        savedButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.education_ic_bookmark, 0)
        savedButton.setOnClickListener { onMode("saved") }
        controls.addView(savedButton, LinearLayout.LayoutParams(0, -2, .75f))
        header.addView(controls, u.lp(top = 16))
        header.addView(heading, u.lp(top = 24))
        header.addView(drafts, u.lp(top = 12))
        header.addView(busy, u.lp(32, 32, 16).apply { gravity = Gravity.CENTER_HORIZONTAL })
        header.addView(state, u.lp(top = 16))
        addView(fab, FrameLayout.LayoutParams(u.dp(56), u.dp(56), Gravity.BOTTOM or Gravity.RIGHT).apply { setMargins(u.dp(16), u.dp(16), u.dp(16), u.dp(16)) })
        // The view starts out showing the spinner until the first setData or error.
        setLoading(true)
    }

    fun configure(value: String, category: String? = null) {
        mode = value
        // Precedence: "mine", then "saved", then a non-blank search, then the category name, then
        // the default title.
        title.text = if (value == "mine") "تجربه‌های من" else if (value == "saved") "ذخیره‌شده‌ها" else if (search.text.isNotBlank()) "جستجو در تجربه‌ها" else category ?: "تجربه‌ها"
        heading.text = if (value == "mine") "نوشته‌ها و پیش‌نویس‌هایت در یک جا" else if (value == "saved") "تجربه‌هایی که برای بعد نگه داشته‌ای" else if (search.text.isNotBlank()) "نتیجه برای «${search.text}»" else category?.let { "تازه‌ترین نوشته‌های این موضوع" } ?: "تازه‌ترین تجربه‌ها"
        // The filter controls (and the fab below) show only in the plain "all" view with no
        // category and no search.
        controls.isVisible = value == "all" && category == null && search.text.isBlank(); drafts.removeAllViews()
        search.isVisible = value == "all"; backMode.isVisible = value != "all" || category != null || search.text.isNotBlank()
        fab.isVisible = value == "all" && category == null && search.text.isBlank()
        sectionAction.isVisible = category != null || value == "mine"; sectionAction.text = if (value == "mine") "نوشتن تجربه\u0654 تازه" else "نوشتن تجربه در این موضوع"
        clearSearch.isVisible = search.text.isNotBlank()
        if (value == "all" && category != null) drafts.addView(u.row().apply { addView(u.badge(category).apply { setOnClickListener { showTopics() } }, u.lp(-2, -2)) })
        // Drafts are read from local storage on each call. A draft's resume button passes its id
        // to onCreate, while new posts use null.
        if (value == "mine") CommunityStore(context).drafts().forEach { draft ->
            drafts.addView(ui.notice("پیش‌نویس", draft.title.ifBlank { "بدون عنوان" }).apply { addView(u.button("ادامه\u0654 نوشتن", false).apply { setOnClickListener { onCreate(draft.id) } }, u.lp(top = 12)) }, u.lp(top = 12))
        }
        drafts.isVisible = drafts.childCount > 0
        // The count is read again on every configure, so the label is updated only by the next
        // configure call.
        val saved = u.fa(CommunityStore(context).saved().size); savedButton.text = saved; savedButton.contentDescription = "تجربه‌های ذخیره‌شده، $saved تجربه"
    }

    /**
     * Stores the topics for showTopics, then replaces or appends the posts. Appending drops
     * duplicate ids and keeps the first copy: existing [1,2] plus incoming [2,3] gives [1,2,3],
     * with the old post 2 kept.
     */
    fun setData(data: List<CommunityPost>, topics: List<CommunityCategory>, append: Boolean = false) {
        categories = topics
        posts = if (append) (posts + data).distinctBy { it.id } else data
        busy.isVisible = false
        // The state area is shown only when the list is empty; otherwise it is cleared and hidden.
        state.removeAllViews(); state.isVisible = posts.isEmpty()
        if (posts.isEmpty()) {
            // Message precedence: saved, then search, then mine, then the empty-topic text. The
            // hint line has only two variants.
            state.addView(ui.notice(when { mode == "saved" -> "هنوز چیزی ذخیره نکرده‌ای"; search.text.isNotBlank() -> "چیزی پیدا نشد"; mode == "mine" -> "هنوز تجربه‌ای ارسال نکرده‌ای"; else -> "هنوز تجربه‌ای در این موضوع نیست" }, if (mode == "saved") "روی نشان ذخیره کنار یک تجربه بزن تا اینجا پیدایش کنی." else "عبارت کوتاه‌تری بنویس یا موضوع دیگری را ببین."))
            // Each label's click action follows the same order: go back to "all", focus the search
            // and open the keyboard, or start a new post.
            state.addView(u.button(when {
                mode == "saved" -> "دیدن تجربه‌ها"
                search.text.isNotBlank() -> "تغییر عبارت جستجو"
                else -> "نوشتن اولین تجربه"
            }, false).apply { setOnClickListener { if (mode == "saved") onMode("all") else if (search.text.isNotBlank()) { search.requestFocus(); (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(search, 0) } else onCreate(null) } }, u.lp(top = 12))
            // A non-blank search adds a reset that clears the text (which fires onSearch) and then
            // switches to "all". Without a search, "all" mode offers the topic picker instead.
            if (search.text.isNotBlank()) state.addView(u.button("دیدن همه تجربه‌ها", false).apply { setOnClickListener { search.setText(""); onMode("all") } }, u.lp(top = 12))
            else if (mode == "all") state.addView(u.button("انتخاب موضوع دیگر", false).apply { setOnClickListener { showTopics() } }, u.lp(top = 12))
        }
        // A full refresh is used because both replacing and appending can shift any position.
        adapter.notifyDataSetChanged()
    }

    /**
     * Copies the counts and flags from response.data onto the given post object, then finds it by
     * id and refreshes position index+1, because the header occupies 0. With no data nothing
     * changes; if the id is absent, the object is updated but no row is refreshed.
     */
    fun updateReaction(post: CommunityPost, response: ApiResponse) { response.data?.let { post.likes_count = it.likes_count; post.dislikes_count = it.dislikes_count; post.user_has_liked = it.liked; post.user_has_disliked = it.disliked; posts.indexOfFirst { item -> item.id == post.id }.takeIf { it >= 0 }?.let { adapter.notifyItemChanged(it + 1) } } }

    /**
     * Hiding the spinner leaves the state area alone; showing it clears and hides that area.
     */
    fun setLoading(show: Boolean) { busy.isVisible = show; if (show) { state.removeAllViews(); state.isVisible = false } }

    /**
     * The post list is kept; the error notice and its buttons sit in the header above any cards
     * already loaded.
     */
    fun error() {
        busy.isVisible = false; state.isVisible = true; state.removeAllViews()
        state.addView(ui.notice("دریافت تجربه‌ها انجام نشد", "اتصال اینترنت را بررسی کن و دوباره تلاش کن."))
        state.addView(u.button("تلاش دوباره").apply { setOnClickListener { onRetry() } }, u.lp(top = 14))
        state.addView(u.button("بازکردن پیش‌نویس من", false).apply { setOnClickListener { onMode("mine") } }, u.lp(top = 12))
    }

    /**
     * Choosing a topic or "all" removes the page and calls onCategory. The page's close lambda
     * removes whichever child is last, which is the page only while nothing is added after it. The
     * topic list comes from the last setData, so it is empty before the first data arrives.
     */
    fun showTopics() { val page = CommunityPage(context, "موضوع‌های تجربه‌ها", { removeViewAt(childCount - 1) }); page.body.addView(ui.paragraph("از موضوعی شروع کن که به تو نزدیک‌تر است.")); categories.forEach { c -> page.body.addView(ui.action(c.name ?: "", R.drawable.community_ic_next) { removeView(page); onCategory(c) }, u.lp(top = 16)) }; page.body.addView(u.button("دیدن همه تجربه‌ها").apply { setOnClickListener { removeView(page); onCategory(null) } }, u.lp(top = 16)); addView(page, FrameLayout.LayoutParams(-1, -1)) }
}
