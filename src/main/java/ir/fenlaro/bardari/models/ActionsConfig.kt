/*
 * Gson-mapped settings for a block of actions: visibility, clickability, title, order, and one
 * optional section config per topic, from tests to father advice.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Constructor defaults make the block shown and clickable, with every other field null, when those
 * values are not passed.
 */
data class ActionsConfig(
    @SerializedName("show") val show: Boolean = true,
    @SerializedName("clickable") val clickable: Boolean = true,
    @SerializedName("test") val test: SectionConfig? = null,
    @SerializedName("mother_body_change") val motherBodyChange: SectionConfig? = null,
    @SerializedName("care") val care: SectionConfig? = null,
    @SerializedName("supplement") val supplement: SectionConfig? = null,
    @SerializedName("mother_advice") val motherAdvice: SectionConfig? = null,
    @SerializedName("father_advice") val fatherAdvice: SectionConfig? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("order") val order: Int? = null
)
