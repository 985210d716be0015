/*
 * Gson maps a main-feed payload with six sections onto these classes. Each section is an ActinData
 * block paired with a Boolean *_activity flag. Each block holds week, text, numeric icon, banner
 * and video ids, and optional nested Media objects for the same three slots.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Every content field is non-null and has no default, so this class has no no-argument
 * constructor. The six *_activity flags default to false, and a flag missing from the JSON also
 * reads as false.
 */
class MainFeedAction(
    @SerializedName("test")
    val test: ActinData,

    @SerializedName("test_activity")
    val test_activity: Boolean = false,

    @SerializedName("mother_body_change")
    val mother_body_change: ActinData,

    @SerializedName("mother_body_change_activity")
    val mother_body_change_activity: Boolean = false,

    @SerializedName("care")
    val care: ActinData,

    @SerializedName("care_activity")
    val care_activity: Boolean = false,

    @SerializedName("supplement")
    val supplement: ActinData,

    @SerializedName("supplement_activity")
    val supplement_activity: Boolean = false,

    @SerializedName("mother_advice")
    val mother_advice: ActinData,

    @SerializedName("mother_advice_activity")
    val mother_advice_activity: Boolean = false,

    @SerializedName("father_advice")
    val father_advice: ActinData,

    @SerializedName("father_advice_activity")
    val father_advice_activity: Boolean = false,

    ) {
    /**
     * Every property is nullable with a null default, so Kotlin emits a no-argument constructor
     * and any key absent from the JSON stays null. The *_id integers and the matching Media
     * objects are mapped independently, and nothing here keeps them consistent.
     */
    class ActinData(
        @SerializedName("week")
        val week: Int? = null,

        @SerializedName("header")
        val header: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("description")
        val description: String? = null,

        @SerializedName("icon_id")
        val icon_id: Int? = null,

        @SerializedName("banner_id")
        val banner_id: Int? = null,

        @SerializedName("video_id")
        val video_id: Int? = null,

        @SerializedName("icon")
        val icon: Media? = null,

        @SerializedName("banner")
        val banner: Media? = null,

        @SerializedName("video")
        val video: Media? = null,
    ) {
        /**
         * Size, duration and every timestamp stay raw strings, so callers must parse them before
         * doing arithmetic or date handling.
         */
        class Media(
            @SerializedName("id")
            val id: Int? = null,

            @SerializedName("media_token")
            val mediaToken: String? = null,

            @SerializedName("media_title")
            val mediaTitle: String? = null,

            @SerializedName("media_path")
            val mediaPath: String? = null,

            @SerializedName("media_size")
            val mediaSize: String? = null,

            @SerializedName("media_duration")
            val mediaDuration: String? = null,

            @SerializedName("media_type")
            val mediaType: String? = null,

            @SerializedName("solar_created")
            val solarCreated: String? = null,

            @SerializedName("deleted_at")
            val deletedAt: String? = null,

            @SerializedName("created_at")
            val createdAt: String? = null,

            @SerializedName("updated_at")
            val updatedAt: String? = null,

            @SerializedName("url")
            val url: String? = null,

            @SerializedName("url_thumbnail")
            val urlThumbnail: String? = null,

            @SerializedName("download")
            val download: String? = null
        )
    }
}
