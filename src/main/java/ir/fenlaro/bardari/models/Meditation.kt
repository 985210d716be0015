package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Same shape as Soundtrack, with meditation_token in place of soundtrack_token. id is a non-null
 * Int, so a missing id reads as 0.
 */
class Meditation(
    @SerializedName("id") val id: Int,
    @SerializedName("meditation_token") val meditation_token: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("lead") val lead: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("vip") val vip: Boolean? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("active") val active: Boolean? = null,
    @SerializedName("solar_created") val solar_created: String? = null
)
