/*
 * Quick tool entry read from JSON, with every field nullable and defaulting to null.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class HomeQuickTool(
    @SerializedName("title") val title: String? = null,
    @SerializedName("target") val target: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("clickable") val clickable: Boolean? = null
)
