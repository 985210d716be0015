/*
 * UpdatedProfile holds a user's profile as sent by the server, and Gson maps its snake_case keys
 * onto camelCase properties.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Being a data class gives it equals, hashCode and copy based on every property. The Int and
 * Boolean fields are non-null; if Gson builds the object without calling this constructor and a
 * key is missing, they stay at 0 or false.
 */
data class UpdatedProfile(
    @field:SerializedName("id") val id : Int,
    @field:SerializedName("phone_number") val phoneNumber : String?,
    @field:SerializedName("first_name") val firstName : String?,
    @field:SerializedName("last_name") val lastName : String?,
    @field:SerializedName("full_name") val fullName : String?,
    @field:SerializedName("gender") val gender : Int,
    @field:SerializedName("age") val age : Int,
    @field:SerializedName("weight") val weight : Int,
    @field:SerializedName("height") val height : Int,
    @field:SerializedName("avatar") val avatar : String?,
    @field:SerializedName("status") val status : String?,
    @field:SerializedName("pregnancy_start_date") val pregnancyStartDate : String?,
    @field:SerializedName("pregnancy_week") val pregnancyWeek : Int,
    @field:SerializedName("premium_expire_date") val premiumExpireDate : String?,
    @field:SerializedName("is_vip") val isVip : Boolean,
    @field:SerializedName("solar_premium_expire_date") val solarPremiumExpireDate : String?,
    @field:SerializedName("diff_days") val diffDays : Int,
)
