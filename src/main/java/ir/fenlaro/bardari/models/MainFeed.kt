/*
 * Weekly main feed read from JSON; Gson does not enforce these non-null Kotlin types.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class MainFeed(
    @SerializedName("week") val week: Int,
    @SerializedName("fetal_growth") val fetalGrowth: FetalGrowthInfo,
    @SerializedName("care") val care: List<CareInfo>,
    @SerializedName("daily_tip") val dailyTip: String
)
