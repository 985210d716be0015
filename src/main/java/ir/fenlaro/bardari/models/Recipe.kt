/*
 * Bundles one recipe's display text, icon resource, audience, meal slot, benefits and optional
 * video link.
 */
package ir.fenlaro.bardari.models

data class Recipe(
    val name: String,
    val description: String,
    val iconResId: Int,
    val target: RecipeTarget,
    val mealType: MealType,
    val recipe: String,
    val benefits: List<String>,
    val videoUrl: String? = null
)
