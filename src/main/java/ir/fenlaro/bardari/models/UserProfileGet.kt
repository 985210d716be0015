/*
 * Carries a user profile as Gson reads it from JSON, with each property bound to a snake_case key
 * through @SerializedName. Dates arrive as plain strings, some with a solar twin next to them.
 * Most fields are nullable to allow for keys that are absent.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class UserProfileGet(
    @SerializedName("id") val id: Int,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("display_name") val displayName: String?,
    @SerializedName("gender") val gender: Int,
    @SerializedName("age") val age: Int?,
    @SerializedName("weight") val weight: Int?,
    @SerializedName("height") val height: Int?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("pregnancy_start_date") val pregnancyStartDate: String?,
    @SerializedName("pregnancy_start_date_solar") val pregnancyStartDateSolar: String?,
    @SerializedName("pregnancy_week") val pregnancyWeek: Int?,
    @SerializedName("premium_expire_date") val premiumExpireDate: String?,
    @SerializedName("is_vip") val isVip: Boolean?,
    @SerializedName("solar_premium_expire_date") val solarPremiumExpireDate: String?,
    @SerializedName("diff_days") val diffDays: Int?
)
