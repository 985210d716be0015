/*
 * Holds a user's profile as read from JSON by Gson, with each property named after its JSON key.
 * Almost every field is nullable and defaults to null, so a response may carry any subset of keys.
 * Pregnancy start and end dates come both as plain strings and in solar form. stage is a free
 * string-to-string map.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin generates a no-argument constructor that
 * Gson can use; missing keys keep these defaults, with is_vip false and diff_days 0 rather than
 * null. current_status is the only var, so it is the only field that can change after parsing.
 */
class Profile(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("current_status") var current_status: String? = null,
    @SerializedName("age") val age: Int? = null,
    @SerializedName("weight") val weight: Double? = null,
    @SerializedName("height") val height: Double? = null,
    @SerializedName("phone_number") val phone_number: String? = null,
    @SerializedName("first_name") val first_name: String? = null,
    @SerializedName("last_name") val last_name: String? = null,
    @SerializedName("full_name") val full_name: String? = null,
    @SerializedName("display_name") val display_name: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("pregnancy_week") val pregnancy_week: Int? = null,
    @SerializedName("pregnancy_day") val pregnancy_day: Int? = null,
    @SerializedName("pregnancy_start_date") val pregnancy_start_date: String? = null,
    @SerializedName("pregnancy_start_date_solar") val pregnancy_start_date_solar: String? = null,
    @SerializedName("pregnancy_end_date") val pregnancy_end_date: String? = null,
    @SerializedName("pregnancy_end_date_solar") val pregnancy_end_date_solar: String? = null,
    @SerializedName("gender") val gender: Int? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("is_vip") val is_vip: Boolean = false,
    @SerializedName("premium_expire_date") val premium_expire_date: String? = null,
    @SerializedName("solar_premium_expire_date") val solar_premium_expire_date: String? = null,
    @SerializedName("diff_days") val diff_days: Int = 0,
    @SerializedName("stage") val stage: Map<String, String>? = null
)
