/*
 * Bundles a tip's text with optional video and banner media, all nullable for Gson.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class DailyTip(
    @SerializedName("content") val content: String? = null,
    @SerializedName("video") val video: DailyTipMedia? = null,
    @SerializedName("banner") val banner: DailyTipMedia? = null
)
