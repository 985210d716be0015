/*
 * Applies the app's light or dark look to a screen's window and its bottom navigation, using
 * colour resources that resolve for the current night mode. isDark reads the night bits of the
 * configuration, and systemBars uses it to pick light or dark bar icons.
 */
package ir.fenlaro.bardari.views

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.fenlaro.bardari.R

/**
 * The light/dark look shared by the screens: the system bars and the bottom navigation follow the
 * night mode that AppCompatDelegate applied.
 */
object AppTheme {
    /**
     * Masking uiMode keeps its other bits out of the comparison, so an undefined night mode counts
     * as light.
     */
    fun isDark(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun systemBars(activity: Activity) {
        val window = activity.window
        val color = ContextCompat.getColor(activity, R.color.home_background)
        window.statusBarColor = color
        window.navigationBarColor = color
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // Light bars draw dark icons, so this is set only when the configuration is not night.
            isAppearanceLightStatusBars = !isDark(activity)
            isAppearanceLightNavigationBars = !isDark(activity)
        }
    }

    fun navigation(view: BottomNavigationView) {
        val context = view.context
        // State sets are matched in order, so checked items get home_primary and the empty set,
        // which matches any state, gives home_muted to the rest.
        val tint = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(ContextCompat.getColor(context, R.color.home_primary), ContextCompat.getColor(context, R.color.home_muted))
        )
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.home_navigation))
        view.itemIconTintList = tint
        view.itemTextColor = tint
    }
}
