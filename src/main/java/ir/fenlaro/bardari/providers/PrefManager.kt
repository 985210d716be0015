package ir.fenlaro.bardari.providers

import android.content.Context
import android.content.SharedPreferences
import ir.fenlaro.bardari.activities.tools.workspace.ToolReminderScheduler
import java.util.UUID

class PrefManager(private val context: Context) {

    companion object {
        private const val PREF_NAME = "pref_manager"
    }

    /**
     * All reads go through this one SharedPreferences file, which is opened in private mode under
     * PREF_NAME.
     */
    private val pref: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    /**
     * This single editor is shared by every setter, and each setter calls apply() right after its
     * put. The new value is visible to reads at once, and the disk write happens in the
     * background.
     */
    private val editor: SharedPreferences.Editor = pref.edit()

    // Preference keys
    private val SOCKET_TOKEN = "socket_token"
    /**
     * These strings are the stored keys. Renaming one makes the matching property fall back to its
     * default for data already saved under the old key.
     */
    private val ACCOUNT_ID = "account_id"
    private val ACCOUNT_TOKEN = "account_token"
    private val ACCOUNT_PHONE = "account_phone"
    private val ACCOUNT_FIRST_NAME = "account_first_name"
    private val ACCOUNT_LAST_NAME = "account_last_name"
    private val ACCOUNT_FULL_NAME = "account_fullname"
    private val ACCOUNT_DISPLAY_NAME = "account_display_name"
    private val ACCOUNT_STATUS = "account_status"
    private val ACCOUNT_AVATAR = "account_avatar"
    private val ACCOUNT_PREGNANCY_START_DATE = "account_pregnancy_start_date"
    private val ACCOUNT_PREGNANCY_START_DATE_SOLAR = "account_pregnancy_start_date_solar"
    private val ACCOUNT_PREGNANCY_END_DATE = "account_pregnancy_end_date"
    private val ACCOUNT_PREGNANCY_END_DATE_SOLAR = "account_pregnancy_end_date_solar"
    private val ACCOUNT_PREGNANCY_WEEK = "account_pregnancy_week"
    private val ACCOUNT_PREGNANCY_DAY = "account_pregnancy_day"
    private val ACCOUNT_DIFF_DAYS = "account_diff_days"
    private val ACCOUNT_PREMIUM_EXPIRE_DATE_SOLAR = "account_premium_expire_date_solar"
    private val ACCOUNT_PREMIUM_EXPIRE_DATE = "account_premium_expire_date"
    private val ACCOUNT_VIP = "account_vip"
    private val APP_LANG = "app_lang"
    private val APP_THEME = "app_theme"
    private val SUBMIT_INTRO = "intro_submit"
    private val STEPPER_COMPLETED = "stepper_completed"
    private val DEVICE_UUID = "device_uuid"
    private val FCM_TOKEN = "fcm_token"
    private val LAST_BABY_NAME = "last_baby_name"
    private val OPEN_APP_COUNTER = "open_app_counter"
    private val SUBMIT_APP_REVIEW = "submit_app_review"
    
    // Notification preference keys
    private val NOTIFICATION_ENABLED = "notification_enabled"
    /**
     * These keys are listed in keysToPreserve in clearAccountSession, so they survive an account
     * session reset.
     */
    private val NOTIFICATION_PREGNANCY_WEEKS = "notification_pregnancy_weeks"
    private val NOTIFICATION_PUSH_ENABLED = "notification_push_enabled"
    private val NOTIFICATION_SOUND_ENABLED = "notification_sound_enabled"
    private val NOTIFICATION_VIBRATE_ENABLED = "notification_vibrate_enabled"

    /**
     * The Boolean getters default to false when the key is absent, except the notification flags
     * further down, which default to true.
     */
    var submitAppReview: Boolean
        get() = pref.getBoolean(SUBMIT_APP_REVIEW, false)
        set(value) {
            editor.putBoolean(SUBMIT_APP_REVIEW, value)
            editor.apply()
        }

    var accountVIP: Boolean
        get() = pref.getBoolean(ACCOUNT_VIP, false)
        set(value) {
            editor.putBoolean(ACCOUNT_VIP, value)
            editor.apply()
        }

    /**
     * Like the pregnancy week and day below, this reads 0 when nothing has been stored, so callers
     * cannot tell an unset value from a stored 0.
     */
    var accountDiffDays: Int
        get() = pref.getInt(ACCOUNT_DIFF_DAYS, 0)
        set(value) {
            editor.putInt(ACCOUNT_DIFF_DAYS, value)
            editor.apply()
        }

    var accountPregnancyWeek: Int
        get() = pref.getInt(ACCOUNT_PREGNANCY_WEEK, 0)
        set(value) {
            editor.putInt(ACCOUNT_PREGNANCY_WEEK, value)
            editor.apply()
        }

    var accountPregnancyDay: Int
        get() = pref.getInt(ACCOUNT_PREGNANCY_DAY, 0)
        set(value) {
            editor.putInt(ACCOUNT_PREGNANCY_DAY, value)
            editor.apply()
        }

    /**
     * The date properties default to null rather than an empty string, so callers can tell whether
     * a date was ever stored.
     */
    var accountPremiumExpireDate: String?
        get() = pref.getString(ACCOUNT_PREMIUM_EXPIRE_DATE, null)
        set(value) {
            editor.putString(ACCOUNT_PREMIUM_EXPIRE_DATE, value)
            editor.apply()
        }

    var accountPremiumExpireDateSolar: String?
        get() = pref.getString(ACCOUNT_PREMIUM_EXPIRE_DATE_SOLAR, null)
        set(value) {
            editor.putString(ACCOUNT_PREMIUM_EXPIRE_DATE_SOLAR, value)
            editor.apply()
        }

    var accountPregnancyStartDate: String?
        get() = pref.getString(ACCOUNT_PREGNANCY_START_DATE, null)
        set(value) {
            editor.putString(ACCOUNT_PREGNANCY_START_DATE, value)
            editor.apply()
        }

    var accountPregnancyEndDate: String?
        get() = pref.getString(ACCOUNT_PREGNANCY_END_DATE, null)
        set(value) {
            editor.putString(ACCOUNT_PREGNANCY_END_DATE, value)
            editor.apply()
        }

    var accountPregnancyStartDateSolar: String?
        get() = pref.getString(ACCOUNT_PREGNANCY_START_DATE_SOLAR, null)
        set(value) {
            editor.putString(ACCOUNT_PREGNANCY_START_DATE_SOLAR, value)
            editor.apply()
        }

    var accountPregnancyEndDateSolar: String?
        get() = pref.getString(ACCOUNT_PREGNANCY_END_DATE_SOLAR, null)
        set(value) {
            editor.putString(ACCOUNT_PREGNANCY_END_DATE_SOLAR, value)
            editor.apply()
        }

    /**
     * Unlike the date properties, this getter returns an empty string when the key is missing, so
     * it is non-null in practice unless null was explicitly stored.
     */
    var socketToken: String?
        get() = pref.getString(SOCKET_TOKEN, "")
        set(value) {
            editor.putString(SOCKET_TOKEN, value)
            editor.apply()
        }

    /**
     * Only get and set are offered here, so a caller that increments does a separate read and
     * write.
     */
    var openAppCounter: Int
        get() = pref.getInt(OPEN_APP_COUNTER, 0)
        set(value) {
            editor.putInt(OPEN_APP_COUNTER, value)
            editor.apply()
        }

    /**
     * Account properties other than the id default to an empty string when missing.
     */
    var accountId: Int
        get() = pref.getInt(ACCOUNT_ID, 0)
        set(value) {
            // Setting the id it already holds does nothing, so changeSession is not called for a
            // no-op change.
            if (accountId == value) return
            // The id is written only from inside the block passed to
            // ToolReminderScheduler.changeSession, so that call wraps the write.
            ToolReminderScheduler.changeSession(context) {
                editor.putInt(ACCOUNT_ID, value).apply()
            }
        }

    var accountToken: String?
        get() = pref.getString(ACCOUNT_TOKEN, "")
        set(value) {
            // A null or blank token, for example "" or "  ", is written through changeSession like
            // an id change. A non-blank value such as "abc" is written directly, without
            // changeSession.
            if (value.isNullOrBlank()) {
                ToolReminderScheduler.changeSession(context) {
                    editor.putString(ACCOUNT_TOKEN, value).apply()
                }
            } else editor.putString(ACCOUNT_TOKEN, value).apply()
        }

    var accountPhone: String?
        get() = pref.getString(ACCOUNT_PHONE, "")
        set(value) {
            editor.putString(ACCOUNT_PHONE, value)
            editor.apply()
        }

    var accountFirstName: String?
        get() = pref.getString(ACCOUNT_FIRST_NAME, "")
        set(value) {
            editor.putString(ACCOUNT_FIRST_NAME, value)
            editor.apply()
        }

    var accountLastName: String?
        get() = pref.getString(ACCOUNT_LAST_NAME, "")
        set(value) {
            editor.putString(ACCOUNT_LAST_NAME, value)
            editor.apply()
        }

    var accountFullName: String?
        get() = pref.getString(ACCOUNT_FULL_NAME, "")
        set(value) {
            editor.putString(ACCOUNT_FULL_NAME, value)
            editor.apply()
        }

    var accountDisplayName: String?
        get() = pref.getString(ACCOUNT_DISPLAY_NAME, "")
        set(value) {
            editor.putString(ACCOUNT_DISPLAY_NAME, value)
            editor.apply()
        }

    var accountStatus: String?
        get() = pref.getString(ACCOUNT_STATUS, "")
        set(value) {
            editor.putString(ACCOUNT_STATUS, value)
            editor.apply()
        }

    var accountAvatar: String?
        get() = pref.getString(ACCOUNT_AVATAR, "")
        set(value) {
            editor.putString(ACCOUNT_AVATAR, value)
            editor.apply()
        }

    /**
     * This falls back to "en" when the key is absent. Because APP_LANG is not preserved by
     * clearAccountSession, that reset returns this to "en".
     */
    var appLang: String?
        get() = pref.getString(APP_LANG, "en")
        set(lang) {
            editor.putString(APP_LANG, lang)
            editor.apply()
        }

    /**
     * This falls back to "light" when the key is absent. APP_THEME is among the keys kept by
     * clearAccountSession.
     */
    var appTheme: String?
        get() = pref.getString(APP_THEME, "light")
        set(theme) {
            editor.putString(APP_THEME, theme)
            editor.apply()
        }

    var isIntroSubmit: Boolean
        get() = pref.getBoolean(SUBMIT_INTRO, false)
        set(value) {
            editor.putBoolean(SUBMIT_INTRO, value)
            editor.apply()
        }

    var isStepperCompleted: Boolean
        get() = pref.getBoolean(STEPPER_COMPLETED, false)
        set(value) {
            editor.putBoolean(STEPPER_COMPLETED, value)
            editor.apply()
        }

    /**
     * This defaults to null. getOrCreateDeviceUUID relies on that null to decide when to generate
     * a new id.
     */
    var deviceUUID: String?
        get() = pref.getString(DEVICE_UUID, null)
        set(value) {
            editor.putString(DEVICE_UUID, value)
            editor.apply()
        }

    var fcmToken: String?
        get() = pref.getString(FCM_TOKEN, null)
        set(value) {
            editor.putString(FCM_TOKEN, value)
            editor.apply()
        }

    var lastBabyName: String?
        get() = pref.getString(LAST_BABY_NAME, null)
        set(value) {
            editor.putString(LAST_BABY_NAME, value)
            editor.apply()
        }

    // Notification preferences
    var notificationEnabled: Boolean
        get() = pref.getBoolean(NOTIFICATION_ENABLED, true)
        set(value) {
            editor.putBoolean(NOTIFICATION_ENABLED, value)
            editor.apply()
        }

    var notificationPregnancyWeeks: Boolean
        get() = pref.getBoolean(NOTIFICATION_PREGNANCY_WEEKS, true)
        set(value) {
            editor.putBoolean(NOTIFICATION_PREGNANCY_WEEKS, value)
            editor.apply()
        }

    var notificationPushEnabled: Boolean
        get() = pref.getBoolean(NOTIFICATION_PUSH_ENABLED, true)
        set(value) {
            editor.putBoolean(NOTIFICATION_PUSH_ENABLED, value)
            editor.apply()
        }

    var notificationSoundEnabled: Boolean
        get() = pref.getBoolean(NOTIFICATION_SOUND_ENABLED, true)
        set(value) {
            editor.putBoolean(NOTIFICATION_SOUND_ENABLED, value)
            editor.apply()
        }

    var notificationVibrateEnabled: Boolean
        get() = pref.getBoolean(NOTIFICATION_VIBRATE_ENABLED, true)
        set(value) {
            editor.putBoolean(NOTIFICATION_VIBRATE_ENABLED, value)
            editor.apply()
        }

    /**
     * Returns the stored device id, or on the first call (or after clearAll) generates a random
     * UUID. The new id is saved through the deviceUUID setter, so later calls return the same
     * string.
     */
    fun getOrCreateDeviceUUID(): String {
        var uuid = deviceUUID
        // An empty stored string is treated the same as a missing one, so it gets replaced rather
        // than returned.
        if (uuid.isNullOrEmpty()) {
            uuid = UUID.randomUUID().toString()
            deviceUUID = uuid
        }
        return uuid
    }

    /**
     * Wipes every key in this file, including the device UUID and notification flags, through
     * changeSession. Afterwards every getter returns its default, for example appLang becomes "en"
     * and notificationEnabled becomes true.
     */
    fun clearAll() {
        ToolReminderScheduler.changeSession(context) {
            editor.clear().apply()
        }
    }

    /**
     * Resets account data but keeps device-level settings. Everything is cleared except the listed
     * keys, and the change runs inside changeSession like the other session changes.
     */
    fun clearAccountSession() {
        ToolReminderScheduler.changeSession(context) {
            val keysToPreserve = setOf(
                APP_THEME,
                DEVICE_UUID,
                OPEN_APP_COUNTER,
                SUBMIT_APP_REVIEW,
                NOTIFICATION_ENABLED,
                NOTIFICATION_PREGNANCY_WEEKS,
                NOTIFICATION_PUSH_ENABLED,
                NOTIFICATION_SOUND_ENABLED,
                NOTIFICATION_VIBRATE_ENABLED,
            )

            // The preserved values are copied out of the current map before anything is cleared,
            // so they can be written back in the same edit.
            val preservedEntries = pref.all
                .filterKeys { it in keysToPreserve }

            // This local editor shadows the shared field. Clear and the re-puts are combined into
            // a single apply(), and SharedPreferences performs the clear before the puts
            // regardless of the order they were called.
            val editor = pref.edit().clear()

            // Only String, Boolean, Int, Long and Float values are written back. A value of any
            // other type stored under a preserved key would be dropped by the clear.
            preservedEntries.forEach { (key, value) ->
                when (value) {
                    is String -> editor.putString(key, value)
                    is Boolean -> editor.putBoolean(key, value)
                    is Int -> editor.putInt(key, value)
                    is Long -> editor.putLong(key, value)
                    is Float -> editor.putFloat(key, value)
                }
            }

            // Nothing is written until this apply(). Until then, the clear and the restores are
            // held together in the local editor.
            editor.apply()
        }
    }

    fun logAllPreferences() {}
}
