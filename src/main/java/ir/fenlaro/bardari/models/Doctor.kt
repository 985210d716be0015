/*
 * Describes a doctor parsed by Gson, with the avatar nested as a Media object rather than a
 * string.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a missing key parses as null.
 */
class Doctor(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("visits_count") val visits_count: Int? = null,
    @SerializedName("full_name") val full_name: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("specialization") val specialization: String? = null,
    @SerializedName("brief") val brief: String? = null,
    @SerializedName("bio") val bio: String? = null,
    @SerializedName("about") val about: String? = null,
    @SerializedName("avatar") val avatar: Media? = null
)
