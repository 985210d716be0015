/*
 * Shows name choices in a RecyclerView through a ListAdapter of NameRow. onCreateViewHolder builds
 * each card in code and keeps its views and its EducationUi in a Holder. onBindViewHolder fills
 * the card from the row's choice and its liked and enabled flags. Diff matches rows by choice.key
 * and compares contents with NameRow equality, so when a list is submitted only rows whose
 * contents changed are rebound.
 */
package ir.fenlaro.bardari.views.tools.names

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.names.NameChoice
import ir.fenlaro.bardari.views.education.EducationUi

/**
 * One card per name: its initial, the name, its gender and groups, and a heart that likes or
 * unlikes it through onToggle. A row that is not enabled ignores the heart.
 */
class NameRowsAdapter(private val onToggle: (NameChoice) -> Unit) :
    ListAdapter<NameRow, NameRowsAdapter.Holder>(Diff) {

    /**
     * Holds the card's views and the EducationUi that built them, so binding needs no view
     * lookups.
     */
    class Holder(
        val root: LinearLayout,
        val badge: TextView,
        val name: TextView,
        val detail: TextView,
        val like: ImageButton,
        val u: EducationUi,
    ) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * Each holder gets its own EducationUi, which bind reuses for colours.
         */
        val u = EducationUi(parent.context, "#DCCFEB")
        val badge = u.text("", 16, true, u.purple).apply {
            gravity = Gravity.CENTER
            background = u.shape(u.lavender, 24)
        }
        val name = u.text("", 15, true)
        val detail = u.text("", 11, color = u.muted)
        /**
         * The click here does nothing; each bind sets the real listener.
         */
        val like = u.icon(R.drawable.community_ic_heart, "") {}.apply { background = null }
        val root = u.row().apply {
            background = u.shape(u.surface, 20, outlined = true)
            minimumHeight = u.dp(76)
            setPadding(u.dp(14), u.dp(12), u.dp(14), u.dp(12))
            addView(badge, u.lp(48, 48))
            addView(u.column().apply {
                addView(name)
                addView(detail, u.lp(top = 6))
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { rightMargin = u.dp(14) })
            addView(like, u.lp(48, 48))
        }
        /**
         * RecyclerView layout params let the card fill the list's width and wrap its height.
         */
        root.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return Holder(root, badge, name, detail, like, u)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = getItem(position)
        val choice = row.choice
        val u = holder.u
        holder.badge.text = choice.badge
        holder.name.text = choice.name
        // The gender label comes first, then the group titles, all joined by " · "; a name with no
        // groups shows the gender alone.
        holder.detail.text = (listOf(choice.genderLabel) + choice.groups.map { it.title }).joinToString(" · ")
        // A liked heart is tinted brand, otherwise muted.
        holder.like.imageTintList = ColorStateList.valueOf(if (row.liked) u.brand else u.muted)
        holder.like.isSelected = row.liked
        holder.like.isEnabled = row.enabled
        // The description says whether the tap removes the name from or adds it to the liked list.
        holder.like.contentDescription =
            if (row.liked) "حذف ${choice.name} از پسندیده‌ها" else "افزودن ${choice.name} به پسندیده‌ها"
        // Set again on every bind, so the listener holds the current row and a recycled holder
        // never toggles the name it showed before. enabled is also checked inside the listener.
        holder.like.setOnClickListener { if (row.enabled) onToggle(choice) }
        holder.root.contentDescription = "${choice.name}، ${choice.genderLabel}"
    }

    private object Diff : DiffUtil.ItemCallback<NameRow>() {
        /**
         * Rows with the same key are treated as the same item, so a changed row updates in place
         * instead of being removed and added again.
         */
        override fun areItemsTheSame(old: NameRow, new: NameRow) = old.choice.key == new.choice.key
        /**
         * Contents are compared with NameRow's equals; when they differ the row is bound again.
         */
        override fun areContentsTheSame(old: NameRow, new: NameRow) = old == new
    }
}
