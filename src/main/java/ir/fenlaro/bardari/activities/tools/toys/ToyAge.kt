/*
 * Age option with a stable key, a display label and optional month bounds.
 */
package ir.fenlaro.bardari.activities.tools.toys

data class ToyAge(
    val key: String,
    val label: String,
    val from: Int? = null,
    val through: Int? = null,
)
