/*
 * Keeps two lists. all is the last list given to setCourses, and shown is what
 * EducationCatalog.filter returns for all, the search text and filters; the adapter reads only
 * shown. Each change of text, chip or list goes through refilter, which refreshes the adapter and
 * then renderState, so the overlay follows busy, failed and shown. renderChips builds the chip
 * options from all, so it runs again whenever all or filters change. The host feeds data through
 * setLoading, setCourses or showError and reacts through onCourse and onRetry.
 */
package ir.fenlaro.bardari.views.education

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.models.Course
import ir.fenlaro.bardari.providers.CourseBookmarks
import java.util.Locale

/**
 * The Courses tab: header, search field, doctor / topic / access filter chips and the course list,
 * with loading, empty and error states. Search and filters are applied locally through
 * EducationCatalog.filter to the list last given to setCourses. The bottom navigation belongs to
 * MainActivity, so this view adds none.
 */
class EducationListView(context: Context) : LinearLayout(context) {
    val ui = EducationUi(context)

    /** Receives the course key (course_token, falling back to token) for CourseDetailActivity. */
    var onCourse: (String) -> Unit = {}
    /**
     * Called by the error state's retry button. That click changes no state in this view.
     */
    var onRetry: () -> Unit = {}

    val search: EditText = EditText(context)
    val recycler = RecyclerView(context)

    /** The active filter; changed by the chips or restoreFilter. */
    var filters: EducationFilter = EducationFilter()
        /**
         * Assigned only by chip choices, reset and restoreFilter, and each of them is followed by
         * renderChips and refilter.
         */
        private set

    private val chips = ui.row()
    private val loading = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val state = ui.column()
    /**
     * all is never filtered in place, so clearing search and filters always brings back every
     * loaded course.
     */
    private var all = emptyList<Course>()
    private var shown = emptyList<Course>()
    /**
     * In renderState, failed is checked before busy. busy only suppresses the empty message.
     */
    private var busy = false
    private var failed = false

    /**
     * Lists are replaced wholesale, so every change uses notifyDataSetChanged rather than
     * item-level notifications.
     */
    private val adapter = object : RecyclerView.Adapter<Holder>() {
        override fun getItemCount() = shown.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder()
        override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(shown[position])
    }

    init {
        orientation = VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setBackgroundColor(ui.background)

        val title = ui.text("آموزش\u200cها", 18, true, ui.purple)
        title.setBackgroundColor(ui.lavender)
        title.setPadding(ui.dp(16), 0, ui.dp(16), 0)
        addView(title, ui.lp(h = 64))

        loading.isIndeterminate = true
        loading.progressTintList = ColorStateList.valueOf(ui.purple)
        addView(loading, ui.lp(h = 3))

        search.hint = "جستجو در دوره\u200cها"
        search.textSize = 13f
        // ui.text("") builds a throwaway TextView only to copy the kit's regular font into the
        // EditText.
        search.typeface = ui.text("").typeface
        search.textDirection = View.TEXT_DIRECTION_RTL
        search.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        search.setTextColor(ui.ink)
        search.setHintTextColor(ui.muted)
        search.background = ui.shape(ui.surface, 12, true)
        search.setPadding(ui.dp(14), 0, ui.dp(14), 0)
        search.setSingleLine(true)
        search.inputType = InputType.TYPE_CLASS_TEXT
        search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        search.filters = arrayOf(InputFilter.LengthFilter(200))
        search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.education_ic_search, 0, 0, 0)
        search.compoundDrawablePadding = ui.dp(8)
        search.addTextChangedListener(object : TextWatcher {
            // Filters on every keystroke. reset's setText("") also arrives here.
            override fun afterTextChanged(s: Editable?) = refilter()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Filtering already happened while typing, so the search key only hides the keyboard and
        // drops focus.
        search.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(v.windowToken, 0)
                v.clearFocus()
            }
            // Returning false leaves the editor action to the default handling as well.
            false
        }
        addView(search, ui.lp(h = 48, top = 16, horizontal = 16))

        val scroller = HorizontalScrollView(context)
        scroller.layoutDirection = View.LAYOUT_DIRECTION_RTL
        scroller.isHorizontalScrollBarEnabled = false
        scroller.addView(chips)
        addView(scroller, ui.lp(top = 12, horizontal = 16))

        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        // Without an item animator, the full-list refreshes caused by typing swap rows without
        // change animations.
        recycler.itemAnimator = null
        recycler.isVerticalScrollBarEnabled = false
        recycler.clipToPadding = false
        recycler.setPadding(ui.dp(16), ui.dp(12), ui.dp(16), ui.dp(16))
        val body = FrameLayout(context)
        body.addView(recycler, FrameLayout.LayoutParams(-1, -1))
        state.gravity = Gravity.CENTER_HORIZONTAL
        state.setPadding(ui.dp(24), ui.dp(32), ui.dp(24), ui.dp(24))
        // The state overlay wraps its content and sits at the top of the same frame, drawn over
        // the list.
        body.addView(state, FrameLayout.LayoutParams(-1, -2, Gravity.TOP))
        // Height 0 with weight 1 gives the list area all the space left under the header, search
        // and chips.
        addView(body, LayoutParams(-1, 0, 1f))

        // all is still empty here, so the access chip falls back to its three fixed options and
        // the overlay shows only the spinner.
        renderChips()
        setLoading(true)
    }

    /** Sets the filter without firing anything but a local re-filter. */
    fun restoreFilter(filter: EducationFilter) {
        // Chips are rebuilt before filtering. A restored key missing from all still gets a label,
        // because chip falls back to the raw key, or to accessLabel for access.
        filters = filter
        renderChips()
        refilter()
    }

    fun setLoading(show: Boolean) {
        busy = show
        loading.visibility = if (show) VISIBLE else GONE
        // Starting a load clears an earlier error. setLoading(false) leaves failed unchanged.
        if (show) failed = false
        renderState()
    }

    /** Replaces the full list; search and filters are applied on top of it. */
    fun setCourses(courses: List<Course>) {
        all = courses
        busy = false
        failed = false
        loading.visibility = GONE
        // Chips come before refilter because their options depend on the new all. filters are
        // kept, so a doctor key absent from the new list can leave shown empty, which brings up
        // the "not found" message with its reset button.
        renderChips()
        refilter()
    }

    fun showError() {
        busy = false
        // all and shown stay untouched, so a later setLoading(true) shows the old rows again under
        // the spinner.
        failed = true
        loading.visibility = GONE
        renderState()
    }

    /** Rebinds visible rows so bookmark icons follow changes made on other screens. */
    fun refreshBookmarks() = adapter.notifyDataSetChanged()

    private fun refilter() {
        // A null Editable is treated as an empty search.
        shown = EducationCatalog.filter(all, search.text?.toString().orEmpty(), filters)
        adapter.notifyDataSetChanged()
        renderState()
    }

    /**
     * refilter runs twice here, once through the text watcher fired by setText("") and once
     * directly.
     */
    private fun reset() {
        filters = EducationFilter()
        renderChips()
        search.setText("")
        refilter()
    }

    private fun renderState() {
        state.removeAllViews()
        // INVISIBLE rather than GONE keeps the list's space, so the overlay stays in the same
        // place.
        recycler.visibility = if (failed) INVISIBLE else VISIBLE
        when {
            failed -> {
                state.addView(ui.text("دریافت دوره\u200cها انجام نشد", 16, true).apply { gravity = Gravity.CENTER })
                state.addView(ui.text("اتصال اینترنت را بررسی کن و دوباره تلاش کن.", 12, color = ui.muted).apply { gravity = Gravity.CENTER }, ui.lp(top = 8))
                state.addView(ui.button("تلاش دوباره").apply { setOnClickListener { onRetry() } }, ui.lp(top = 16))
            }
            !busy && shown.isEmpty() -> {
                // Tells a narrowed result from an empty catalogue. With 5 loaded courses and a
                // search for a missing word, shown is empty and the reset button appears. With
                // none loaded, only the "nothing published yet" text shows.
                val narrowed = all.isNotEmpty()
                state.addView(ui.text(if (narrowed) "دوره\u200cای پیدا نشد" else "هنوز دوره\u200cای منتشر نشده است", 16, true).apply { gravity = Gravity.CENTER })
                if (narrowed) {
                    state.addView(ui.text("عبارت کوتاه\u200cتری بنویس یا فیلترها را تغییر بده.", 12, color = ui.muted).apply { gravity = Gravity.CENTER }, ui.lp(top = 8))
                    state.addView(ui.button("دیدن همه دوره\u200cها", false).apply {
                        setOnClickListener { reset() }
                    }, ui.lp(top = 16))
                }
            }
        }
        // Hidden when nothing was added, for example while busy or when rows are shown.
        state.visibility = if (state.childCount > 0) VISIBLE else GONE
    }

    // One chip per EducationFilter field; options come from the loaded courses, keyed exactly as
    // EducationCatalog.filter compares them.
    private fun renderChips() {
        chips.removeAllViews()
        // Courses without a doctorKey are skipped. A blank name falls back to the key, and
        // distinctBy keeps the first name seen for each key.
        val doctors = all.mapNotNull { c -> EducationCatalog.doctorKey(c)?.let { it to EducationCatalog.doctorName(c).ifBlank { it } } }.distinctBy { it.first }
        // Topics come from every category of every course, keyed by category_slug. A blank title
        // falls back to the slug.
        val topics = all.flatMap { it.categories.orEmpty() }
            .mapNotNull { c -> c.category_slug?.let { it to (c.category_title?.takeIf(String::isNotBlank) ?: it) } }.distinctBy { it.first }
        // A null access_type counts as "free", the same default bind uses for the badge.
        val access = all.map { it.access_type ?: "free" }.distinct().map { it to EducationCatalog.accessLabel(it) }
        chip("پزشک", filters.doctor, doctors) { filters = filters.copy(doctor = it) }
        chip("موضوع", filters.topic, topics) { filters = filters.copy(topic = it) }
        // With no courses loaded, the access chip still offers free, paid and subscription.
        chip("دسترسی", filters.access, access.ifEmpty { listOf("free", "paid", "subscription").map { it to EducationCatalog.accessLabel(it) } }) {
            filters = filters.copy(access = it)
        }
        // The clear-all chip appears only while the filter differs from a fresh EducationFilter().
        if (filters != EducationFilter()) {
            chips.addView(chipButton("حذف فیلترها", false) { reset() }, chipLp())
        }
    }

    private fun chip(name: String, selected: String?, options: List<Pair<String, String>>, set: (String?) -> Unit) {
        // A selected key shows its option title. If the key is not among the options, the access
        // chip shows accessLabel(key) and the others show the raw key. With no selection, the chip
        // shows its own name.
        val label = selected?.let { key -> options.firstOrNull { it.first == key }?.second ?: if (name == "دسترسی") EducationCatalog.accessLabel(key) else key }
        chips.addView(chipButton(label ?: name, selected != null) {
            AlertDialog.Builder(context)
                .setTitle(name)
                .setItems((listOf("همه") + options.map { it.second }).toTypedArray()) { _, which ->
                    set(if (which == 0) null else options[which - 1].first)
                    // Rebuilding replaces the chip just tapped, so its label and active style show
                    // the new choice.
                    renderChips()
                    refilter()
                }
                .show()
        }, chipLp())
    }

    private fun chipButton(label: String, active: Boolean, action: () -> Unit): Button = ui.button(label, active).apply {
        textSize = 12f
        isAllCaps = false
        setPadding(ui.dp(14), 0, ui.dp(14), 0)
        contentDescription = if (active) "فیلتر $label فعال است" else "فیلتر $label"
        setOnClickListener { action() }
    }

    /**
     * In the right-to-left row, a left margin puts the gap between a chip and the one after it.
     */
    private fun chipLp() = ui.lp(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { leftMargin = ui.dp(8) }

    /**
     * May return an empty string. bind then hides the bookmark and ignores card clicks for that
     * course.
     */
    private fun key(course: Course): String = course.course_token?.takeIf(String::isNotBlank) ?: course.token.orEmpty()

    private inner class Holder : RecyclerView.ViewHolder(ui.row()) {
        private val card = itemView as LinearLayout
        private val image = EducationImageView(context, 14).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        private val title = ui.text("", 14, true)
        private val doctor = ui.text("", 11, color = ui.muted)
        private val badges = ui.row()
        private val lock = ImageView(context).apply {
            setImageResource(R.drawable.education_ic_lock)
            imageTintList = ColorStateList.valueOf(ui.purple)
        }
        private val bookmark: ImageButton = ui.icon(R.drawable.education_ic_bookmark, "ذخیره دوره").apply { background = null }

        init {
            // RecyclerView.LayoutParams is used because the card's parent is the RecyclerView
            // itself.
            card.layoutParams = RecyclerView.LayoutParams(-1, -2).apply { bottomMargin = ui.dp(12) }
            card.background = ui.shape(ui.surface, 16, true)
            card.setPadding(ui.dp(12), ui.dp(12), ui.dp(12), ui.dp(12))
            card.isClickable = true
            card.isFocusable = true
            image.background = ui.shape(ui.lavender, 14)
            card.addView(image, ui.lp(72, 72))
            val copy = ui.column()
            copy.addView(title)
            copy.addView(doctor, ui.lp(top = 4))
            copy.addView(badges, ui.lp(top = 8))
            // The text column takes the width left between the image and the bookmark. Its right
            // margin keeps it off the image, which is the first child and so sits on the right.
            card.addView(copy, LinearLayout.LayoutParams(0, -2, 1f).apply { setMargins(0, 0, ui.dp(12), 0) })
            card.addView(bookmark, ui.lp(44, 44))
        }

        fun bind(course: Course) {
            val key = key(course)
            title.text = course.title.orEmpty()
            doctor.text = EducationCatalog.doctorName(course)
            doctor.visibility = if (doctor.text.isNullOrBlank()) GONE else VISIBLE

            // Thumbnails are preferred over full images, and medium_banner over banner.
            val url = course.medium_banner?.url_thumbnail ?: course.medium_banner?.url ?: course.banner?.url_thumbnail ?: course.banner?.url
            // Holders are reused, so the old request is cancelled and the image cleared. Otherwise
            // a late load could show another course's banner.
            Picasso.get().cancelRequest(image)
            image.setImageDrawable(null)
            image.contentDescription = course.title
            if (!url.isNullOrBlank()) Picasso.get().load(url).fit().centerCrop().into(image)

            badges.removeAllViews()
            val access = course.access_type ?: "free"
            val locked = !EducationCatalog.hasAccess(access, course.granted)
            if (locked) badges.addView(lock, ui.lp(16, 16).apply { leftMargin = ui.dp(6) })
            // A price that is not a number, or is zero or below, becomes null, and the badge falls
            // through to accessLabel.
            val price = course.price?.toLongOrNull()?.takeIf { it > 0 }
            // Cases are checked in order: free, then granted, then a priced paid course. For paid
            // and price "1500000", %,d gives "1,500,000" and fa turns it into "۱,۵۰۰,۰۰۰ تومان".
            badges.addView(ui.badge(when {
                access == "free" -> EducationCatalog.accessLabel("free")
                course.granted -> "دسترسی فعال"
                access == "paid" && price != null -> "${ui.fa(String.format(Locale.US, "%,d", price))} تومان"
                else -> EducationCatalog.accessLabel(access)
            }), ui.lp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            course.categories?.firstOrNull()?.category_title?.takeIf(String::isNotBlank)?.let {
                // Only the first category's title is shown. rs = 6 becomes a 6dp right margin,
                // which separates it from the access badge.
                badges.addView(ui.badge(it), ui.lp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, rs = 6))
            }

            val bookmarks = CourseBookmarks(context)
            fun renderBookmark() {
                // A blank key never counts as saved.
                val saved = key.isNotBlank() && bookmarks.contains(key)
                bookmark.setImageResource(if (saved) R.drawable.education_ic_bookmark_saved else R.drawable.education_ic_bookmark)
                bookmark.contentDescription = if (saved) "حذف از ذخیره\u200cها" else "ذخیره دوره"
                bookmark.isSelected = saved
            }
            bookmark.visibility = if (key.isBlank()) GONE else VISIBLE
            bookmark.setOnClickListener {
                val before = bookmarks.contains(key)
                // The toast shows only when toggle returns false for a course that was not saved
                // before the tap.
                if (!bookmarks.toggle(key) && !before) {
                    Toast.makeText(context, "برای ذخیره دوره وارد حساب کاربری شو.", Toast.LENGTH_SHORT).show()
                }
                // The icon is read back from storage instead of being inferred from the toggle
                // result.
                renderBookmark()
            }
            renderBookmark()

            // Screen readers hear the title and, when present, the doctor name, joined by a
            // Persian comma.
            card.contentDescription = listOfNotNull(course.title, doctor.text?.toString()?.takeIf(String::isNotBlank)).joinToString("، ")
            card.setOnClickListener { if (key.isNotBlank()) onCourse(key) }
        }
    }
}
