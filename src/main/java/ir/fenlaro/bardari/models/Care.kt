/*
 * Models the care entry for one pregnancy week. The tests and the care advice are held as plain
 * text, and the timestamps are kept as unparsed strings.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class Care(
    @SerializedName("id") val id: Int,
    @SerializedName("week") val week: Int,
    @SerializedName("trimester") val trimester: Int,
    @SerializedName("tests") val tests: String,
    @SerializedName("care") val care: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
)
