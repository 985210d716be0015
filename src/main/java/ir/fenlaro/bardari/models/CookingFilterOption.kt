/*
 * One cooking filter choice, listed by CookingFilters as a target or meal.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class CookingFilterOption(
    val id: Long = 0L,
    val code: String? = null,
    val label: String? = null,
    val order: Int = 0,
    @SerializedName("is_active")
    val isActive: Boolean = true
)
