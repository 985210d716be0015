/*
 * Maps game age groups onto the toy age model. It keeps the first six standard toy ranges and adds
 * ranges parsed from free-text group strings. find resolves a key against these and also against
 * raw or month-pair keys.
 */
package ir.fenlaro.bardari.activities.tools.games

import ir.fenlaro.bardari.activities.tools.toys.ToyAge
import ir.fenlaro.bardari.activities.tools.toys.ToyAges
import ir.fenlaro.bardari.models.Game

object GameAges {
    val all: ToyAge get() = ToyAges.all
    val standard: List<ToyAge> = ToyAges.standard.take(6)

    /**
     * Parsed groups that duplicate a standard key or each other are dropped. The rest sort by
     * start, end (missing values last) and then label, and come after the standard list.
     */
    fun available(groups: List<String>) = (
        standard + groups.mapNotNull(ToyAges::parse)
            .filterNot { raw -> standard.any { it.key == raw.key } }
            .distinctBy { it.key }
            .sortedWith(compareBy({ it.from ?: Int.MAX_VALUE }, { it.through ?: Int.MAX_VALUE }, ToyAge::label))
    )

    /**
     * Resolution order: the "all" key, then a match in available(groups), then the raw: prefix,
     * then the from:through form.
     */
    fun find(key: String?, groups: List<String> = emptyList()) = when {
        key == all.key -> all
        else -> available(groups).firstOrNull { it.key == key } ?: run {
            // Fall back to raw-prefixed keys or "from:through" month keys.
            if (key != null && key.startsWith("raw:")) ToyAges.parse(key.removePrefix("raw:")) else Regex("^(\\d+):(\\d+)$").matchEntire(key.orEmpty())?.let {
                // Rebuilds the month phrase from the two numbers and keeps the result only if it
                // parses back to the same key.
                ToyAges.parse("${it.groupValues[1]} تا ${it.groupValues[2]} ماهگی")?.takeIf { parsed -> parsed.key == key }
            }
        }
    }

    /**
     * A game with an unparsable age group matches only the "all" key.
     */
    fun matches(game: Game, key: String) = key == all.key || ToyAges.parse(game.ageGroup)?.key == key
}
