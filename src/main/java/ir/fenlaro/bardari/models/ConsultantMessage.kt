/*
 * Gson model of one consultant message: title and description text plus optional video and banner
 * media.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor.
 */
data class ConsultantMessage(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("video")
    val video: ConsultantMessageMedia? = null,

    @SerializedName("banner")
    val banner: ConsultantMessageMedia? = null
)
