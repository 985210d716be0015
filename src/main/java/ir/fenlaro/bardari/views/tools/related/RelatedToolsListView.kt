/*
 * Builds a vertical tool list in place of a page's scroll view, with one header row above the tool
 * rows. A ConcatAdapter joins a one-item header adapter and a diffing list adapter. render and
 * state write shared fields (categories, selected, count, message, loading, retry), and the header
 * reads them each time it is rebound through notifyItemChanged(0). render derives categories from
 * the tools' age groups, filters the tools to the selected one and submits them as rows, while
 * state only swaps the status card. Taps leave through the onCategory, onTool and onRetry
 * callbacks, which do nothing until assigned.
 */
package ir.fenlaro.bardari.views.tools.related

import android.content.res.ColorStateList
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
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.design.ToolDesignPage
import ir.fenlaro.bardari.models.PregnancyTool
import ir.fenlaro.bardari.views.education.EducationUi
import ir.fenlaro.bardari.views.tools.ToolCategoryStrip

class RelatedToolsListView(val page: ToolDesignPage) {
    private val educationUi = page.u
    val list = RecyclerView(page.context).apply {
        id = R.id.recyclerView
        layoutManager = LinearLayoutManager(context)
        setBackgroundColor(educationUi.background)
        // With clipping off, the 24dp bottom padding lets the last row scroll clear of the list's
        // bottom edge instead of being cut off.
        clipToPadding = false
        setPadding(0, 0, 0, educationUi.dp(24))
        isVerticalScrollBarEnabled = false
        // With no item animator, the frequent notifyItemChanged(0) header rebuilds swap in place
        // without change animations.
        itemAnimator = null
    }
    /**
     * Each of these callbacks is an empty lambda by default, so taps are ignored until a caller
     * assigns one.
     */
    var onCategory: (String) -> Unit = {}
    var onTool: (PregnancyTool) -> Unit = {}
    var onRetry: () -> Unit = {}

    /**
     * These fields are the header's only input: HeaderAdapter rebuilds its views from them on
     * every bind.
     */
    private var categories = emptyList<String>()
    /**
     * An empty string means no category filter. It matches the empty key that the header prepends
     * as the "all" option in the strip.
     */
    private var selected = ""
    private var count = 0
    private var message: String? = null
    private var loading = false
    private var retry = false
    private val rows = RowsAdapter()
    private val header = HeaderAdapter()

    init {
        // Replace the page's scroll view with the list at the same position.
        val index = page.indexOfChild(page.scroll)
        page.removeView(page.scroll)
        // Height 0 with weight 1 makes the list fill the vertical space the page's other children
        // leave.
        page.addView(list, index, LinearLayout.LayoutParams(-1, 0, 1f))
        // The header comes first, so it is always position 0 of the combined list and sits above
        // every tool row.
        list.adapter = ConcatAdapter(header, rows)
    }

    fun render(tools: List<PregnancyTool>, category: String, committed: () -> Unit = {}) {
        // The age groups are trimmed, stripped of blanks and duplicates, then sorted. For example,
        // [" B ", "A", null, "A", " "] becomes ["A", "B"].
        categories = tools.mapNotNull { it.ageGroup?.trim()?.takeIf(String::isNotBlank) }.distinct().sorted()
        // A category that is not among the new tools' groups falls back to empty, so the list
        // shows every tool instead of an empty filter.
        selected = category.takeIf { it in categories }.orEmpty()
        val visible =
            if (selected.isEmpty()) tools
            else tools.filter { it.ageGroup?.trim() == selected }
        count = visible.size
        // Because selected is either empty or a real group, visible is non-empty whenever tools
        // is. So this message appears only when there are no tools at all, and it clears any
        // earlier status text.
        message =
            when {
                tools.isEmpty() -> "هنوز ابزاری برای این بخش ثبت نشده است."
                else -> null
            }
        loading = false
        retry = false
        header.notifyItemChanged(0)
        // ListAdapter ignores a resubmission of the list instance it already holds. The copy
        // forces a real diff even when visible is the caller's own tools list. committed runs once
        // the new rows are applied.
        rows.submitList(visible.toList()) { committed() }
    }

    /**
     * state leaves categories, count and the rows unchanged, so the card shows above whatever list
     * was last rendered.
     */
    fun state(text: String, loading: Boolean = false, retry: Boolean = false) {
        message = text
        this.loading = loading
        this.retry = retry
        header.notifyItemChanged(0)
    }

    /**
     * The row view is built entirely in code: artwork, a text column and a chevron are laid out
     * side by side.
     */
    inner class ToolHolder : RecyclerView.ViewHolder(educationUi.row()) {
        val image =
            ImageView(page.context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        private val title = educationUi.text("", 14, true)
        private val brief = page.text("", 11, educationUi.muted).apply {
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
        }
        private val group = educationUi.badge("")

        init {
            (itemView as LinearLayout).apply {
                layoutParams = RecyclerView.LayoutParams(-1, -2).apply {
                    setMargins(
                        educationUi.dp(16),
                        educationUi.dp(8),
                        educationUi.dp(16),
                        educationUi.dp(8),
                    )
                }
                minimumHeight = educationUi.dp(104)
                setPadding(educationUi.dp(14), educationUi.dp(16), educationUi.dp(14), educationUi.dp(16))
                // The ripple draws over the rounded surface shape, and the white rounded mask
                // keeps the touch feedback inside the 20dp corners.
                background = RippleDrawable(
                    ColorStateList.valueOf(0x2265448F),
                    educationUi.shape(educationUi.surface, 20, true),
                    educationUi.shape(0xFFFFFFFF.toInt(), 20),
                )
                isFocusable = true
                isClickable = true
                // Narrower artwork when the user has enlarged the font.
                addView(image, educationUi.lp(
                    if (educationUi.context.resources.configuration.fontScale > 1.2f) 48 else 60,
                    60,
                ).apply { leftMargin = educationUi.dp(12) })
                addView(
                    educationUi.column().apply {
                        addView(title, educationUi.lp())
                        addView(brief, educationUi.lp(top = 8))
                        addView(group, educationUi.lp(-2, top = 10).apply { gravity = Gravity.RIGHT })
                    },
                    LinearLayout.LayoutParams(0, -2, 1f),
                )
                addView(
                    ImageView(page.context).apply {
                        setImageResource(R.drawable.toy_ic_chevron)
                        imageTintList = ColorStateList.valueOf(educationUi.purple)
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    },
                    educationUi.lp(18, 24).apply { rightMargin = educationUi.dp(10) },
                )
                // Screen readers are told the row is a button, so they announce the whole row as
                // one actionable item.
                accessibilityDelegate = object : View.AccessibilityDelegate() {
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = Button::class.java.name
                    }
                }
            }
        }

        /**
         * Each bind resets every field, because holders are reused across tools.
         */
        fun bind(tool: PregnancyTool) {
            title.text = tool.title?.takeIf(String::isNotBlank) ?: "راهنمای ابزار"
            // The brief is HTML. It is flattened to trimmed plain text, and a null brief becomes
            // empty, so the next line hides it.
            brief.text = HtmlCompat.fromHtml(tool.brief ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
            brief.visibility = if (brief.text.isNotBlank()) View.VISIBLE else View.GONE
            group.text = tool.ageGroup?.trim()
            group.visibility = if (tool.ageGroup.isNullOrBlank()) View.GONE else View.VISIBLE
            // The tag carries the tool id; a tool with id 7 gives "related-tool:7".
            itemView.tag = "related-tool:${tool.id}"
            // The spoken label joins only the non-blank parts with the Arabic comma. A tool with a
            // title and age group but no brief reads as "title، group".
            itemView.contentDescription =
                listOf(title.text, brief.text, group.text)
                    .filter { !it.isNullOrBlank() }
                    .joinToString("، ")
            // A pending load from the tool this holder showed before is cancelled, and the default
            // art is reset. Without this, a tool with no banner could show a stale image.
            Picasso.get().cancelRequest(image)
            image.setImageResource(R.drawable.tools_art_related)
            tool.banner?.url?.takeIf(String::isNotBlank)?.let {
                Picasso.get().load(it).fit().centerInside().placeholder(R.drawable.tools_art_related).error(R.drawable.tools_art_related).into(image)
            }
            itemView.setOnClickListener {
                // The position check skips taps that arrive while the row is detached from the
                // adapter, such as during removal.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) onTool(tool)
            }
        }
    }

    private inner class RowsAdapter : ListAdapter<PregnancyTool, ToolHolder>(
        object : DiffUtil.ItemCallback<PregnancyTool>() {
            /**
             * Rows match by id. If the old tool has no id, only the very same object counts as the
             * same item. A non-null id never matches a tool whose id is null.
             */
            override fun areItemsTheSame(
                old: PregnancyTool,
                tool: PregnancyTool,
            ) = old.id?.let { it == tool.id } ?: (old === tool)

            /**
             * Contents count as unchanged only for the same instance, so any fresh object with an
             * equal id is rebound.
             */
            override fun areContentsTheSame(
                old: PregnancyTool,
                tool: PregnancyTool,
            ) = old === tool
        },
    ) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ) = ToolHolder()

        override fun onBindViewHolder(
            holder: ToolHolder,
            position: Int,
        ) {
            holder.bind(getItem(position))
        }

        override fun onViewRecycled(holder: ToolHolder) {
            // Cancelling on recycle keeps a slow banner load from landing on an ImageView already
            // reused for another tool.
            Picasso.get().cancelRequest(holder.image)
            super.onViewRecycled(holder)
        }
    }

    // Single header row holding the hero, category strip, state card and list title.
    private inner class HeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * There is exactly one header row, whether or not any tools exist.
         */
        override fun getItemCount() = 1

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(educationUi.column()) {}

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
        ) {
            val header = holder.itemView as LinearLayout
            header.layoutParams = RecyclerView.LayoutParams(-1, -2)
            header.setPadding(educationUi.dp(16), educationUi.dp(20), educationUi.dp(16), educationUi.dp(4))
            // The header is rebuilt from scratch on each bind. Clearing the old children first
            // keeps repeated rebinds from stacking duplicate sections.
            header.removeAllViews()
            header.addView(
                page.hero(
                    "ابزارهایی برای این مسیر",
                    "راهنمای ابزارهای بارداری را ببین\nو بر اساس نیازت انتخاب کن.",
                    R.drawable.tools_art_related,
                ),
                educationUi.lp(),
            )
            // The category title and strip appear only when at least one tool has a non-blank age
            // group.
            if (categories.isNotEmpty()) {
                header.addView(
                    educationUi.text("دسته\u200cبندی ابزارها", 14, true),
                    educationUi.lp(top = 24),
                )
                header.addView(
                    ToolCategoryStrip(page.context, educationUi)
                        .apply {
                            tag = "related-categories"
                            keyTagPrefix = "related-category:"
                        }
                        .apply {
                            // Each strip entry is a key and label pair. The empty key is labelled
                            // as "all" and heads the list, so an empty selected highlights it.
                            render(
                                (listOf("") + categories).map { it to (it.ifEmpty { "همه موارد" }) },
                                selected,
                                onCategory,
                            )
                        },
                    educationUi.lp(top = 12),
                )
            }
            message?.let { text ->
                header.addView(
                    page.card().apply {
                        tag = "related-state"
                        // As a polite live region, the card makes screen readers announce a
                        // changed status message without interrupting.
                        accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                        if (loading) {
                            addView(
                                ProgressBar(context).apply {
                                    indeterminateTintList = ColorStateList.valueOf(educationUi.purple)
                                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                                },
                                educationUi.lp(28, 28).apply { gravity = Gravity.CENTER },
                            )
                        }
                        addView(
                            page.text(text, 12, educationUi.muted).apply { gravity = Gravity.CENTER },
                            educationUi.lp(top = if (loading) 12 else 0),
                        )
                        if (retry) {
                            addView(
                                page.action("تلاش دوباره") { onRetry() }.apply { tag = "related-retry" },
                                educationUi.lp(top = 16),
                            )
                        }
                    },
                    educationUi.lp(top = 24),
                )
            }
            // count is zero only after a render with no tools, or before any render at all, so the
            // title row and count appear whenever rows exist.
            if (count > 0) {
                header.addView(
                    educationUi.row().apply {
                        addView(
                            educationUi.text(
                                selected.ifEmpty { "ابزارهای پیشنهادی" },
                                14,
                                true,
                            ),
                            LinearLayout.LayoutParams(0, -2, 1f),
                        )
                        addView(
                            educationUi.text(
                                "${educationUi.fa(count)} ابزار",
                                11,
                                color = educationUi.muted,
                            ),
                        )
                    },
                    educationUi.lp(top = 24).apply { bottomMargin = educationUi.dp(8) },
                )
            }
        }
    }
}
