/*
 * Carries one cooking recipe parsed from JSON by Gson, with snake_case keys mapped to camelCase
 * properties through @SerializedName; unannotated properties such as title and steps use their own
 * names as keys.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor; keys missing from the
 * JSON leave id at 0 and other fields null.
 */
data class ManagedCookingRecipe(
    val id: Long = 0L,
    @SerializedName("default_key") val defaultKey: String? = null,
    val title: String? = null,
    val summary: String? = null,
    @SerializedName("list_subtitle") val listSubtitle: String? = null,
    @SerializedName("before_cooking") val beforeCooking: String? = null,
    @SerializedName("steps_title") val stepsTitle: String? = null,
    @SerializedName("source_label") val sourceLabel: String? = null,
    @SerializedName("source_url") val sourceUrl: String? = null,
    val image: CookingImage? = null,
    @SerializedName("default_asset") val defaultAsset: String? = null,
    @SerializedName("target_code") val targetCode: String? = null,
    @SerializedName("target_label") val targetLabel: String? = null,
    @SerializedName("meal_code") val mealCode: String? = null,
    @SerializedName("meal_label") val mealLabel: String? = null,
    val ingredients: List<CookingIngredient>? = null,
    val steps: List<CookingStep>? = null
)
