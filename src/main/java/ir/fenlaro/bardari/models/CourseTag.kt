/*
 * Holds one tag record that Gson fills from JSON, mapping tag_title and tag_slug onto camelCase
 * properties.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class CourseTag(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("tag_title") val tagTitle: String? = null,
    @SerializedName("tag_slug") val tagSlug: String? = null,
    @SerializedName("deleted_at") val deletedAt: String? = null,
    @SerializedName("pivot") val pivot: TagPivot? = null
)
