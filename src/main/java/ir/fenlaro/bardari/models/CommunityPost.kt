/*
 * Models a community post decoded by Gson, bundling its author, category, comments, doctor
 * comments and cover image. Only the nested Cover implements Parcelable: it writes its three
 * strings to a Parcel and reads them back in the same order through its CREATOR companion.
 */
package ir.fenlaro.bardari.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The like and dislike counts and the user's reaction flags are vars, so they can be updated in
 * place after decoding; all other fields are read-only.
 */
class CommunityPost(
    @SerializedName("doctor_comments_count") val doctor_comments_count: Int? = null,
    @SerializedName("allow_answer_doctor") val allow_answer_doctor: Boolean? = false,
    @SerializedName("id") val id: Int,
    @SerializedName("user_id") val user_id: Int?,
    @SerializedName("category_id") val category_id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("excerpt") val excerpt: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("created_at") val created_at: String?,
    @SerializedName("author") val author: CommunityAuthor?,
    @SerializedName("category") val category: CommunityCategory?,
    @SerializedName("comments_count") val comments_count: Int?,
    @SerializedName("likes_count") var likes_count: Int?,
    @SerializedName("dislikes_count") var dislikes_count: Int?,
    @SerializedName("views_count") val views_count: Int?,
    @SerializedName("user_has_liked") var user_has_liked: Boolean?,
    @SerializedName("user_has_disliked") var user_has_disliked: Boolean?,
    @SerializedName("comments") val comments: List<CommunityComment>?,
    @SerializedName("doctor_comments") val doctor_comments: List<ir.fenlaro.bardari.models.DoctorComment>?,
    @SerializedName("cover") val cover: Cover?
) {
    class Cover(
        @SerializedName("media_token") val media_token: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("url_thumbnail") val url_thumbnail: String?
    ) : Parcelable {
        /**
         * Cover holds no file descriptors, so it reports no special contents.
         */
        override fun describeContents(): Int = 0
        /**
         * Writes media_token, url and url_thumbnail in that order; createFromParcel reads by
         * position, so changing this order would swap the fields on the way back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(media_token)
            dest.writeString(url)
            dest.writeString(url_thumbnail)
        }
        companion object CREATOR : Parcelable.Creator<Cover> {
            /**
             * Reads the three strings positionally, matching writeToParcel's order, and passes
             * them to the constructor.
             */
            override fun createFromParcel(parcel: Parcel) = Cover(
                parcel.readString(), parcel.readString(), parcel.readString()
            )
            /**
             * Returns an array of the requested size filled with nulls.
             */
            override fun newArray(size: Int) = arrayOfNulls<Cover>(size)
        }
    }
}
