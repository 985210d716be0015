package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Related pregnancy tool from the tools list, with the same shape as Toy and Game; the JSON key
 * group_name maps to ageGroup, which the list groups by. Only parsed by Gson, so it is not
 * Parcelable. files uses the shared Media model.
 */
class PregnancyTool(
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("brief") val brief: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("group_name") val ageGroup: String?,
    @SerializedName("files") val files: List<Media>?,
    @SerializedName("banner") val banner: Banner?,
    @SerializedName("video") val video: Video?
) {
    class Banner(
        @SerializedName("media_token") val media_token: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("url_thumbnail") val url_thumbnail: String?
    )

    /**
     * Same fields as Banner, kept as a separate type.
     */
    class Video(
        @SerializedName("media_token") val media_token: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("url_thumbnail") val url_thumbnail: String?
    )
}
