/*
 * Holds one media entry from JSON, with Gson mapping each snake_case key, such as url_thumbnail,
 * onto a camelCase property.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Absent keys stay null.
 */
data class DailyTipMedia(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("token")
    val token: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("url_thumbnail")
    val urlThumbnail: String? = null,

    @SerializedName("media_path")
    val mediaPath: String? = null,

    @SerializedName("media_title")
    val mediaTitle: String? = null
)
