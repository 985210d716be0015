package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Doctor consultation. id is a non-null Int, so a missing id reads as 0, which ChatActivity treats
 * as no visit. The dates stay unparsed strings.
 */
class Visit(
    @SerializedName("id") val id: Int,
    @SerializedName("doctor") val doctor: Doctor? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("solar_created") val solar_created: String? = null,
    @SerializedName("created_at") val created_at: String? = null
)
