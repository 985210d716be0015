/*
 * Lets the user pick an age range for the game list and returns the chosen key as a RESULT_OK
 * extra before finishing. Options are the standard ranges plus ranges parsed from at most 100
 * passed-in group strings.
 */
package ir.fenlaro.bardari.activities.tools.games

import android.content.Intent
import android.os.Bundle

import ir.fenlaro.bardari.views.tools.games.GameAgeView

open class GameAgeActivity : GameActivityBase() {
    lateinit var screen: GameAgeView
        private set

    /**
     * Stops early if the superclass chain has already called finish.
     */
    override fun onCreate(state: Bundle?) { super.onCreate(state); if (isFinishing) return
        val selected = intent.getStringExtra(GameCatalog.EXTRA_AGE) ?: GameAges.all.key
        val seen = intent.getStringArrayListExtra(GameCatalog.EXTRA_GROUPS).orEmpty().take(100)
        val selectedAge = GameAges.find(selected)
        // A selected range other than "all" is added by label, so it stays listed even when no
        // passed-in group contains it.
        val extra = listOfNotNull(selectedAge?.takeIf { it.key != GameAges.all.key }?.label)
        val ages = GameAges.available(seen + extra)
        screen = GameAgeView(this, ages, selected); show(screen.page); screen.onSelect = {
            if (active()) { setResult(RESULT_OK, Intent().putExtra(GameCatalog.EXTRA_AGE, it.key)); finish() }
        }
    }
}
