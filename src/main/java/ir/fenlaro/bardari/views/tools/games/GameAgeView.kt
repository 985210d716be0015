/*
 * Builds an age-range picker screen on a GamePage: a hero, one tappable row per ToyAge group, a
 * hint, and a borderless button for all games. A row counts as active when its group key equals
 * selected; it then gets a check icon and a different subtitle, while the others get a chevron.
 * Every row and the button call onSelect, which callers assign after construction. The rows list
 * keeps the created rows in group order.
 */
package ir.fenlaro.bardari.views.tools.games

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.games.GameAges
import ir.fenlaro.bardari.activities.tools.toys.ToyAge

class GameAgeView(
    context: Context,
    groups: List<ToyAge>,
    selected: String
) {
    val page        = GamePage(context, "سن کودک برای بازی")
    val content     = page.content()
    val all: Button
    val rows        = mutableListOf<LinearLayout>()
    /**
     * Click lambdas read this property when tapped, not when built, so a handler assigned after
     * construction still receives taps; the default ignores them.
     */
    var onSelect: (ToyAge) -> Unit = {}

    init {
        val u = page.u

        // The button is created first but only added at the bottom, below the hint.
        all = u.button("نمایش همهٔ بازی‌ها", false).apply {
            background = null
            typeface = ResourcesCompat.getFont(
                context,
                R.font.tools_medium
            )
            textSize = 11f
        }

        content.setPadding(u.dp(16), u.dp(20), u.dp(16), 0)
        content.addView(page.hero())

        // If selected matches the second group's key, only that row is active; the first row gets
        // a 20dp top margin and later rows get 14dp.
        groups.forEachIndexed { i, group ->
            val active = group.key == selected
            page.row(
                group.label,
                if (active) "انتخاب فعلی" else "ایده‌های بازی در این بازه",
                72,
                active,
                if (active)
                    R.drawable.toy_ic_check
                else
                    R.drawable.toy_ic_chevron
            ) {
                onSelect(group)
            }.also(rows::add)
                .let {
                    content.addView(
                        it,
                        u.lp(top = if (i == 0) 20 else 14)
                    )
                }
        }

        content.addView(
            page.hint(
                "بازه‌های سنی راهنمای انتخاب‌اند؛ لازم نیست کودک همهٔ بازی‌ها را در یک زمان انجام دهد.",
                80
            ),
            u.lp(top = 32)
        )

        // The button is marked selected, and relabelled, only when selected equals the key of
        // GameAges.all.
        all.isSelected = selected == GameAges.all.key
        if (all.isSelected)
            all.text = "همهٔ بازی‌ها · انتخاب فعلی"

        all.setOnClickListener { onSelect(GameAges.all) }
        content.addView(all, u.lp())
    }
}
