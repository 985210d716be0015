/*
 * Builds a scrolling list of baby essentials inside a tool page by putting a RecyclerView in place
 * of the page's scroll view. The RecyclerView's adapter chains a one-item header, the item rows
 * and a footer that appears only when rows are shown. Callers either pass data to render, which
 * derives age-group categories, filters by the chosen one and diffs the rows in, or pass a status
 * text to state, which clears the rows and shows a message card. Both paths first write the shared
 * fields (categories, selected, message, loading, retry, count) and then notify the header and
 * footer, which read those fields only when they bind. Taps go out through the onCategory,
 * onEssential and onRetry callbacks.
 */
package ir.fenlaro.bardari.views.tools.essentials

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.design.ToolDesignPage
import ir.fenlaro.bardari.models.BabyEssential
import ir.fenlaro.bardari.utils.ToolArticleText
import ir.fenlaro.bardari.views.education.EducationUi
import ir.fenlaro.bardari.views.tools.ToolCategoryStrip

class BabyEssentialsListView(val page: ToolDesignPage) {
    private val ui = page.u
    val list = RecyclerView(page.context).apply {
        id = R.id.recyclerView
        layoutManager = LinearLayoutManager(context)
        setBackgroundColor(ui.background)
        // With clipping to padding turned off, the 24dp bottom padding becomes scrollable space
        // below the last row instead of a fixed inset that cuts off content.
        clipToPadding = false
        setPadding(0, 0, 0, ui.dp(24))
        isVerticalScrollBarEnabled = false
        // No item animator, so header rebinds and list swaps show up at once without change
        // animations.
        itemAnimator = null
    }
    /**
     * The callbacks start as no-ops, so taps that happen before the owner assigns them are
     * dropped.
     */
    var onCategory: (String) -> Unit = {}
    var onEssential: (BabyEssential) -> Unit = {}
    var onRetry: () -> Unit = {}
    private val rows = RowsAdapter()
    private val header = HeaderAdapter()
    private val footer = FooterAdapter()
    /**
     * These fields are read only while the header and footer bind, so each public method sets all
     * of them before it notifies the adapters.
     */
    private var categories = emptyList<String>()
    private var selected = ""
    private var message: String? = null
    private var loading = false
    private var retry = false
    private var count = 0

    init {
        // The list takes the scroll view's index so it keeps the same place among the page's
        // children. A zero height with weight 1 makes it fill the remaining vertical space.
        val position = page.indexOfChild(page.scroll)
        page.removeView(page.scroll)
        page.addView(list, position, LinearLayout.LayoutParams(-1, 0, 1f))
        // The concatenation order fixes the layout: the header always comes first and the footer,
        // when present, comes last.
        list.adapter = ConcatAdapter(header, rows, footer)
    }

    fun render(
        items: List<BabyEssential>,
        category: String,
        committed: () -> Unit = {},
    ) {
        val published = items
        // Age groups are trimmed, blanks and nulls are dropped, and the rest are de-duplicated and
        // sorted. For example, " 0-3 ", "0-3", null and "" give just ["0-3"].
        categories = published.mapNotNull { it.ageGroup?.trim()?.takeIf(String::isNotBlank) }
            .distinct()
            .sorted()
        // A category that no item has falls back to "", which means all items. Because any
        // non-empty selection matches at least one item, a non-empty input always shows at least
        // one row.
        selected = category.takeIf(categories::contains).orEmpty()
        val visible = if (selected.isEmpty()) published else
            published.filter { it.ageGroup?.trim() == selected }
        count = visible.size
        loading = false
        retry = false
        // The message card appears only when the whole input is empty, not when a filter is
        // active.
        message = if (published.isEmpty()) "هنوز وسیله‌ای برای این بخش ثبت نشده است." else null
        // The header always has exactly one item, so rebinding position 0 redraws the strip, the
        // state card and the summary.
        header.notifyItemChanged(0)
        // The footer count may change between 0 and 1, which a full data-set change covers in both
        // directions.
        footer.notifyDataSetChanged()
        // committed runs only after the diff has been applied to the rows.
        rows.submitList(visible.toList()) { committed() }
    }

    /**
     * Shows a status message with an optional spinner and retry button. Clearing categories and
     * count hides the strip, the summary row and the footer. selected is left unchanged.
     */
    fun state(
        text: String,
        loading: Boolean = false,
        retry: Boolean = false,
    ) {
        message = text
        this.loading = loading
        this.retry = retry
        categories = emptyList()
        count = 0
        header.notifyItemChanged(0)
        footer.notifyDataSetChanged()
        rows.submitList(emptyList())
    }

    private inner class HeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 1

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                ui.column(),
            ) {}

        /**
         * Each bind removes all child views and builds them again from the current shared fields.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val layout = holder.itemView as LinearLayout
            layout.layoutParams = RecyclerView.LayoutParams(-1, -2)
            layout.setPadding(ui.dp(16), ui.dp(20), ui.dp(16), ui.dp(4))
            layout.removeAllViews()
            layout.addView(
                page.hero(
                    "برای آمدنش آماده شو",
                    "وسایل مورد نیاز نوزاد را ببین\nو متناسب با نیازت انتخاب کن.",
                    R.drawable.tools_art_shopping,
                ),
                ui.lp(),
            )
            if (categories.isNotEmpty()) {
                layout.addView(
                    ui.text("دسته‌بندی سیسمونی", 14, true),
                    ui.lp(top = 24),
                )
                layout.addView(
                    ToolCategoryStrip(page.context, ui).apply {
                        tag = "essentials-categories"
                        keyTagPrefix = "essential-category:"
                        // An empty key is put in front as the "all" option. The selected value ""
                        // highlights it.
                        render(
                            (listOf("") + categories).map { it to it.ifEmpty { "همه موارد" } },
                            selected,
                        ) { value ->
                            if (!this@BabyEssentialsListView.loading &&
                                message == null
                            ) {
                                onCategory(value)
                            }
                        }
                    },
                    ui.lp(top = 12),
                )
            }
            message?.let { text ->
                page.card().apply {
                    tag = "essentials-state"
                    // The polite live region makes screen readers announce the card's text when it
                    // changes.
                    accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                    if (loading) {
                        addView(
                            ProgressBar(context).apply {
                                indeterminateTintList =
                                    ColorStateList.valueOf(ui.purple)
                                // The spinner is hidden from accessibility because the text next
                                // to it already states the status.
                                importantForAccessibility =
                                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            },
                            ui.lp(28, 28).apply { gravity = Gravity.CENTER },
                        )
                    }
                    addView(
                        page.text(
                            text,
                            12,
                            ui.muted,
                        ).apply {
                            gravity = Gravity.CENTER
                        },
                        ui.lp(top = if (loading) 12 else 0),
                    )
                    if (retry) {
                        addView(
                            page.action("تلاش دوباره") { onRetry() }.apply {
                                tag = "essentials-retry"
                            },
                            ui.lp(top = 16),
                        )
                    }
                    layout.addView(this, ui.lp(top = 24))
                }
            }
            // The summary row shows the selected category, or a general title when "all" is
            // selected, together with the visible item count formatted by ui.fa.
            if (count > 0) {
                layout.addView(
                    ui.row().apply {
                        addView(
                            ui.text(
                                selected.ifEmpty { "راهنمای وسایل نوزاد" },
                                14,
                                true,
                            ),
                            LinearLayout.LayoutParams(0, -2, 1f),
                        )
                        addView(
                            ui.text(
                                ui.fa(count) + " مورد",
                                11,
                                color = ui.muted,
                            ),
                        )
                    },
                    ui.lp(top = 24).apply { bottomMargin = ui.dp(8) },
                )
            }
        }
    }

    private inner class FooterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The footer exists only while at least one row is visible.
         */
        override fun getItemCount() = if (count > 0) 1 else 0

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                page.note("وسایل را با توجه به نیاز نوزاد، فضای خانه و بودجه‌ات انتخاب کن."),
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Layout params are set at bind time so the note spans the full width with 16dp side
            // and top margins.
            holder.itemView.layoutParams =
                RecyclerView.LayoutParams(-1, -2).apply {
                    setMargins(ui.dp(16), ui.dp(16), ui.dp(16), 0)
                }
        }
    }

    private inner class RowsAdapter : ListAdapter<BabyEssential, EssentialHolder>(
        object : DiffUtil.ItemCallback<BabyEssential>() {
            override fun areItemsTheSame(
                old: BabyEssential,
                new: BabyEssential,
            ) = if (old.id != null) old.id == new.id else old === new

            override fun areContentsTheSame(
                old: BabyEssential,
                new: BabyEssential,
            ) = old === new
        },
    ) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ) = EssentialHolder()

        override fun onBindViewHolder(
            holder: EssentialHolder,
            position: Int,
        ) {
            holder.bind(getItem(position))
        }

        override fun onViewRecycled(holder: EssentialHolder) {
            // Cancelling the pending load stops an earlier item's image from arriving in a view
            // that has been reused.
            Picasso.get().cancelRequest(holder.image)
            super.onViewRecycled(holder)
        }
    }

    private inner class EssentialHolder :
        RecyclerView.ViewHolder(
            ui.row(),
        ) {
        /**
         * The image field is not private so that the adapter can cancel this holder's Picasso
         * request when the view is recycled.
         */
        val image =
            ImageView(page.context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        private val title = ui.text("", 14, true)
        private val brief = page.text("", 11, ui.muted).apply {
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
        }
        private val group = ui.badge("")

        init {
            val layout = itemView as LinearLayout
            layout.layoutParams =
                RecyclerView.LayoutParams(-1, -2).apply {
                    setMargins(
                        ui.dp(16),
                        ui.dp(8),
                        ui.dp(16),
                        ui.dp(8),
                    )
                }
            layout.minimumHeight = ui.dp(112)
            layout.setPadding(ui.dp(14), ui.dp(16), ui.dp(14), ui.dp(16))
            // The ripple draws over the surface-colored shape, and the white shape acts as its
            // mask, so the ripple stays inside the 20dp rounded corners.
            layout.background =
                RippleDrawable(
                    ColorStateList.valueOf(0x2265448F),
                    ui.shape(ui.surface, 20, true),
                    ui.shape(Color.WHITE, 20),
                )
            layout.isFocusable = true
            layout.isClickable = true
            // At a font scale above 1.2 or a screen narrower than 340dp, the image is narrowed to
            // 48dp to leave more room for the text. This is checked once, when the holder is
            // created.
            val wideImage=page.context.resources.configuration.fontScale > 1.2f||
                page.context.resources.configuration.screenWidthDp < 340
            layout.addView(
                image,
                ui.lp(
                    if (wideImage) 48 else 64,
                    64,
                ).apply { leftMargin = ui.dp(12) },
            )
            layout.addView(
                ui.column().apply {
                    addView(title, ui.lp())
                    addView(brief, ui.lp(top = 8))
                    addView(
                        group,
                        ui.lp(-2, top = 10).apply {
                            gravity = Gravity.RIGHT
                        },
                    )
                },
                LinearLayout.LayoutParams(0, -2, 1f),
            )
            layout.addView(
                ImageView(page.context).apply {
                    setImageResource(R.drawable.toy_ic_chevron)
                    imageTintList = ColorStateList.valueOf(ui.purple)
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                },
                ui.lp(18, 24).apply { rightMargin = ui.dp(10) },
            )
            // The child views are hidden from accessibility so the row is read once, through the
            // contentDescription set in bind.
            listOf(title, brief, group).forEach {
                it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            // Announce the whole row as a single button
            layout.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = Button::class.java.name
                }
            }
        }

        fun bind(item: BabyEssential) {
            // Null or blank titles fall back to a generic label.
            title.text = item.title?.takeIf(String::isNotBlank)
                ?: "وسیله نوزاد"
            brief.text = ToolArticleText.plain(item.brief.orEmpty())
            // The brief is turned into plain text first, and the view is collapsed when the result
            // is blank.
            brief.visibility =
                if (brief.text.isNotBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            group.text =
                item.ageGroup?.trim()
            // The untrimmed value is tested for null-or-blank, which agrees with the trimmed text
            // shown above.
            group.visibility =
                if (item.ageGroup.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            // The tag includes the id as it is, so an item without an id gets the tag
            // "essential:null".
            itemView.tag = "essential:${item.id}"
            // The spoken label joins the visible texts that are not blank. A hidden brief or badge
            // still adds nothing here because its text is blank.
            itemView.contentDescription =
                listOf(title.text, brief.text, group.text)
                    .filter { !it.isNullOrBlank() }
                    .joinToString("، ")
            // Any earlier request is cancelled and the default art is set before loading, so a
            // reused row never keeps the previous item's picture.
            Picasso.get().cancelRequest(image)
            image.setImageResource(R.drawable.tools_art_shopping)
            (ToolArticleText.mediaUrl(item.banner?.url_thumbnail)
                ?: ToolArticleText.mediaUrl(item.banner?.url))
                ?.let {
                    Picasso.get().load(it).fit().centerInside()
                        .placeholder(R.drawable.tools_art_shopping)
                        .error(R.drawable.tools_art_shopping)
                        .into(image)
                }
            // The listener is set again on each bind so that it captures the current item.
            itemView.setOnClickListener {
                // Taps are ignored while a message is shown or while the holder has no adapter
                // position, for example during a removal.
                if (message == null && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onEssential(item)
                }
            }
        }
    }
}
