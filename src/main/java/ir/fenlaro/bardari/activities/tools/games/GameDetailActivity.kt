/*
 * Shows one game's detail page, taking a Game from an extra or from older separate string extras,
 * and finishes when neither gives a titled game. onCreate sets game, related and screen before
 * wiring the buttons that the open hooks rely on. A related tap opens that game's page or, with
 * none, a games list for this age group.
 */
package ir.fenlaro.bardari.activities.tools.games

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import ir.fenlaro.bardari.activities.home.FullScreenVideoActivity
import ir.fenlaro.bardari.activities.tools.OfferGamesListActivity
import ir.fenlaro.bardari.activities.tools.toys.ToyAges
import ir.fenlaro.bardari.models.Game
import ir.fenlaro.bardari.views.tools.games.GameDetailView

open class GameDetailActivity : GameActivityBase() {
    lateinit var screen: GameDetailView
        private set
    lateinit var game: Game
        private set
    private var related: Game? = null
    /**
     * With a next game, its page opens with this game as its related one, so the two pages point
     * at each other; the return skips the list. Otherwise the list gets this age group, plus the
     * all-ages key when ToyAges cannot parse it.
     */
    protected open fun openRelated(next: Game?) {
        next?.let { start(this, it, this.game); return }
        startActivity(Intent(this, OfferGamesListActivity::class.java).putExtra("toy_game_age_group", this.game.ageGroup).apply {
            if (ToyAges.parse(this@GameDetailActivity.game.ageGroup) == null) putExtra("game_age", GameAges.all.key)
        })
    }
    protected open fun openVideo(url: String) = FullScreenVideoActivity.start(this, url, GameCatalog.title(game))
    /**
     * Stops early if the activity is already finishing after super.onCreate, before game is ever
     * set.
     */
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState); if (isFinishing) return; game = readGame("game_model") ?: legacy() ?: run { finish(); return }; if (game.title.isNullOrBlank()) { finish(); return }
        // A related game that GameCatalog.same matches to this one is dropped, so the page never
        // links to itself.
        related = readGame("related_game_model")?.takeUnless { GameCatalog.same(it, game) }; screen = GameDetailView(this, game, related); show(screen.page)
        screen.back.setOnClickListener { backToGames() }; screen.onRelated = { if (active()) openRelated(related) }
        // Only https video links get a play button.
        game.video?.url?.takeIf { runCatching { Uri.parse(it).scheme.equals("https", true) }.getOrDefault(false) }?.let { url -> screen.video.visibility = View.VISIBLE; screen.video.setOnClickListener { if (active()) openVideo(url) } }
    }
    /**
     * Used only when GAME_NAME is present; banner and video objects are built only for non-null
     * URLs.
     */
    private fun legacy(): Game? { val name = intent.getStringExtra("GAME_NAME") ?: return null; return Game(null, name, intent.getStringExtra("GAME_DESCRIPTION"), intent.getStringExtra("GAME_INSTRUCTIONS"), intent.getStringExtra("GAME_AGE_GROUP"), null, intent.getStringExtra("GAME_BANNER_URL")?.let { Game.Banner(null, it, null) }, intent.getStringExtra("GAME_VIDEO_URL")?.let { Game.Video(null, it, null) }) }
    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting from a non-Activity context such as the
     * application context.
     */
    companion object { fun start(context: Context, game: Game, related: Game? = null) { val i = Intent(context, GameDetailActivity::class.java).putExtra("game_model", game).putExtra("related_game_model", related); if (context !is Activity) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); context.startActivity(i) }
        fun start(context: Context, gameName: String, gameDescription: String, gameBannerUrl: String?, gameAgeGroup: String, gameInstructions: String, gameVideoUrl: String? = null) = start(context, Game(null, gameName, gameDescription, gameInstructions, gameAgeGroup, null, gameBannerUrl?.let { Game.Banner(null, it, null) }, gameVideoUrl?.let { Game.Video(null, it, null) })) }
}
