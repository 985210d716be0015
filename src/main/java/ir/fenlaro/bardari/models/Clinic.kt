/*
 * Holds a clinic decoded from JSON by Gson, with its icon as a Media object and an optional list
 * of doctors.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin code, doctors_count defaults to 0 and doctors to null.
 */
class Clinic(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("doctors_count") val doctors_count: Int = 0,
    @SerializedName("icon") val icon: Media?,
    @SerializedName("doctors") val doctors: List<ir.fenlaro.bardari.models.Doctor>? = null
)
