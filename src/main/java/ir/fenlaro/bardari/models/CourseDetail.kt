/*
 * Holds one course's full detail record as Gson builds it from JSON, with each property bound to
 * its JSON key through @SerializedName, so renaming a Kotlin property does not change the key it
 * reads. Nested objects and lists are mapped into the Doctor, Media, CourseTag, Category,
 * CourseFile and Course types. Price and all timestamps stay as the raw strings received.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which Gson uses before it sets fields by reflection. A key missing from the JSON therefore keeps
 * its default: accessType stays "free" and granted stays false. A key sent as an explicit null
 * overwrites that default with null, so callers must still handle null for these two.
 */
data class CourseDetail(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("token")
    val token: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("slug")
    val slug: String? = null,

    @SerializedName("brief")
    val brief: String? = null,

    @SerializedName("access_type")
    val accessType: String? = "free",

    @SerializedName("price")
    val price: String? = null,

    @SerializedName("formatted_price")
    val formattedPrice: String? = null,

    @SerializedName("bazaar_iap")
    val bazaarIap: String? = null,

    @SerializedName("bazaar_sku")
    val bazaarSku: String? = null,

    @SerializedName("sibapp_iap")
    val sibappIap: String? = null,

    @SerializedName("sibapp_sku")
    val sibappSku: String? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("active")
    val active: Boolean? = null,

    @SerializedName("featured")
    val featured: Boolean? = null,

    @SerializedName("duration_minutes")
    val durationMinutes: Int? = null,

    @SerializedName("lessons_count")
    val lessonsCount: Int? = null,

    @SerializedName("level")
    val level: String? = null,

    @SerializedName("language")
    val language: String? = null,

    @SerializedName("users_count")
    val usersCount: Int? = null,

    @SerializedName("status_label")
    val statusLabel: String? = null,

    @SerializedName("doctor_id")
    val doctorId: Int? = null,

    @SerializedName("banner_id")
    val bannerId: Int? = null,

    @SerializedName("video_id")
    val videoId: Int? = null,

    @SerializedName("solar_created")
    val solarCreated: String? = null,

    @SerializedName("deleted_at")
    val deletedAt: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null,

    @SerializedName("doctor")
    val doctor: Doctor? = null,

    @SerializedName("banner")
    val banner: Media? = null,

    @SerializedName("site_banner")
    val site_banner: Media? = null,

    @SerializedName("medium_banner")
    val medium_banner: Media? = null,

    @SerializedName("video")
    val video: Media? = null,

    @SerializedName("tags")
    val tags: List<CourseTag>? = null,

    @SerializedName("categories")
    val categories: List<Category>? = null,

    @SerializedName("files")
    val files: List<CourseFile>? = null,

    @SerializedName("granted")
    val granted: Boolean? = false,

    @SerializedName("related_courses")
    val relatedCourses: List<Course>? = null
)
