/*
 * Marks who a recipe serves: the mother, the baby, or both.
 */
package ir.fenlaro.bardari.models

enum class RecipeTarget {
    MOTHER, BABY, BOTH
}
