/*
 * Arms, fires and clears reminder alarms and notifications for records kept in ToolRecords.
 * schedule sets an alarm whose intent reaches ToolReminderReceiver, which calls deliver when the
 * alarm fires or restore after boot and clock changes. deliver posts the notification, then marks
 * a one-off record notified or moves a repeating one to its next date and schedules it again.
 * deliveryLock makes deliver and changeSession run one at a time, so a session switch and its
 * cleanup cannot overlap a delivery in progress.
 */
package ir.fenlaro.bardari.activities.tools.workspace

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.providers.PrefManager
import org.json.JSONObject

object ToolReminderScheduler {
    const val CHANNEL = "personal_tools_reminders"
    private val deliveryLock = Any()
    /**
     * The advance in minutes is clamped to 0..1440; a 10:00 date with advance 30 fires at 09:30,
     * and advance 5000 counts as one day.
     */
    fun triggerTime(record: ToolRecord): Long = record.date - record.values.optInt("advance", 0).coerceIn(0, 1440) * 60_000L
    /**
     * The owner is part of the tag, so equal record ids under different accounts do not share a
     * notification.
     */
    fun notificationTag(owner: Int, id: String): String = "personal_tool:$owner:$id"
    /**
     * The request code is always 0 and extras are not compared between intents, so the data URI is
     * what keeps one alarm per owner and id; the same call builds the intent that cancel matches.
     */
    private fun pending(context: Context, owner: Int, id: String): PendingIntent = PendingIntent.getBroadcast(context, 0, Intent(context, ToolReminderReceiver::class.java).setData(Uri.parse("fenlaro-reminder://$owner/$id")).putExtra("owner", owner).putExtra("record", id), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    fun schedule(context: Context, owner: Int, record: ToolRecord): Boolean = runCatching {
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        // Cancelling first means a record that is done, notified or already past keeps no stale
        // alarm.
        alarmManager.cancel(pending(context, owner, record.id))
        if (!record.values.optBoolean("done") && !record.values.optBoolean("notified") && triggerTime(record) > System.currentTimeMillis()) alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime(record), pending(context, owner, record.id))
        // True means nothing threw, even when no alarm was armed; any exception, such as a
        // SecurityException from AlarmManager, gives false.
        true
    }.getOrDefault(false)
    /**
     * Removes both notification forms: the tagged one with id 0 that deliver posts, and an
     * untagged one keyed by id.hashCode().
     */
    fun cancel(context: Context, owner: Int, id: String) {
        runCatching { context.getSystemService(AlarmManager::class.java).cancel(pending(context, owner, id)) }
        val manager = context.getSystemService(NotificationManager::class.java)
        manager.cancel(notificationTag(owner, id), 0)
        manager.cancel(id.hashCode())
    }

    /**
     * The update runs under the lock, and afterwards every active reminder notification is
     * cleared, whatever its owner.
     */
    fun changeSession(context: Context, update: () -> Unit) = synchronized(deliveryLock) {
        update()
        val manager = context.getSystemService(NotificationManager::class.java)
        manager.activeNotifications.filter { channelIdCompat(it.notification) == CHANNEL || it.tag?.startsWith("personal_tool:") == true }.forEach { manager.cancel(it.tag, it.id) }
    }

    /**
     * Below O notifications have no channel, so there only the tag prefix matches.
     */
    private fun channelIdCompat(notification: Notification): String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notification.channelId else null

    /**
     * A missing channel gives null importance, which counts as allowed.
     */
    fun notificationsAllowed(context: Context): Boolean =
        PrefManager(context).notificationEnabled && NotificationManagerCompat.from(context).areNotificationsEnabled() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getSystemService(NotificationManager::class.java).getNotificationChannel(CHANNEL)?.importance != NotificationManager.IMPORTANCE_NONE)

    fun restore(context: Context): Boolean {
        val prefs = PrefManager(context)
        // With no signed-in account there is nothing to restore, and this is reported as success.
        if (prefs.accountId <= 0 || prefs.accountToken.isNullOrBlank()) return true
        return runCatching {
            var complete = true
            ToolRecords(context, prefs.accountId).use { records ->
                if (!records.isCurrent(context)) return@use
                // Stop as soon as the session changes while reminders are being rescheduled
                for (current in records.list("reminders")) {
                    if (!records.isCurrent(context)) { complete = false; break }
                    var record = current
                    // Overdue repeating reminders are rolled forward. A daily 08:00 reminder
                    // restored at 09:00 a day later skips today's 08:00 and moves to tomorrow's.
                    // Overdue one-off records get null and are not armed.
                    val next = if (!record.values.optBoolean("done") && !record.values.optBoolean("notified") && triggerTime(record) <= System.currentTimeMillis()) nextOccurrence(record, System.currentTimeMillis() + record.values.optInt("advance", 0).coerceIn(0, 1440) * 60_000L) else null
                    if (next != null) { record = record.copy(date = next); records.update(record) }
                    val scheduled = schedule(context, records.owner, record)
                    if (!scheduled) complete = false
                    // The flag is written only when it differs from the outcome, and a later
                    // success clears it.
                    if (record.values.optBoolean("schedule_error") != !scheduled) records.update(record.copy(values = JSONObject(record.values.toString()).put("schedule_error", !scheduled)))
                }
            }
            // False if the session changed during the loop, any schedule failed, or anything
            // threw.
            complete
        }.getOrDefault(false)
    }

    fun deliver(context: Context, owner: Int, id: String) {
        synchronized(deliveryLock) {
            if (owner <= 0 || id.isBlank() || !notificationsAllowed(context)) return
            ToolRecords(context, owner).use { records ->
                if (!records.isCurrent(context)) return@use
                records.transaction {
                    // Re-reading inside the transaction skips records that have since been done,
                    // notified or deleted.
                    val record = records.list("reminders").firstOrNull { it.id == id && !it.values.optBoolean("done") && !it.values.optBoolean("notified") } ?: return@transaction
                    // Skips an alarm that fires before the record's current trigger time, or one
                    // that arrives after the session has changed.
                    if (triggerTime(record) > System.currentTimeMillis() || !records.isCurrent(context)) return@transaction
                    val manager = context.getSystemService(NotificationManager::class.java)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) manager.createNotificationChannel(NotificationChannel(CHANNEL, "یادآورهای من", NotificationManager.IMPORTANCE_DEFAULT))
                    if (!notificationsAllowed(context)) return@transaction
                    // The data URI keeps open intents distinct per reminder, so
                    // FLAG_UPDATE_CURRENT cannot overwrite another reminder's extras.
                    val intent = PendingIntent.getActivity(context, 0, Intent(context, ToolWorkspaceActivity::class.java).setData(Uri.parse("fenlaro-reminder-open://$owner/$id")).putExtra("tool_id", "reminders").putExtra("reminder_owner", owner), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    val notification = NotificationCompat.Builder(context, CHANNEL)
                        .setSmallIcon(R.drawable.home_ic_bell).setContentTitle(record.title).setContentText(record.values.optString("category"))
                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE).setOnlyAlertOnce(true).setAutoCancel(true)
                        .setContentIntent(intent).build()
                    // A SecurityException from notify leaves the record unchanged.
                    try {
                        manager.notify(notificationTag(owner, id), 0, notification)
                        // As in restore, now plus the advance keeps the new trigger time in the
                        // future.
                        val next = nextOccurrence(record, System.currentTimeMillis() + record.values.optInt("advance", 0).coerceIn(0, 1440) * 60_000L)
                        val done = if (next == null) record.copy(values = JSONObject(record.values.toString()).put("notified", true)) else record.copy(date = next, values = JSONObject(record.values.toString()).put("notified", false).put("last_notified_at", System.currentTimeMillis()))
                        records.update(done)
                        if (next != null && !schedule(context, owner, done)) records.update(done.copy(values = JSONObject(done.values.toString()).put("schedule_error", true)))
                    } catch (_: SecurityException) {}
                }
            }
        }
    }
    /**
     * Returns null unless repeat is daily or weekly. Otherwise it adds 1 or 7 calendar days, at
     * least once, until the date is past now. A weekly Monday 08:00 reminder checked on Wednesday
     * returns the next Monday at 08:00, same wall-clock time.
     */
    fun nextOccurrence(record: ToolRecord, now: Long): Long? {
        val days = when (record.values.optString("repeat")) { "daily" -> 1; "weekly" -> 7; else -> return null }
        return java.util.Calendar.getInstance().apply { timeInMillis = record.date }.apply { do add(java.util.Calendar.DAY_OF_YEAR, days) while (timeInMillis <= now) }.timeInMillis
    }
}
