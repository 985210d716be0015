package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * One home feed nutrition entry: a food group with its recommendation text. Every field is
 * nullable and defaults to null.
 */
data class Nutrition(
    @SerializedName("food_group")
    val foodGroup: String? = null,

    @SerializedName("recommendation")
    val recommendation: String? = null,

    @SerializedName("video")
    val video: MainFeedCareMedia? = null,

    @SerializedName("banner")
    val banner: MainFeedCareMedia? = null
)
