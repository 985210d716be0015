/*
 * Describes a category decoded from JSON by Gson, with each field bound to its JSON key by
 * @SerializedName; the nested icon and banner types and the list of Course objects come from the
 * same payload.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Every field except selected is a read-only nullable val; selected is a var, so code holding the
 * object can toggle it after decoding, and it is still bound to a "selected" JSON key.
 */
class Category(
        @SerializedName("category_title") val category_title: String?,
        @SerializedName("category_slug") val category_slug: String?,
        @SerializedName("category_brief") val category_brief: String?,
        @SerializedName("solar_created") val solar_created: String?,
        @SerializedName("icon") val icon: CategoryIcon?,
        @SerializedName("banner") val banner: CategoryBanner?,
        @SerializedName("courses") val courses: List<Course>?,
        @SerializedName("selected") var selected: Boolean = false
) {

    /**
     * An icon media reference: a token plus a full URL and a thumbnail URL, all nullable.
     */
    class CategoryIcon(
            @SerializedName("media_token") val media_token: String?,
            @SerializedName("url") val url: String?,
            @SerializedName("url_thumbnail") val url_thumbnail: String?

    )

    /**
     * Same three fields as CategoryIcon, kept as a separate type for the banner.
     */
    class CategoryBanner(
            @SerializedName("media_token") val media_token: String?,
            @SerializedName("url") val url: String?,
            @SerializedName("url_thumbnail") val url_thumbnail: String?

    )
}
