/*
 * Carries a chosen target code, a meal code and a reset flag, with Gson reading each field from
 * its snake_case JSON key.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class CookingSelection(
    @SerializedName("target_code")
    val targetCode: String? = null,
    @SerializedName("meal_code")
    val mealCode: String? = null,
    @SerializedName("was_reset")
    val wasReset: Boolean = false,
)
