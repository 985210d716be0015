/*
 * Wraps a single prebuilt view so it can sit inside a RecyclerView as its one item, with no
 * binding work.
 */
package ir.fenlaro.bardari.views.tools.names

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Shows one fixed view as the only item of a RecyclerView. */
internal class StaticNameAdapter(private val view: View) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns a holder around the same view instance every time, after forcing its width to match
     * the parent and its height to wrap its content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        view.apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT,
            )
        }.let { object : RecyclerView.ViewHolder(it) {} }

    override fun getItemCount() = 1
    /**
     * Nothing to bind, because the view's content is fixed when the adapter is built.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
