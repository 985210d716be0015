package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * One row of the home feed's month care list. Every field is nullable and defaults to null, so
 * absent keys read null.
 */
data class MonthCareItem(
    @SerializedName("week")
    val week: Int? = null,

    @SerializedName("category")
    val category: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("video")
    val video: MainFeedCareMedia? = null,

    @SerializedName("banner")
    val banner: MainFeedCareMedia? = null
)
