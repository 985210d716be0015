/*
 * Holds target and meal filter options parsed from JSON and derives cleaned lists, a starting
 * target and display labels from them. The active lists drop inactive entries and entries with a
 * blank code or label, and keep the first entry for each code.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class CookingFilters(
    val targets: List<CookingFilterOption>? = null,
    val meals: List<CookingFilterOption>? = null,
    @SerializedName("default_target_code")
    val defaultTargetCode: String? = null,
    @SerializedName("default_meal_code")
    val defaultMealCode: String? = null
) {
    val activeTargets: List<CookingFilterOption>
        get() = targets.orEmpty()
            .filter { it.isActive && !it.code.isNullOrBlank() && !it.label.isNullOrBlank() }
            .distinctBy { it.code }

    val activeMeals: List<CookingFilterOption>
        get() = meals.orEmpty()
            .filter { it.isActive && !it.code.isNullOrBlank() && !it.label.isNullOrBlank() }
            .distinctBy { it.code }

    /**
     * For example, a default code missing from activeTargets falls back to the first active code,
     * or null when none.
     */
    val initialTarget: String?
        get() = defaultTargetCode?.takeIf { code -> activeTargets.any { it.code == code } }
            ?: activeTargets.firstOrNull()?.code

    /**
     * Checks presence only, so empty lists still pass.
     */
    val valid: Boolean
        get() = targets != null && meals != null

    /**
     * A null or unknown code returns fixed fallback text.
     */
    fun targetLabel(code: String?): String =
        activeTargets.firstOrNull { it.code == code }?.label ?: "همه"

    fun mealLabel(code: String?): String =
        activeMeals.firstOrNull { it.code == code }?.label ?: "همهٔ وعده‌ها"
}
