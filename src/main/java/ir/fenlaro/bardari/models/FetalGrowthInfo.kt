package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Home feed fetal growth for one week. Length and weight stay raw strings, such as "34" or
 * "34-35", and HomePregnancyMetrics parses them for display.
 */
data class FetalGrowthInfo(
    @SerializedName("length_cm")
    val lengthCm: String? = null,

    @SerializedName("weight_g")
    val weightG: String? = null,

    @SerializedName("video")
    val video: MainFeedCareMedia? = null
)
