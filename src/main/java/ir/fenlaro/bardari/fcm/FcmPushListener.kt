/*
 * Receives Firebase Cloud Messaging pushes and token changes, turning messages into local
 * notifications and registering the device token with the server. An incoming message goes from
 * onMessageReceived to showNotification, which checks user preferences, the login token and the
 * Android 13 permission, builds a click intent from click_type and click_value, and posts on a
 * single channel. Token flow runs from onNewToken or registerCurrentSession into
 * sendTokenToServer, which calls the API only when an account token is stored. PrefManager is the
 * state read at every step, and a fresh instance is created each time it is needed.
 */
package ir.fenlaro.bardari.fcm

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.StartActivity
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.utils.Utils

class FcmPushListener : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // A data payload takes priority: when it is non-empty the notification payload is never
        // used, even if title or body is missing. Example: data holding only click_type=tab and no
        // title returns without showing anything.
        val data = message.data
        if (data.isNotEmpty()) {
            val title = data["title"]
            val body = data["body"]
            val clickType = data["click_type"]
            val clickValue = data["click_value"]
            if (!title.isNullOrEmpty() && !body.isNullOrEmpty()) {
                showNotification(
                    title = title,
                    message = body,
                    clickType = clickType,
                    clickValue = clickValue
                )
            }
            return
        }

        // Reached only for messages with an empty data payload; these carry no click data, so
        // tapping opens the default start screen.
        message.notification?.let {
            showNotification(
                title = it.title,
                message = it.body,
                clickType = null,
                clickValue = null
            )
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Empty tokens are ignored; otherwise the token is stored in PrefManager first, so it is
        // kept even when sendTokenToServer skips the upload for a logged-out user.
        if (token.isNotEmpty()) {
            PrefManager(this).fcmToken = token
            sendTokenToServer(this, token)
        }
    }

    /**
     * Posts device_id, fcm_token and device_type to the FCM_REGISTER endpoint; the outcome is only
     * logged, and a failure is not retried.
     */
    fun sendTokenToServer(context: Context, token: String) {
        val params = HashMap<String, String>()
        // The device UUID is read or created before the login check, so it exists even when
        // nothing is sent.
        val deviceId = PrefManager(context).getOrCreateDeviceUUID()
        params["device_id"] = deviceId
        params["fcm_token"] = token
        params["device_type"] = "android"

        if (PrefManager(context).accountToken.isNullOrEmpty()) {
            return
        }

        ApiController.request(context, ApiController.FCM_REGISTER, params, object : ApiController.ServerCallback {
            override fun onResponse(apiResponse: ApiResponse?) {
                if (apiResponse?.status == true) {
                    Utils.debugLog("FCMService", "FCM token registered successfully")
                }
            }

            override fun onFailed(error: String?) {
                Utils.debugLog("FCMService", "Failed to register FCM token")
            }
        })
    }

    private fun showNotification(title: String?, message: String?, clickType: String?, clickValue: String?) {
        val prefManager = PrefManager(this)
        // All three must hold: push notifications on, notifications on in general, and a stored
        // account token; otherwise the message is dropped, not queued.
        if (!prefManager.notificationPushEnabled || !prefManager.notificationEnabled || prefManager.accountToken.isNullOrEmpty()) {
            Utils.debugLog("FCMService", "Push notifications are disabled")
            return
        }

        // From Android 13 posting needs the POST_NOTIFICATIONS runtime permission; without it the
        // message is dropped silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasPermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            )
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                // Continue
            } else {
                return
            }
        }

        val intent = createNotificationIntent(clickType, clickValue)

        // The current time truncated to Int serves as both the notification id and the
        // PendingIntent request code, so pushes arriving in different milliseconds get separate
        // notifications and intents instead of replacing each other.
        val notificationId = System.currentTimeMillis().toInt()

        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; FLAG_ONE_SHOT
        // lets this intent fire only once.
        val pendingIntent = PendingIntent.getActivity(
            this, notificationId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)

        val channelId = "fcm_pregnancy_app_channel"
        // Called for every notification; creating a channel with an existing id is allowed and
        // leaves user-changed channel settings in place.
        createNotificationChannel(channelId)

        // On Android 8 and later the channel settings decide sound and vibration, so the builder's
        // sound and vibrate options below only take effect on older versions.
        val soundUri = if (prefManager.notificationSoundEnabled) {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        } else {
            null
        }

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title ?: "پیام جدید")
            .setContentText(message ?: "")
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        soundUri?.let { notificationBuilder.setSound(it) }
        if (prefManager.notificationVibrateEnabled) {
            // Durations in milliseconds alternate off and on: start at once, vibrate 250, pause
            // 250, vibrate 250.
            notificationBuilder.setVibrate(longArrayOf(0, 250, 250, 250))
        }

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    private fun createNotificationIntent(clickType: String?, clickValue: String?): Intent {
        // A null or unknown click_type, and course or link with an empty value, all fall back to
        // the start screen.
        return when (clickType) {
            "course" -> {
                val courseId = clickValue.orEmpty()
                if (courseId.isNotEmpty()) {
                    Intent(this, StartActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        putExtra("open_course", courseId)
                    }
                } else {
                    createDefaultIntent()
                }
            }
            "tab" -> {
                // When MainNavigation.tab gives null for the value, the home fragment id is used,
                // so a tab push always opens MainActivity.
                val tabId = MainNavigation.tab(clickValue) ?: R.id.homeFragment
                Intent(this, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("open_tab", tabId)
                }
            }
            "link" -> {
                val link = clickValue.orEmpty()
                if (link.isNotEmpty()) {
                    // Hands the parsed URI to whichever app handles ACTION_VIEW for it, outside
                    // this app's activities.
                    Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                } else {
                    createDefaultIntent()
                }
            }
            else -> createDefaultIntent()
        }
    }

    private fun createDefaultIntent(): Intent {
        return Intent(this, StartActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    /**
     * Channels exist only on Android 8 and later; on older versions the builder's own sound,
     * vibration and priority apply.
     */
    private fun createNotificationChannel(channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "PREGNANCY_APP_PUSH_CHANNEL",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "اعلان\u200cهای دریافتی از سرور"
                enableVibration(true)
                enableLights(true)
            }

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        /**
         * Re-registers the current FCM token for the logged-in session; it needs a positive
         * accountId and a non-blank accountToken, otherwise it returns at once.
         */
        fun registerCurrentSession(context: Context) {
            val appContext = context.applicationContext
            val accountId = PrefManager(appContext).accountId
            val accountToken = PrefManager(appContext).accountToken
            if (accountId <= 0 || accountToken.isNullOrBlank()) {
                return
            }

            // The token arrives asynchronously and only the success case is handled; a failed
            // fetch registers nothing.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                val currentPref = PrefManager(appContext)
                // Skip if the session changed while the token was being fetched
                if (currentPref.accountId != accountId || currentPref.accountToken != accountToken) {
                    return@addOnSuccessListener
                }
                if (!token.isNullOrBlank()) {
                    // A plain instance is created only to reuse sendTokenToServer with the
                    // application context; it is not started as a service.
                    FcmPushListener().sendTokenToServer(appContext, token)
                }
            }
        }
    }
}
