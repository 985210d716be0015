/*
 * Describes one cooking step with an optional title and description.
 */
package ir.fenlaro.bardari.models

data class CookingStep(
    val title: String? = null,
    val description: String? = null,
)
