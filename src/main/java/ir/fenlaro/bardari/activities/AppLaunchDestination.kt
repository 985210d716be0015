/*
 * Copies deep-link navigation extras from a launch intent onto a new intent, working on a copy of
 * the source after MainNavigation.readAppLink has been applied to it, and keeps only a non-blank
 * course of at most 100 characters, a tab accepted by MainNavigation.tab and a week from 1 to 42.
 */
package ir.fenlaro.bardari.activities

import android.content.Intent
import ir.fenlaro.bardari.activities.home.MainNavigation

object AppLaunchDestination {
    fun copy(source: Intent, target: Intent): Intent {
        val link = Intent(source)
        MainNavigation.readAppLink(link)
        (link.extras?.get("open_course") as? String)
            ?.takeIf { it.isNotBlank() && it.length <= 100 }
            ?.let { target.putExtra("open_course", it) }
        MainNavigation.tab(link.extras?.get("open_tab"))?.let { target.putExtra("open_tab", it) }
        (link.extras?.get("open_week") as? Int)
            ?.takeIf { it in 1..<43 }
            ?.let { target.putExtra("open_week", it) }
        return target
    }
}
