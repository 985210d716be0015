/*
 * Gson maps a care media reference onto this class: id, token, both URLs, path and title, each
 * null when its key is absent.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class MainFeedCareMedia(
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
