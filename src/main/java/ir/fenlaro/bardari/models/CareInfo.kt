/*
 * Pairs a care category name with its description text.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class CareInfo(
    @SerializedName("category") val category: String,
    @SerializedName("description") val description: String
)
