/*
 * Stores one account's profile, loose string values and started/completed token sets in a
 * SharedPreferences file named after the owner id. The revision counter lives in the companion, so
 * every ProfileStore for the same owner reads and advances the same number. stage() merges stored
 * stage JSON with the cached profile and derives Gregorian dates from solar fields. applySession()
 * needs PrefManager to already hold this account's id and token.
 */
package ir.fenlaro.bardari.providers

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.models.Profile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

class ProfileStore(
    context: Context,
    val owner: Int = PrefManager(context).accountId
) {
    companion object {
        /**
         * Keyed by owner and shared by all instances; a counter starts at 0 and is created on
         * first read or advance.
         */
        private val revisions = ConcurrentHashMap<Int, AtomicLong>()
    }
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("profile_account_$owner", Context.MODE_PRIVATE)
    private val gson = Gson()
    fun revision() = revisions.getOrPut(owner) { AtomicLong() }.get()
    fun advanceRevision() = revisions.getOrPut(owner) { AtomicLong() }.incrementAndGet()
    /**
     * Returns null when nothing is cached or the stored JSON fails to parse, instead of throwing.
     */
    fun profile(): Profile? = runCatching { gson.fromJson(prefs.getString("profile", null), Profile::class.java) }.getOrNull()
    fun cache(profile: Profile) {
        // Rejects a profile with no id or another account's id, so this method cannot write a
        // foreign profile into this file.
        require(profile.id != null && profile.id == owner)
        prefs.edit { putString("profile", gson.toJson(profile)) }
        // A non-blank display name is also saved as preferred_alias through put, which throws when
        // owner is not positive.
        profile.display_name?.takeIf { it.isNotBlank() }?.let { put("preferred_alias", it) }
    }
    fun get(key: String, fallback: String = ""): String = prefs.getString(key, fallback) ?: fallback
    fun put(key: String, value: String) { check(owner > 0); prefs.edit { putString(key, value) } }
    /**
     * put's edit block applies asynchronously; this one commits synchronously and throws if the
     * commit reports failure.
     */
    fun putDurable(key: String, value: String) { check(owner > 0); check(prefs.edit().putString(key, value).commit()) }
    fun stage(): JSONObject {
        // A malformed stored value yields an empty object; non-blank profile stage entries then
        // override stored keys of the same name.
        val stage = runCatching { JSONObject(get("stage", "{}")) }.getOrElse { JSONObject() }
        profile()?.stage?.forEach { (key, value) ->
            if (!value.isNullOrBlank()) stage.put(key, value)
        }
        listOf("lmp_solar" to "lmp", "birth_solar" to "birth").forEach { (solar, gregorian) ->
            val parts = stage.optString(solar).split('/').mapNotNull(String::toIntOrNull)
            if (parts.size == 3) runCatching { stage.put(gregorian, ToolDates.fromSolar(parts[0], parts[1], parts[2])) }
        }
        return stage
    }

    /**
     * toSet copies the set, so the instance held by SharedPreferences is not handed to callers.
     */
    fun started(): Set<String> = prefs.getStringSet("started", emptySet())?.toSet().orEmpty()
    fun completed(): Set<String> = prefs.getStringSet("completed", emptySet())?.toSet().orEmpty()

    fun start(token: String) {
        if (owner <= 0 || token.isBlank()) return
        prefs.edit { putStringSet("started", started() + token) }
    }

    fun complete(token: String, done: Boolean) {
        if (owner <= 0 || token.isBlank()) return
        // Any call marks the token as started; done=false removes it from completed but leaves it
        // in started.
        start(token)
        prefs.edit { putStringSet("completed", if (done) completed() + token else completed() - token) }
    }

    fun applySession(context: Context, profile: Profile) {
        val prefs = PrefManager(context)
        // Throws IllegalStateException unless the PrefManager account id, owner and profile id all
        // match and a token is present.
        check(prefs.accountId == owner && profile.id == owner && !prefs.accountToken.isNullOrBlank())
        cache(profile)
        prefs.accountPhone = profile.phone_number
        prefs.accountFullName = profile.full_name
        prefs.accountDisplayName = profile.display_name
        prefs.accountFirstName = profile.first_name
        prefs.accountLastName = profile.last_name
        prefs.accountAvatar = profile.avatar
        prefs.accountStatus = profile.status ?: profile.current_status
        prefs.accountVIP = profile.is_vip
        prefs.accountPregnancyStartDate = profile.pregnancy_start_date
        prefs.accountPregnancyStartDateSolar = profile.pregnancy_start_date_solar
        prefs.accountPregnancyEndDate = profile.pregnancy_end_date
        prefs.accountPregnancyEndDateSolar = profile.pregnancy_end_date_solar
        prefs.accountPregnancyWeek = profile.pregnancy_week ?: 0
        prefs.accountPregnancyDay = profile.pregnancy_day ?: 0
        prefs.accountPremiumExpireDate = profile.premium_expire_date
        prefs.accountPremiumExpireDateSolar = profile.solar_premium_expire_date
        prefs.accountDiffDays = profile.diff_days
    }
}
