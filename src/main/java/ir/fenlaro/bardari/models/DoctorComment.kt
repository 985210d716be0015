/*
 * Models a doctor's comment parsed by Gson: text, creation time and premium flags, with the author
 * and an optional voice recording nested as inner classes that Gson fills from the author and
 * voice objects.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Several parameters lack defaults, so Kotlin makes no no-argument constructor and the declared
 * defaults apply only when the object is built in code.
 */
class DoctorComment(
    @SerializedName("can_play") val can_play: Boolean? = null,
    @SerializedName("id") val id: Int,
    @SerializedName("content") val content: String?,
    @SerializedName("need_premium") val need_premium: Boolean? = false,
    @SerializedName("created_at") val created_at: String?,
    @SerializedName("author") val author: DoctorAuthor?,
    @SerializedName("voice") val voice: VoiceMedia?
) {
    /**
     * The author's avatar arrives as a plain string.
     */
    class DoctorAuthor(
        @SerializedName("id") val id: Int?,
        @SerializedName("slug") val slug: String?,
        @SerializedName("first_name_fa") val first_name_fa: String?,
        @SerializedName("last_name_fa") val last_name_fa: String?,
        @SerializedName("full_name") val full_name: String?,
        @SerializedName("specialization") val specialization: String?,
        @SerializedName("avatar") val avatar: String?
    )

    class VoiceMedia(
        @SerializedName("media_duration") val media_duration: String? = null,
        @SerializedName("id") val id: Int?,
        @SerializedName("media_token") val media_token: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("media_type") val media_type: String?,
        @SerializedName("media_size") val media_size: Long?
    )
}
