/*
 * Models one baby name from JSON, with its gender and an optional nested category.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a JSON key that is missing stays null.
 */
data class BabyName(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("category") val category: BabyNameCategory? = null
)
