/*
 * Shows category names as a row of checkable chips and reports taps through onCategorySelected.
 * The adapter holds only the selected id, and a tap never changes it. The owner must answer the
 * callback by calling setSelectedCategory, which rebinds the old and new chips to move the check.
 */
package ir.fenlaro.bardari.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip

import ir.fenlaro.bardari.R

class CategoryChipAdapter(
    private val categories: List<CategoryChipItem>,
    private val typeface: Typeface?,
    private val onCategorySelected: (Int?) -> Unit
) : RecyclerView.Adapter<CategoryChipAdapter.CategoryViewHolder>() {

    /**
     * Null means nothing is selected, and an item whose id is also null then shows as checked.
     */
    private var selectedCategoryId: Int? = null

    /**
     * Rebinds only the chip matching the old id and the one matching the new id. If no item
     * matches, indexOfFirst returns -1 and that refresh is skipped.
     */
    fun setSelectedCategory(categoryId: Int?) {
        val previousId = selectedCategoryId
        selectedCategoryId = categoryId
        
        val oldIndex = categories.indexOfFirst { it.id == previousId }
        if (oldIndex >= 0) notifyItemChanged(oldIndex)
        
        val newIndex = categories.indexOfFirst { it.id == categoryId }
        if (newIndex >= 0) notifyItemChanged(newIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_chip, parent, false)
        // The item layout's root must be a Chip, or this cast throws.
        return CategoryViewHolder(view as Chip, onCategorySelected)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        val isSelected = selectedCategoryId == category.id
        holder.bind(category, isSelected, typeface)
    }

    override fun getItemCount(): Int = categories.size

    class CategoryViewHolder(
        private val chip: Chip,
        private val onCategorySelected: (Int?) -> Unit
    ) : RecyclerView.ViewHolder(chip) {

        fun bind(category: CategoryChipItem, isSelected: Boolean, typeface: Typeface?) {
            chip.text = category.name
            chip.typeface = typeface
            chip.isChecked = isSelected

            // Tapping the selected chip clears the selection
            chip.setOnClickListener {
                // isSelected is captured when the chip is bound. It stays current because
                // selectedCategoryId changes only in setSelectedCategory, which rebinds the
                // affected chips.
                onCategorySelected(if (isSelected) null else category.id)
            }
        }
    }
}
