/*
 * Lists the four meal slots a recipe can be filed under.
 */
package ir.fenlaro.bardari.models

enum class MealType {
    SNACK, LUNCH, DINNER, BREAKFAST
}
