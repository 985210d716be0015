/*
 * Wrapper for a single image URL, which is null when not supplied.
 */
package ir.fenlaro.bardari.models

data class CookingImage(
    val url: String? = null
)
