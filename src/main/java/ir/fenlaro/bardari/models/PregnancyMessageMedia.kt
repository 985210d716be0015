/*
 * Describes a message's media item mapped by Gson; snake_case JSON keys such as url_thumbnail map
 * onto camelCase properties, and every field defaults to null.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class PregnancyMessageMedia(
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
