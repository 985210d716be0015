/*
 * Holds a date together with its timezone details, as three separate JSON fields.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class BirthDate(
    @SerializedName("date") val date: String,
    @SerializedName("timezone_type") val timezoneType: Int,
    @SerializedName("timezone") val timezone: String
)
