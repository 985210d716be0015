package ir.fenlaro.bardari.models

/**
 * Data class representing an allergy
 */
data class Allergy(
    val name: String,
    val description: String,
    val iconResId: Int,
    val category: String
)
