/*
 * Turns a list of games into tappable rows built by GamePage.row. submit swaps the whole list and
 * redraws every row, and each bind fills in the title and a plain-text brief and points the row's
 * tap at that game.
 */
package ir.fenlaro.bardari.views.tools.games

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import ir.fenlaro.bardari.activities.tools.games.GameCatalog
import ir.fenlaro.bardari.models.Game

class GameRowsAdapter(
    private val page: GamePage,
    private val open: (Game) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var games: List<Game> = emptyList()
        private set
    fun submit(value: List<Game>) {
        games = value
        notifyDataSetChanged()
    }
    override fun getItemCount() = games.size
    /**
     * Only the first row gets view type 1, which is built with 92 rather than 78.
     */
    override fun getItemViewType(position: Int) = if (position == 0) 1 else 0
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val view = page.row("", "", if (type == 1) 92 else 78) {
            // Tap target is assigned when a game is bound.
        }
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return object : RecyclerView.ViewHolder(view) {}
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val game = games[position]
        val root = holder.itemView as LinearLayout
        // Relies on the row being a LinearLayout whose second child holds the title and brief
        // TextViews, in that order.
        val texts = root.getChildAt(1) as LinearLayout
        (texts.getChildAt(0) as TextView).text = GameCatalog.title(game)
        // Strips HTML markup from the brief; a null brief becomes an empty string.
        val brief = HtmlCompat.fromHtml(game.brief.orEmpty(), 0).trim().toString()
        (texts.getChildAt(1) as TextView).text = brief
        root.contentDescription = "${GameCatalog.title(game)}، $brief"
        // Reassigned on every bind, so a recycled row opens the game it now shows.
        root.setOnClickListener { open(game) }
    }
}
