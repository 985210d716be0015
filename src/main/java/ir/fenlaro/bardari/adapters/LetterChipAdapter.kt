/*
 * Shows letters as tappable chips, highlights at most one of them, and reports the chosen letter
 * through onLetterClick, or null when the highlight is cleared. The holder's click listener
 * updates selectedPosition itself, through setSelectedPosition, before calling the callback.
 * Callers may also call setSelectedPosition directly.
 */
package ir.fenlaro.bardari.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ir.fenlaro.bardari.R

class LetterChipAdapter(
    private val letters: List<String>,
    private val chipTypeface: Typeface?,
    private val onLetterClick: (String?) -> Unit
) : RecyclerView.Adapter<LetterChipAdapter.LetterViewHolder>() {

    /**
     * -1 means no letter is selected; any other value is an adapter position.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LetterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_letter_chip, parent, false)
        return LetterViewHolder(view as AppCompatTextView)
    }

    override fun onBindViewHolder(holder: LetterViewHolder, position: Int) {
        val letter = letters[position]
        holder.bind(letter, position == selectedPosition)
    }

    override fun getItemCount(): Int = letters.size

    /**
     * Rebinds the previously selected row and the newly selected row so that only the new one is
     * highlighted. A -1 on either side skips that refresh.
     */
    fun setSelectedPosition(position: Int) {
        val previousSelected = selectedPosition
        selectedPosition = position

        if (previousSelected != -1) {
            notifyItemChanged(previousSelected)
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition)
        }
    }

    inner class LetterViewHolder(private val textView: AppCompatTextView) : RecyclerView.ViewHolder(textView) {

        /**
         * Captured once, when the holder is created, from the inflated layout, before bind can
         * replace it with bg_letter_shape. This lets a recycled row get its original background
         * back when it becomes selected.
         */
        private val selectedBackground = textView.background

        fun bind(letter: String, isSelected: Boolean) {
            textView.text = letter
            textView.typeface = chipTypeface

            if (isSelected) {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.bg_color_center))
                textView.background = selectedBackground
                textView.alpha = 1f;
            } else {
                textView.setTextColor(Color.parseColor("#7a7a7a"))
                textView.alpha = 1f;
                textView.setBackgroundResource(R.drawable.bg_letter_shape)
            }

            // Tapping the selected letter clears the selection
            textView.setOnClickListener {
                // bindingAdapterPosition is read at tap time rather than taken from the bound
                // position, so it stays correct for rows that have moved since binding.
                if (selectedPosition == bindingAdapterPosition) {
                    setSelectedPosition(-1)
                    onLetterClick(null)
                } else {
                    setSelectedPosition(bindingAdapterPosition)
                    onLetterClick(letter)
                }
            }
        }
    }
}
