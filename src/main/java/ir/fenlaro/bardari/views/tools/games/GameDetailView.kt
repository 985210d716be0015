/*
 * Builds the detail screen for one Game: a photo header, an about card, a how-to card, a hidden
 * video action, a hint, a row leading to the next game, a spacer and a back action. A peekaboo
 * flag from GameCatalog switches the header subtitle, the about card, the how-to fallback and the
 * hint to fixed texts. Callers wire back and video themselves and assign onRelated.
 */
package ir.fenlaro.bardari.views.tools.games

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.games.GameCatalog
import ir.fenlaro.bardari.activities.tools.toys.ToyAges
import ir.fenlaro.bardari.models.Game

class GameDetailView(
    context: Context,
    game: Game,
    next: Game?
) {
    val page    = GamePage(context, GameCatalog.title(game))
    val content = page.content()
    val back    = page.action("بازگشت به بازی‌ها")
    val video   = page.action("مشاهدهٔ ویدئوی این بازی").apply {
        visibility = View.GONE
    }
    private val u        = page.u
    /**
     * This is initialised before init runs, because it is declared above it, so every peekaboo
     * branch below reads a settled value.
     */
    private val peekaboo = GameCatalog.peekaboo(game)
    val related: LinearLayout

    var onRelated: () -> Unit = {}

    init {
        content.setPadding(u.dp(16), u.dp(20), u.dp(16), u.dp(46))
        // listOfNotNull drops a null age label and a null or blank brief. With no parsable age and
        // brief "x", the subtitle is just "x"; with both present, they are joined by a newline.
        content.addView(
            page.photo(
                GameCatalog.title(game),
                listOfNotNull(
                    ToyAges.parse(game.ageGroup)?.label,
                    if (peekaboo) "بدون وسیله"
                    else game.brief?.takeIf(String::isNotBlank)
                ).joinToString("\n"),
                game.banner?.url,
                true,
                peekaboo
            )
        )

        content.addView(
            page.information(
                if (peekaboo) "با یک لبخند شروع کن"
                else "دربارهٔ این بازی",
                if (peekaboo)
                    "روبه‌روی کودک قرار بگیر؛ وقتی آماده و سرحال است، با او ارتباط چشمی برقرار کن."
                else
                    game.brief?.takeIf(String::isNotBlank)
                        ?: "بازی را با توانایی و علاقهٔ کودک هماهنگ کن.",
                130
            ),
            u.lp(top = 22)
        )

        // Stored content wins even for peekaboo games; the fixed steps are used only when content
        // is null or blank.
        val howTo = game.content?.takeIf(String::isNotBlank)
            ?: if (peekaboo)
                "۱. صورتت را با دست‌ها بپوشان و بگو: «قایم شدم!»\n۲. دست‌ها را کنار ببر و بگو: «پیدا شدم!»\n۳. کمی مکث کن و به واکنش کودک فرصت بده."
            else
                "روش این بازی هنوز ثبت نشده است."
        content.addView(
            page.information("روش بازی", howTo, 198),
            u.lp(top = 16)
        )

        // Added while GONE, so it takes no space until a caller makes it visible.
        content.addView(video, u.lp(top = 16))
        content.addView(
            page.hint(
                if (peekaboo)
                    "صورت کودک را نپوشان. اگر بی‌قرار شد یا رویش را برگرداند، بازی را متوقف کن."
                else
                    "بازی را با آمادگی و علاقهٔ کودک هماهنگ کن؛ با بی‌قراری یا خستگی، مکث کن.",
                76
            ),
            u.lp(top = 16)
        )

        // With a next game, the row shows a cloth-book label or that game's title. Without one, it
        // shows a generic label whose wording depends on whether ageGroup parses.
        related = page.row(
            next?.let {
                if (GameCatalog.clothBook(it))
                    "بازی با کتاب پارچه‌ای"
                else
                    GameCatalog.title(it)
            } ?: if (ToyAges.parse(game.ageGroup) == null)
                "بازی‌های بیشتر"
            else
                "بازی‌های بیشتر این بازه",
            "یک ایدهٔ ساده برای بازی بعدی",
            82,
            icon = R.drawable.home_ic_book
        ) { onRelated() }.also {
            content.addView(it, u.lp(top = 18))
        }

        // The weight of 1 lets this spacer absorb leftover space, which pushes back towards the
        // end when content has room to spare.
        content.addView(
            View(context),
            LinearLayout.LayoutParams(
                1,
                u.dp(30),
                1f
            )
        )
        content.addView(back)
    }
}
