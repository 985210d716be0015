/*
 * Turns a broadcast carrying week, title and message extras into a pregnancy-week notification
 * through NotificationScheduler, using Persian defaults for missing text.
 */
package ir.fenlaro.bardari.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PregnancyWeekNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val week = intent.getIntExtra("week", 0)
        val title = intent.getStringExtra("title") ?: "هفته بارداری"
        val message = intent.getStringExtra("message")
            ?: "تبریک! شما وارد هفته جدیدی از بارداری شده‌اید."
        // A missing week extra reads as 0, so nothing is shown.
        if (week > 0) {
            NotificationScheduler.showPregnancyWeekNotification(context, week, title, message)
        }
    }
}
