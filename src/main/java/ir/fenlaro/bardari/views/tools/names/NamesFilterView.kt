/*
 * Builds a scrolling form with three chip groups (gender, first letter and name group) above a
 * show button and a clear button, and keeps the user's picks in selection until the host reads it.
 * Every chip tap replaces selection with a copy that changes one field. render redraws all three
 * groups from selection, so the chips mirror it. The constructor drops a group key that groups
 * lacks, lays the page out once, then renders. The host owns showNames and decides what to do with
 * selection when it is pressed.
 */
package ir.fenlaro.bardari.views.tools.names

import android.content.Context
import android.graphics.Color
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.design.RtlChipFlow
import ir.fenlaro.bardari.activities.tools.names.NameCatalog
import ir.fenlaro.bardari.activities.tools.names.NameFilters
import ir.fenlaro.bardari.activities.tools.names.NameGroup
import ir.fenlaro.bardari.views.tools.ToolCategoryStrip

/**
 * The filter draft: gender, first letter and group, each with an "all" choice. Nothing leaves the
 * screen until showNames is pressed; selection holds the draft.
 */
class NamesFilterView(
    context: Context,
    private val groups: List<NameGroup>,
    filters: NameFilters,
) {
    val page = NamesPage(context, "فیلتر نام‌ها")
    private val u get() = page.u
    /**
     * Starts as the filters passed in. Only this class replaces it, each time with a new copy, so
     * the host always reads the latest draft.
     */
    var selection: NameFilters = filters
        private set
    /**
     * Public so the host can attach the click that applies selection; this class sets no listener
     * on it.
     */
    val showNames: Button = page.action("نمایش نام‌ها", filled = true)
    private val clear: Button = page.action("پاک‌کردن فیلترها")
    private val gender = ToolCategoryStrip(context, u)
    private val letters = RtlChipFlow(context, u.dp(8))
    private val category = ToolCategoryStrip(context, u)

    init {
        // An unknown group key would match no name, so it falls back to all groups.
        if (selection.category != null && groups.none { it.key == selection.category }) selection = selection.copy(category = null)
        val content = u.column().apply { setPadding(u.dp(16), u.dp(20), u.dp(16), u.dp(28)) }
        content.addView(page.hero("نامی که دنبالش هستی", "جنسیت، حرف اول و دستهٔ نام را انتخاب کن\nتا فهرست کوتاه‌تر شود."))
        content.addView(u.text("جنسیت", 15, true), u.lp(top = 28))
        content.addView(gender, u.lp(top = 12))
        content.addView(u.text("حرف اول", 15, true), u.lp(top = 28))
        content.addView(letters, u.lp(top = 12))
        content.addView(u.text("دستهٔ نام", 15, true), u.lp(top = 28))
        content.addView(category, u.lp(top = 12))
        content.addView(showNames, u.lp(top = 40))
        content.addView(clear, u.lp(top = 14))
        // With isFillViewport the column stretches to at least the body's height, and the form
        // scrolls once the chips outgrow the screen. The -1, -1 params make the scroll view match
        // the body.
        page.body.addView(NestedScrollView(context).apply {
            isFillViewport = true
            isVerticalScrollBarEnabled = false
            addView(content)
        }, LinearLayout.LayoutParams(-1, -1))
        // Clearing swaps in a fresh NameFilters() and redraws. Like every other change, it stays
        // in the draft until showNames is pressed.
        clear.setOnClickListener {
            selection = NameFilters()
            render()
        }
        render()
    }

    private fun render() {
        // An empty key stands for the "all" chip. A null gender is shown as "", and a picked "" is
        // stored back as null, so null and "all" map to each other.
        gender.render(listOf("" to "همه", "girl" to "دختر", "boy" to "پسر"), selection.gender.orEmpty()) {
            selection = selection.copy(gender = it.ifEmpty { null })
        }
        // Group chips follow the "all" chip in the order of groups. After the check in init,
        // selection.category is either null or a listed key.
        category.render(listOf("" to "همهٔ دسته‌ها") + groups.map { it.key to it.title }, selection.category.orEmpty()) {
            selection = selection.copy(category = it.ifEmpty { null })
        }
        // Letter chips are rebuilt from scratch on each render, so their colors and isSelected
        // come from selection alone. The leading null entry is the "all" chip.
        letters.removeAllViews()
        (listOf<String?>(null) + NameCatalog.letters).forEach { letter ->
            val chosen = selection.letter == letter
            letters.addView(u.button(letter ?: "همه", chosen).apply {
                typeface = ResourcesCompat.getFont(context, R.font.tools_medium)
                textSize = 13f
                minWidth = u.dp(48)
                minimumWidth = u.dp(48)
                isSelected = chosen
                setTextColor(if (chosen) Color.WHITE else u.purple)
                background = u.shape(if (chosen) u.brand else u.lavender, 12)
                contentDescription = if (letter == null) "همهٔ حرف‌ها" else "حرف اول $letter"
                // Stores the letter (null for all) and re-renders, so the previously chosen chip
                // loses its highlight.
                setOnClickListener {
                    selection = selection.copy(letter = letter)
                    render()
                }
            })
        }
    }
}
