package ir.fenlaro.bardari.activities.home

import android.app.Activity
import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.AppTheme

object MainNavigation {
    val tabs = setOf(
        R.id.homeFragment,
        R.id.CourseFragment,
        R.id.CommunityFragment,
        R.id.ToolsFragment,
        R.id.ProfileFragment,
    )

    fun readAppLink(intent: Intent) {
        val uri = intent.data ?: return
        if (uri.scheme != "fenlaro" || uri.host != "fenlaro") return
        // A course id is kept only if it is non-blank and at most 100 characters long.
        uri.getQueryParameter("open_course")?.takeIf { it.isNotBlank() && it.length <= 100 }
            ?.let { intent.putExtra("open_course", it) }
        tab(uri.getQueryParameter("open_tab"))?.let { intent.putExtra("open_tab", it) }
    }

    /**
     * For example, " Tools " maps to the tools tab, while a numeric string counts only if it
     * equals a tab id.
     */
    fun tab(value: Any?): Int? = when (value) {
        is Int -> value.takeIf(tabs::contains)
        is String -> when (value.trim().lowercase()) {
            "home", "خانه" -> R.id.homeFragment
            "course", "courses", "education", "آموزش" -> R.id.CourseFragment
            "community", "society", "جامعه", "انجمن" -> R.id.CommunityFragment
            "tools", "tool", "ابزارها" -> R.id.ToolsFragment
            "profile", "پروفایل" -> R.id.ProfileFragment
            else -> value.toIntOrNull()?.takeIf(tabs::contains)
        }
        else -> null
    }

    fun open(activity: Activity, navigationId: Int, canLeave: () -> Boolean = { true }): Boolean {
        if (navigationId !in tabs || !canLeave() || activity.isFinishing || activity.isDestroyed) return false
        if (activity is MainActivity) activity.changeFragment(navigationId) else activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .putExtra("open_tab", navigationId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        // The caller is finished after handing off, so at most one copy of each screen stays open.
        if (activity !is MainActivity) activity.finish()
        return true
    }

    fun bind(view: BottomNavigationView, selected: Int, navigate: (Int) -> Boolean) {
        // The listener is removed first, so setting the selection here does not call navigate.
        view.setOnItemSelectedListener(null)
        view.selectedItemId = selected
        AppTheme.navigation(view)
        view.setOnItemSelectedListener { navigate(it.itemId) }
        view.setOnItemReselectedListener { navigate(it.itemId) }
    }
}
