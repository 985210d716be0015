/*
 * Holds one soundtrack record parsed from JSON, each property bound to the key named in its
 * SerializedName annotation.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Mirrors SleepStory's fields, with soundtrack_token in place of story_token and no sound; as a
 * plain class, equality is by identity.
 */
class Soundtrack(
    @SerializedName("id") val id: Int,
    @SerializedName("soundtrack_token") val soundtrack_token: String? = null,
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
