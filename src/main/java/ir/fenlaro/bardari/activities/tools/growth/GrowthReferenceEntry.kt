/*
 * Holds one week's reference row, with sizes kept as strings so ranges fit.
 */
package ir.fenlaro.bardari.activities.tools.growth

data class GrowthReferenceEntry(val week: Int, val lengthCm: String, val weightG: String, val comparison: String)
