/*
 * Holds one feed banner media item that Gson fills from JSON, mapping snake_case keys such as
 * url_thumbnail to camelCase properties.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a missing JSON key leaves that property null.
 */
data class FeedBannerMedia(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("url_thumbnail") val urlThumbnail: String? = null,
    @SerializedName("media_path") val mediaPath: String? = null,
    @SerializedName("media_title") val mediaTitle: String? = null,
)
