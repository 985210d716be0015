/*
 * Schedules, cancels and shows pregnancy-week notifications. Scheduling reads settings and the
 * pregnancy start date from PrefManager, then sets one alarm per milestone week. Each alarm is a
 * broadcast PendingIntent whose request code is derived from the week, and cancelling rebuilds
 * PendingIntents with the same codes to find them. When an alarm fires,
 * showPregnancyWeekNotification checks the settings again before posting, so switching
 * notifications off after scheduling still stops them.
 */
package ir.fenlaro.bardari.utils

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.StartActivity
import ir.fenlaro.bardari.providers.PrefManager
import java.util.Calendar
import java.util.Date

object NotificationScheduler {
    /**
     * Both channel creation and the notification builder use this id, so the two must match.
     */
    private const val CHANNEL_ID = "pregnancy_weeks_channel"
    private const val CHANNEL_NAME = "اعلان هفته‌های بارداری"
    /**
     * Alarm request codes are this base plus the week, so week 12 uses 1012; each week gets its
     * own PendingIntent instead of replacing another week's.
     */
    private const val NOTIFICATION_REQUEST_CODE_BASE = 1000

    /**
     * ایجاد notification channel (برای Android 8.0+)
     */
    fun createNotificationChannel(context: Context) {
        // Channels exist only from Android 8.0; repeated calls with the same id do not create
        // duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance).apply {
                description = "اعلان‌های مربوط به هفته‌های بارداری"
                enableVibration(true)
                enableLights(true)
            }
            
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * زمان‌بندی notification‌های هفته‌های بارداری
     */
    fun schedulePregnancyWeekNotifications(context: Context) {
        val prefs = PrefManager(context)
        
        // ابتدا notification‌های قبلی را لغو کن
        cancelPregnancyWeekNotifications(context)
        
        // بررسی اینکه notification فعال است و برای هفته‌های بارداری فعال است
        if (!prefs.notificationEnabled || !prefs.notificationPregnancyWeeks) {
            return
        }
        
        // بررسی اینکه کاربر لاگین شده و در دوران بارداری است
        if (prefs.accountToken.isNullOrEmpty() || prefs.accountStatus != "pregnant") {
            return
        }
        
        // دریافت تاریخ شروع بارداری
        val pregnancyStartDate = prefs.accountPregnancyStartDate
        if (pregnancyStartDate.isNullOrEmpty()) {
            Utils.debugLog("NotificationScheduler", "Pregnancy start date is not set")
            return
        }
        
        // تبدیل تاریخ شروع بارداری
        val date = NotificationDateParser.parse(pregnancyStartDate) ?: return
        
        val calendar = Calendar.getInstance()
        calendar.time = date

        // Every alarm fires at 09:00 local time on its target day.
        calendar.set(Calendar.HOUR_OF_DAY, 9)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // هفته‌هایی که می‌خوایم notification براشون بفرستیم
        val weeksToNotify = listOf(4, 8, 12, 16, 20, 24, 28, 32, 36, 40)
        
        // ایجاد notification channel
        createNotificationChannel(context)
        
        // دریافت AlarmManager برای زمان‌بندی
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        
        weeksToNotify.forEach { week ->
            val notificationCalendar = Calendar.getInstance().apply {
                timeInMillis = calendar.timeInMillis
                // Adding week weeks to the start date puts week 4 exactly 28 days later.
                add(Calendar.WEEK_OF_YEAR, week)
            }
            
            // زمان‌بندی فقط برای تاریخ‌های آینده
            if (notificationCalendar.timeInMillis > System.currentTimeMillis()) {
                scheduleNotification(context, alarmManager, week, notificationCalendar.timeInMillis)
            }
        }
    }
    
    private fun scheduleNotification(context: Context, alarmManager: AlarmManager, week: Int, triggerTime: Long) {
        val intent = Intent(context, PregnancyWeekNotificationReceiver::class.java).apply {
            putExtra("week", week)
            putExtra("title", "هفته $week بارداری")
            putExtra("message", "تبریک! شما وارد هفته $week بارداری شده‌اید. برای مشاهده اطلاعات بیشتر، اپلیکیشن را باز کنید.")
        }
        
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            NOTIFICATION_REQUEST_CODE_BASE + week,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12, exact alarms need the user's permission; without it an inexact
                // alarm is set, which may fire some time after triggerTime.
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerTime,
                        pendingIntent
                    )
                } else {
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerTime,
                        pendingIntent
                    )
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerTime,
                    pendingIntent
                )
            }
        } catch (e: SecurityException) {
            // اگر SCHEDULE_EXACT_ALARM permission وجود نداشته باشد، از setAndAllowWhileIdle استفاده می‌کنیم
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerTime,
                pendingIntent
            )
        }
        
        Utils.debugLog("NotificationScheduler", "Scheduled notification for week $week at ${Date(triggerTime)}")
    }
    
    fun cancelPregnancyWeekNotifications(context: Context) {
        val weeksToNotify = listOf(4, 8, 12, 16, 20, 24, 28, 32, 36, 40)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        
        weeksToNotify.forEach { week ->
            val intent = Intent(context, PregnancyWeekNotificationReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                NOTIFICATION_REQUEST_CODE_BASE + week,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager.cancel(pendingIntent)
            // Cancelling the PendingIntent as well as the alarm removes it from the system, so a
            // later getBroadcast creates a fresh one.
            pendingIntent.cancel()
        }
        
        Utils.debugLog("NotificationScheduler", "Cancelled all pregnancy week notifications")
    }
    
    fun cancelAllNotifications(context: Context) {
        cancelPregnancyWeekNotifications(context)
    }
    
    /**
     * نمایش notification فوری
     */
    fun showPregnancyWeekNotification(context: Context, week: Int, title: String, message: String) {
        val prefs = PrefManager(context)
        
        // The checks run again at display time because the alarm may fire after the user turned
        // notifications off, logged out or left pregnant status.
        if (!prefs.notificationEnabled || !prefs.notificationPregnancyWeeks) {
            return
        }
        
        // بررسی اینکه کاربر لاگین شده و در دوران بارداری است
        if (prefs.accountToken.isNullOrEmpty() || prefs.accountStatus != "pregnant") {
            return
        }
        
        // بررسی permission برای Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13, posting without the notification permission is skipped.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }
        
        createNotificationChannel(context)
        
        val intent = Intent(context, StartActivity::class.java).apply {
            // If StartActivity is already in the task, the activities above it are closed instead
            // of a new copy being stacked on top.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("open_week", week)
        }
        val pendingIntent = PendingIntent.getActivity(
            context,
            week,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        
        // On Android 8.0 and later, the channel's settings take the place of the sound and
        // vibration set on the builder.
        val soundUri = if (prefs.notificationSoundEnabled) {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        } else null
        
        val priority = NotificationCompat.PRIORITY_DEFAULT
        
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(priority)
            .apply {
                if (soundUri != null) {
                    setSound(soundUri)
                }
                if (prefs.notificationVibrateEnabled) {
                    // Pattern: no delay, vibrate 250 ms, pause 250 ms, vibrate 250 ms.
                    setVibrate(longArrayOf(0, 250, 250, 250))
                }
            }
            .build()
        
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The week is the notification id, so a second notification for the same week replaces the
        // first.
        notificationManager.notify(week, notification)
    }
}
