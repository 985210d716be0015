/*
 * Gson-mapped settings for one section: visibility, clickability, title, order, indicator and
 * auto-scroll options, and quick-tool items.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, missing keys leave show true, clickable false and the rest null.
 */
data class SectionConfig(
    @SerializedName("show") val show: Boolean = true,
    @SerializedName("clickable") val clickable: Boolean = false,
    @SerializedName("title") val title: String? = null,
    @SerializedName("order") val order: Int? = null,
    @SerializedName("show_indicators") val showIndicators: Boolean? = null,
    @SerializedName("auto_scroll_seconds") val autoScrollSeconds: Int? = null,
    @SerializedName("items") val items: List<HomeQuickTool>? = null
)
