/*
 * Holds one media file record as Gson reads it, with each snake_case JSON key mapped to a
 * camelCase property through SerializedName.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so an absent key stays null; size, duration and
 * timestamps are kept as raw strings.
 */
data class CourseFile(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("media_token") val mediaToken: String? = null,
    @SerializedName("media_title") val mediaTitle: String? = null,
    @SerializedName("media_path") val mediaPath: String? = null,
    @SerializedName("media_size") val mediaSize: String? = null,
    @SerializedName("media_duration") val mediaDuration: String? = null,
    @SerializedName("media_type") val mediaType: String? = null,
    @SerializedName("solar_created") val solarCreated: String? = null,
    @SerializedName("deleted_at") val deletedAt: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("url_thumbnail") val urlThumbnail: String? = null,
    @SerializedName("download") val download: String? = null,
    @SerializedName("pivot") val pivot: FilePivot? = null
)
