package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Feed config payload. Each feed section carries its own show/clickable/order
 * flags; the actions block is exposed as a section through [section].
 */
data class FeedConfig(
    @SerializedName("message") val message: SectionConfig? = null,
    @SerializedName("symptom") val symptom: SectionConfig? = null,
    @SerializedName("fetal_growth") val fetalGrowth: SectionConfig? = null,
    @SerializedName("care") val care: SectionConfig? = null,
    @SerializedName("month_care_list") val monthCareList: SectionConfig? = null,
    @SerializedName("nutrition") val nutrition: SectionConfig? = null,
    @SerializedName("daily_tip") val dailyTip: SectionConfig? = null,
    @SerializedName("consultant_message") val consultantMessage: SectionConfig? = null,
    @SerializedName("actions") val actions: ActionsConfig? = null,
    @SerializedName("version") val version: Int? = null,
    @SerializedName("quick_tools") val quickTools: SectionConfig? = null,
    @SerializedName("feed_banners") val feedBanners: SectionConfig? = null,
    @SerializedName("companion_banners") val companionBanners: SectionConfig? = null,
    @SerializedName("week_selector") val weekSelector: SectionConfig? = null,
    @SerializedName("period_cycle") val periodCycle: SectionConfig? = null,
) {
    /** True when the config version is 2 or higher. */
    val managed: Boolean get() = (version ?: 0) >= 2

    /** Look up a section by feed key; unknown keys return null. */
    fun section(key: String): SectionConfig? = when (key) {
        "message" -> message
        "symptom" -> symptom
        "fetal_growth" -> fetalGrowth
        "care" -> care
        "month_care_list" -> monthCareList
        "nutrition" -> nutrition
        "daily_tip" -> dailyTip
        "consultant_message" -> consultantMessage
        "quick_tools" -> quickTools
        "feed_banners" -> feedBanners
        "companion_banners" -> companionBanners
        "week_selector" -> weekSelector
        "period_cycle" -> periodCycle
        "actions" -> actions?.let { SectionConfig(it.show, it.clickable, it.title, it.order) }
        else -> null
    }
}
