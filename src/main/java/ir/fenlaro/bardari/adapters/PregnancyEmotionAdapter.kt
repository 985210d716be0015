/*
 * Renders a feed of pregnancy emotion posts, each row showing the author's name, the emotion text
 * and the solar date. updateList changes, in place, the list that was handed to the constructor,
 * so the caller's list object changes too, and then redraws every row.
 */
package ir.fenlaro.bardari.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.models.PregnancyEmotion

class PregnancyEmotionAdapter(
    private val items: MutableList<PregnancyEmotion>
) : RecyclerView.Adapter<PregnancyEmotionAdapter.EmotionViewHolder>() {

    fun updateList(newItems: List<PregnancyEmotion>) {
        items.clear()
        items.addAll(newItems)
        // Redraws every row, because no per-item difference is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmotionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pregnancy_emotion, parent, false)
        return EmotionViewHolder(view)
    }

    override fun onBindViewHolder(holder: EmotionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * View lookups happen once per holder, so bind only assigns text.
     */
    inner class EmotionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val txtUserName: AppCompatTextView = itemView.findViewById(R.id.txtUserName)
        private val txtEmotion: AppCompatTextView = itemView.findViewById(R.id.txtEmotion)
        private val txtDate: AppCompatTextView = itemView.findViewById(R.id.txtDate)

        fun bind(emotion: PregnancyEmotion) {
            // A missing user or display_name shows a fixed fallback label. A null emotion or date
            // shows as empty text, which clears whatever a recycled row held.
            txtUserName.text = emotion.user?.display_name ?: "کاربر ناشناس"
            txtEmotion.text = emotion.emotion ?: ""
            txtDate.text = emotion.solar_created ?: ""
        }
    }
}
