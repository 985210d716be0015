/*
 * Models the category a baby name belongs to.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class BabyNameCategory(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("slug") val slug: String? = null
)
