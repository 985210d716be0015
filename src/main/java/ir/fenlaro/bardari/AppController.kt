/*
 * Runs app-wide startup: stores the application context in a static field, moves pre-login local
 * data to the saved account when an id and token exist, applies the saved night mode, sends any
 * available push token to the server, then creates the notification channel and schedules
 * pregnancy-week reminders if enabled.
 */
package ir.fenlaro.bardari

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import ir.fenlaro.bardari.fcm.FcmPushListener
import ir.fenlaro.bardari.providers.LocalAccountStorage
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.utils.NotificationScheduler
import ir.fenlaro.bardari.utils.Utils

open class AppController : Application() {
    companion object {
        var iapBazaarRSA : String? = "YOUR_BAZAAR_RSA_PUBLIC_KEY"

        /**
         * Lateinit: reading it before onCreate assigns it throws.
         */
        lateinit var context: Context
        var VipAnswerDoctorCheckbox : Boolean = false
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first because applySavedTheme reads it.
        context = applicationContext
        val prefs = PrefManager(applicationContext)
        // Move data stored before login to the signed-in account
        if (prefs.accountId > 0 && prefs.accountToken.isNullOrBlank().not()) {
            LocalAccountStorage.claimLegacyData(applicationContext, prefs.accountId)
        }
        applySavedTheme()
        Utils.getCurrentFcmToken(applicationContext) { token ->
            if (!token.isNullOrEmpty()) {
                val listener = FcmPushListener()
                listener.sendTokenToServer(applicationContext, token)
            }
        }
        NotificationScheduler.createNotificationChannel(applicationContext)
        val notifPrefs = PrefManager(applicationContext)
        if (notifPrefs.notificationEnabled && notifPrefs.notificationPregnancyWeeks) {
            NotificationScheduler.schedulePregnancyWeekNotifications(applicationContext)
        }
    }

    private fun applySavedTheme() {
        // Only "dark" gives night mode; null or any other value, such as "light", gives day mode.
        val savedTheme = PrefManager(context).appTheme ?: "light"
        if (savedTheme == "dark") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }
}
