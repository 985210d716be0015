/*
 * Holds one week's message mapped by Gson from JSON; only id and week are non-nullable, while
 * video and banner default to null.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class PregnancyMessage(
    @SerializedName("id")
    val id: Int,
    @SerializedName("week")
    val week: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("video")
    val video: PregnancyMessageMedia? = null,
    @SerializedName("banner")
    val banner: PregnancyMessageMedia? = null
)
