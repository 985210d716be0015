/*
 * Wraps one prebuilt view as a single list item that is present while shown is true and absent
 * otherwise. The view's content is set elsewhere, so binding does nothing.
 */
package ir.fenlaro.bardari.views.tools.games

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

internal class GameStaticAdapter(private val view: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var shown = true
        set(value) {
            // Notifies only on a real change, so repeated state calls with the same visibility
            // cause no redraw.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }
    override fun getItemCount() = if (shown) 1 else 0
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return object : RecyclerView.ViewHolder(view) {}
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
