/*
 * Holds one tag parsed from JSON, plus a selected flag that, being a var, can change after
 * parsing.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

class Tag(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("tag_title") val tag_title: String?,
    @SerializedName("tag_slug") val tag_slug: String?,
    @SerializedName("selected") var selected: Boolean = false
)
