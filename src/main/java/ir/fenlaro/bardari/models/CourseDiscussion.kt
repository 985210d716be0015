/*
 * Holds one discussion entry; every field is nullable and defaults to null.
 */
package ir.fenlaro.bardari.models

data class CourseDiscussion(
    val id: Int? = null,
    val author: String? = null,
    val body: String? = null,
    val status: String? = null
)
