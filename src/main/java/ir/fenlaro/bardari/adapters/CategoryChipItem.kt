/*
 * Pairs a chip label with the optional id that is passed back on taps.
 */
package ir.fenlaro.bardari.adapters

data class CategoryChipItem(
    val id: Int?,
    val name: String
)
