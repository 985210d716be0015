/*
 * Holds one sleep story as parsed from JSON, each property filled from the key named in its
 * SerializedName annotation.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * As a plain class, two records with equal fields still compare unequal; only id is non-nullable,
 * and price and duration stay strings.
 */
class SleepStory(
    @SerializedName("id") val id: Int,
    @SerializedName("story_token") val story_token: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("lead") val lead: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("vip") val vip: Boolean? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("active") val active: Boolean? = null,
    @SerializedName("solar_created") val solar_created: String? = null,
    @SerializedName("sound") val sound: String? = null
)
