/*
 * Links a course id to a tag id, both read from JSON and nullable.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class TagPivot(
    @SerializedName("course_id") val courseId: Int? = null,
    @SerializedName("tag_id") val tagId: Int? = null
)
