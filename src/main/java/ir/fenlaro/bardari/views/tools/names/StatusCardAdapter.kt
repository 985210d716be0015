/*
 * Wraps one prebuilt card view as a RecyclerView adapter with zero or one item; after changing
 * visible, the caller must notify the adapter so the list recounts.
 */
package ir.fenlaro.bardari.views.tools.names

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One row holding the names list's status card, shown while visible is true. */
class StatusCardAdapter(private val card: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var visible = true
    override fun getItemCount() = if (visible) 1 else 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder wraps this same card, which needs RecyclerView layout params to sit in the
        // list.
        card.layoutParams = RecyclerView.LayoutParams(-1, -2)
        return object : RecyclerView.ViewHolder(card) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
