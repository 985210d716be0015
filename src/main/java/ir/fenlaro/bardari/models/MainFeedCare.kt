/*
 * Gson maps a care entry onto this class: a category and description with optional video and
 * banner media, each null when absent.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class MainFeedCare(
    @SerializedName("category")
    val category: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("video")
    val video: MainFeedCareMedia? = null,

    @SerializedName("banner")
    val banner: MainFeedCareMedia? = null
)
