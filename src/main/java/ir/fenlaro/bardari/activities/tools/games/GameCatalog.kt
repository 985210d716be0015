/*
 * Holds game-screen helpers: intent extra keys, fixed hint texts, and title and age matching
 * rules. Titles are normalized through ToyAges.normalized and then stripped of spaces and tatweel,
 * so comparisons ignore spacing and letter stretching. related uses same() and the age group to
 * pick a companion game.
 */
package ir.fenlaro.bardari.activities.tools.games

import ir.fenlaro.bardari.activities.tools.toys.ToyAges
import ir.fenlaro.bardari.models.Game

object GameCatalog {
    const val EXTRA_GAME = "game_model"; const val EXTRA_AGE = "game_age"; const val EXTRA_RELATED = "related_game_model"; const val EXTRA_GROUPS = "game_age_groups"
    const val AGE_HINT = "بازه‌های سنی راهنمای انتخاب‌اند؛ لازم نیست کودک همهٔ بازی‌ها را در یک زمان انجام دهد."
    const val PEEK_HINT = "صورت کودک را نپوشان. اگر بی‌قرار شد یا رویش را برگرداند، بازی را متوقف کن."
    const val PEEK_INTRO = "روبه‌روی کودک قرار بگیر؛ وقتی آماده و سرحال است، با او ارتباط چشمی برقرار کن."
    const val PEEK_STEPS = "۱. صورتت را با دست‌ها بپوشان و بگو: «قایم شدم!»\n۲. دست‌ها را کنار ببر و بگو: «پیدا شدم!»\n۳. کمی مکث کن و به واکنش کودک فرصت بده."
    const val PLAY_HINT = "بازی را با آمادگی و علاقهٔ کودک هماهنگ کن؛ با بی‌قراری یا خستگی، مکث کن."

    /**
     * Removing spaces makes spaced and unspaced spellings of a title compare equal.
     */
    fun normalized(value: String?) = ToyAges.normalized(value).replace(" ", "").replace("ـ", "")
    fun peekaboo(game: Game) = normalized(game.title) in setOf("قایمباشکساده", "دالیبازی", "دالیموشه")
    /**
     * Both words must appear somewhere in the joined title and brief.
     */
    fun clothBook(game: Game): Boolean { val h = normalized("${game.title} ${game.brief}"); return "کتاب" in h && "پارچه" in h }

    /**
     * Peekaboo variants share one display title. Blank or null titles fall back to a generic
     * label.
     */
    fun title(game: Game) = if (peekaboo(game)) "قایم‌باشک ساده" else game.title?.trim()?.takeIf(String::isNotBlank) ?: "بازی با کودک"
    /**
     * Ids decide only when both games have one. Otherwise the normalized title and the age group
     * must both match.
     */
    fun same(first: Game, second: Game) = if (first.id != null && second.id != null) first.id == second.id else normalized(first.title) == normalized(second.title) && ToyAges.same(first.ageGroup, second.ageGroup)

    fun related(game: Game, catalog: List<Game>): Game? {
        // Untitled games and the game itself are excluded.
        val usable = catalog.filter { !it.title.isNullOrBlank() && !same(game, it) }
        val sameAge = usable.filter { ToyAges.same(it.ageGroup, game.ageGroup) }
        // For peekaboo, a same-age game with the book word in its title wins. Otherwise it is the
        // first same-age game, or null if there is none.
        return if (peekaboo(game)) sameAge.firstOrNull { "کتاب" in normalized(it.title) } ?: sameAge.firstOrNull() else sameAge.firstOrNull()
    }
}
