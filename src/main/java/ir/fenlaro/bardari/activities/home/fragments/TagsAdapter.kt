/*
 * Shows tags as a single-choice selector. setData replaces the internal list, and each bind
 * colours the title and the effect background from the tag's selected flag. Tapping an unselected
 * tag clears every flag, marks that tag, redraws all rows and passes its slug to the listener.
 * Tapping the tag that is already selected does nothing. The context must be non-null by bind
 * time.
 */
package ir.fenlaro.bardari.activities.home.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.models.Tag

class TagsAdapter(
    private val context: Context?,
    private val onTagsClickListener: OnTagsClickListener
) : RecyclerView.Adapter<TagsAdapter.Holder>() {

    /**
     * addAll copies references, so the selected flags set here change the same Tag objects the
     * caller holds.
     */
    private val dataItems = ArrayList<Tag>()

    fun setData(data: ArrayList<Tag>) {
        dataItems.clear()
        dataItems.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tags_list_item_row, parent, false)

        return Holder(view)
    }


    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataItems[position]

        holder.txtTagTitle.text = item.tag_title

        // Both branches set colours because holders are reused for tags in either state.
        if (item.selected) {
            val selectedTagDefaultColor = ContextCompat.getColor(context!!, R.color.tag_selected)
            with(holder) {
                txtTagTitle.setTextColor(selectedTagDefaultColor)
                viewSelectedEffect.background.setTint(selectedTagDefaultColor)
            }
        } else {
            holder.txtTagTitle.setTextColor(ContextCompat.getColor(context!!, R.color.tag_unselected))
            holder.viewSelectedEffect.background.setTint(
                ContextCompat.getColor(
                    context!!,
                    R.color.transparent
                )
            )
        }

        holder.itemView.setOnClickListener {
            // Looks up the captured item rather than trusting the bind position, since setData may
            // have replaced the list since binding; -1 means the tag is gone.
            val index = dataItems.indexOf(item)
            if (index > -1 && !item.selected) {

                dataItems.forEach {
                    it.selected = false
                }

                dataItems[index].selected = true
                notifyDataSetChanged()

                // The listener is called after the redraw is requested, and the slug may be null.
                onTagsClickListener.onClick(item.tag_slug)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataItems.size
    }


    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtTagTitle = itemView.findViewById<AppCompatTextView>(R.id.txtTagTitle)
        val viewSelectedEffect = itemView.findViewById<View>(R.id.viewSelectedEffect)
        val containerTag = itemView.findViewById<ConstraintLayout>(R.id.containerTag)
    }

    /**
     * Implemented by the screen hosting the tags to react to a newly selected tag.
     */
    interface OnTagsClickListener {
        fun onClick(tagSlug: String?)
    }
}
