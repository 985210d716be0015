/*
 * Models one baby-essential item read from JSON by Gson, with its banner, video and attached media
 * files as nested types. The four nested types can be passed through an Android Parcel, but the
 * outer class cannot. Each nested type writes its fields to the parcel in a fixed order, and its
 * CREATOR reads them back in that same order. Media also holds an optional Pivot, so it writes a
 * presence flag before the pivot's own data.
 */
package ir.fenlaro.bardari.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson matches each property to the JSON key in its SerializedName, so ageGroup comes from
 * "group_name". Every property is nullable, so a key missing from the JSON is left null.
 */
class BabyEssential(
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("brief") val brief: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("group_name") val ageGroup: String?,
    @SerializedName("files") val files: List<Media>?,
    @SerializedName("banner") val banner: Banner?,
    @SerializedName("video") val video: Video?
) {
    /**
     * Banner and Video have the same three string fields and the same parcel layout.
     */
    class Banner(
        @SerializedName("media_token") val media_token: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("url_thumbnail") val url_thumbnail: String?
    ) : Parcelable {
        override fun describeContents() = 0
        /**
         * The order written here must match the order of the three readString calls in
         * createFromParcel. Swapping two writes would put each value into the wrong field when it
         * is read back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(media_token)
            dest.writeString(url)
            dest.writeString(url_thumbnail)
        }
        /**
         * Naming the companion CREATOR gives it the static CREATOR field that the Parcelable
         * contract requires.
         */
        companion object CREATOR : Parcelable.Creator<Banner> {
            override fun createFromParcel(parcel: Parcel) = Banner(
                parcel.readString(), parcel.readString(), parcel.readString()
            )
            /**
             * The returned array holds only nulls until the caller fills it.
             */
            override fun newArray(size: Int) = arrayOfNulls<Banner>(size)
        }
    }

    class Video(
        @SerializedName("media_token") val media_token: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("url_thumbnail") val url_thumbnail: String?
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(media_token)
            dest.writeString(url)
            dest.writeString(url_thumbnail)
        }
        companion object CREATOR : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel) = Video(
                parcel.readString(), parcel.readString(), parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<Video>(size)
        }
    }

    /**
     * Holds one attached file. Its seven string fields are parcelled in declaration order, and
     * then the optional pivot follows.
     */
    class Media(
        @SerializedName("media_token") val media_token: String?,
        @SerializedName("media_title") val media_title: String?,
        @SerializedName("media_duration") val media_duration: String?,
        @SerializedName("media_size") val media_size: String?,
        @SerializedName("media_type") val media_type: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("download") val download: String?,
        @SerializedName("pivot") val pivot: Pivot?
    ) : Parcelable {
        /**
         * Pivot writes its one string and has no flag of its own, because Media records whether it
         * is present.
         */
        class Pivot(
            @SerializedName("additional_data") val additional_data: String?
        ) : Parcelable {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(additional_data)
            }
            companion object CREATOR : Parcelable.Creator<Pivot> {
                override fun createFromParcel(parcel: Parcel) = Pivot(parcel.readString())
                override fun newArray(size: Int) = arrayOfNulls<Pivot>(size)
            }
        }
        
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(media_token)
            dest.writeString(media_title)
            dest.writeString(media_duration)
            dest.writeString(media_size)
            dest.writeString(media_type)
            dest.writeString(url)
            dest.writeString(download)
            // A presence flag precedes the optional pivot
            if (pivot == null) {
                // Without this flag, a reader could not tell whether a pivot's data follows.
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                pivot.writeToParcel(dest, flags)
            }
        }
        companion object CREATOR : Parcelable.Creator<Media> {
            /**
             * The seven string reads come first, and then the flag is read. For example, a null
             * pivot writes seven strings and then 0, so the reader gets null and reads nothing
             * more. A present pivot writes 1 followed by its one string.
             */
            override fun createFromParcel(parcel: Parcel) = Media(
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Pivot.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int) = arrayOfNulls<Media>(size)
        }
    }
}
