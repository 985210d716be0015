/*
 * Hosts the home screen with bottom navigation. onCreate links the NavHostFragment's controller to
 * the bottom bar, then routes notification or link extras to a tab, a course screen or a home
 * week. checkAppReview counts launches in PrefManager and opens a rating dialog on positive
 * multiples of five, which can hand off to the Bazaar app. changeFragment switches tabs by
 * selecting a bottom-bar item. It and the other entry points first check that the binding exists
 * and an account is bound, because onCreate can return early.
 */
package ir.fenlaro.bardari.activities.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.course.CourseDetailActivity
import ir.fenlaro.bardari.activities.tools.workspace.ToolReminderScheduler
import ir.fenlaro.bardari.databinding.ActivityMainBinding
import ir.fenlaro.bardari.models.HomeBannerTargets
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.utils.Utils
import ir.fenlaro.bardari.views.AppTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : AccountBoundActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) {
            // Already finishing: only send the user to login when no valid account is stored
            val pref = PrefManager(this)
            if (pref.accountId <= 0 || pref.accountToken.isNullOrBlank()) {
                AccountSession.login(this)
            }
            return
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.home_background)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        navController = navHostFragment.navController
        binding.bottomNavigationBar.setupWithNavController(navController)
        AppTheme.navigation(binding.bottomNavigationBar)
        AppTheme.systemBars(this)
        handleNotificationIntents()

        Utils.subscribeToFcmTopic("all")

        // Only a fresh start counts as an app open, so a rotation or other recreate neither raises
        // the counter nor reopens the dialog.
        if (savedInstanceState == null)
            checkAppReview()
    }

    fun checkAppReview() {
        val pref = PrefManager(this)

        // The counter is read before it is raised, so a stored 5 shows the dialog and becomes 6,
        // while 0 never shows it.
        if (pref.openAppCounter > 0 && (pref.openAppCounter % 5) == 0 && !pref.submitAppReview)
            openReviewDialog()

        pref.openAppCounter++
    }

    fun openReviewDialog() {
        val dialogView: View = layoutInflater.inflate(R.layout.app_review_dialog, null)
        val rbRating: RatingBar = dialogView.findViewById(R.id.rbRating)
        val btnLater: Button = dialogView.findViewById(R.id.btnLater)
        val btnSubmit: Button = dialogView.findViewById(R.id.btnSubmit)

        val alertDialog: AlertDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        btnLater.setOnClickListener {
            alertDialog.dismiss()
        }

        btnSubmit.setOnClickListener {
            // Any submit, whatever the rating, stops checkAppReview from offering the dialog
            // again.
            PrefManager(this).submitAppReview = true

            // Ratings of 4 or 5 open the store; 3 or less are only recorded.
            if (rbRating.rating > 3)
                loadBazaarRating()

            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    fun loadBazaarRating() {
        val intent = Intent(Intent.ACTION_EDIT).apply {
            data = Uri.parse("bazaar://details?id=ir.fenlaro.bardari")
            setPackage("com.farsitel.bazaar")
        }

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Utils.showToast(this, "کافه‌بازار روی این دستگاه در دسترس نیست.")
        }
    }

    private fun handleNotificationIntents() {
        val requestedTab = MainNavigation.tab(intent.extras?.get("open_tab"))
        val courseGuid = intent.getStringExtra("open_course")?.takeIf(String::isNotBlank)
        val requestedWeek = intent.getIntExtra("open_week", 0)
        // The extras are removed so that a later call on the same intent does not repeat the
        // navigation.
        intent.removeExtra("open_tab")
        intent.removeExtra("open_course")
        intent.removeExtra("open_week")

        // A course takes priority over a week, and a week over a plain tab.
        when {
            courseGuid != null -> {
                changeFragment(R.id.CourseFragment)
                // Posting lets the tab switch finish first, and the state is checked again because
                // the activity may close or lose its account before the post runs.
                binding.root.post {
                    if (!isFinishing && !isDestroyed && hasBoundAccount())
                        CourseDetailActivity.start(this, courseGuid)
                }
            }
            // A missing extra reads as 0, which falls outside the range.
            requestedWeek in 1..42 -> {
                changeFragment(R.id.homeFragment)
                navController.currentBackStackEntry?.savedStateHandle?.set("requested_home_week", requestedWeek)
            }
            requestedTab != null -> changeFragment(requestedTab)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, handleNotificationIntents would read the old intent.
        setIntent(intent)
        handleNotificationIntents()
    }

    override fun onResume() {
        super.onResume()
        // The binding is unset when onCreate returned early for a finishing activity.
        if (!::binding.isInitialized || !hasBoundAccount()) return
        AppTheme.systemBars(this)
        lifecycleScope.launch(Dispatchers.IO) { ToolReminderScheduler.restore(applicationContext) }
    }

    fun changeFragment(navigationId: Int) {
        if (navigationId !in MainNavigation.tabs || !::binding.isInitialized || !hasBoundAccount()) return
        if (navController.currentDestination?.id == navigationId) return
        // setupWithNavController turns this selection into the actual navigation.
        binding.bottomNavigationBar.selectedItemId = navigationId
    }

    fun openToolFromHome(id: String) {
        if (!::navController.isInitialized || !hasBoundAccount() ||
            !HomeBannerTargets.supports("tool:$id")) return
        changeFragment(R.id.ToolsFragment)
        // The tool id is handed over only if the switch to the tools tab really happened.
        if (navController.currentDestination?.id == R.id.ToolsFragment) {
            navController.currentBackStackEntry?.savedStateHandle?.set("requested_home_tool", id)
        }
    }
}
