/*
 * Maps a game record and its nested media, banner and video from JSON through Gson names, and
 * makes each type Parcelable so a game can be passed between Android components. Each type's
 * writeToParcel writes its fields in a fixed order, and its Parcel constructor reads them back in
 * that same order. A nullable non-string field is preceded by an int flag, 1 when present and 0
 * when null, and its data follows only when the flag is 1. Nested objects are written inline with
 * no type tag, so the reading side calls their Parcel constructors directly, and any change to one
 * side must be mirrored on the other.
 */
package ir.fenlaro.bardari.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Game(
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("brief") val brief: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("group_name") val ageGroup: String?,
    @SerializedName("files") val files: List<Media>?,
    @SerializedName("banner") val banner: Banner?,
    @SerializedName("video") val video: Video?
) : Parcelable {

    /**
     * Example: a null id is written as flag 0 with no value, so this branch returns null and the
     * next read, title, lines up with the first string written.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // The size is read first, then the lambda builds Media(parcel) once per index in
            // order, so records come back in list order; an empty list arrives as flag 1 with size
            // 0 and stays distinct from null.
            MutableList(parcel.readInt()) { Media(parcel) }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            Banner(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            Video(parcel)
        } else {
            null
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings need no flag because writeString records null itself, but id is an Int and needs
        // this marker before its value.
        dest.writeInt(id?.let { 1 } ?: 0)
        id?.also { dest.writeInt(it) }
        dest.writeString(title)
        dest.writeString(brief)
        dest.writeString(content)
        dest.writeString(ageGroup)
        // Writes the flag, then the count, then each Media inline, matching the count-then-records
        // read in the constructor.
        dest.writeInt(files?.let { 1 } ?: 0)
        files?.also {
            dest.writeInt(it.size)
            it.forEach { file -> file.writeToParcel(dest, flags) }
        }
        dest.writeInt(banner?.let { 1 } ?: 0)
        // Only the body is written, with no class name, which is why reading depends on the
        // constructor calling Banner(parcel) at this exact position.
        banner?.writeToParcel(dest, flags)
        dest.writeInt(video?.let { 1 } ?: 0)
        video?.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Android recreates instances through a static CREATOR field, and naming the companion CREATOR
     * supplies it.
     */
    companion object CREATOR : Parcelable.Creator<Game> {
        override fun createFromParcel(parcel: Parcel): Game = Game(parcel)
        override fun newArray(size: Int): Array<Game?> = arrayOfNulls(size)
    }


    /**
     * Stored as seven strings in declared order followed by a flagged Pivot.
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
    ): Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                Pivot(parcel)
            } else {
                null
            }
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The array order must match the seven readString calls in the constructor, or the
            // values shift into the wrong fields.
            arrayOf(
                media_token, media_title, media_duration,
                media_size, media_type, url, download
            ).forEach { dest.writeString(it) }
            dest.writeInt(pivot?.let { 1 } ?: 0)
            pivot?.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel): Media = Media(parcel)
            override fun newArray(size: Int): Array<Media?> = arrayOfNulls(size)
        }


        /**
         * Holds a single string, so no presence flag is needed.
         */
        class Pivot(@SerializedName("additional_data") val additional_data: String?): Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readString()
            )

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(additional_data)
            }

            override fun describeContents(): Int  = 0

            companion object CREATOR : Parcelable.Creator<Pivot> {
                override fun createFromParcel(parcel: Parcel): Pivot = Pivot(parcel)
                override fun newArray(size: Int): Array<Pivot?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Three strings and no flags, with the same layout as Video.
     */
    class Banner(
        @SerializedName("media_token") val media_token: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("url_thumbnail") val url_thumbnail: String?
    ): Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            arrayOf(media_token, url, url_thumbnail).forEach { dest.writeString(it) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Banner> {
            override fun createFromParcel(parcel: Parcel): Banner = Banner(parcel)
            override fun newArray(size: Int): Array<Banner?> = arrayOfNulls(size)
        }
    }

    class Video(
        @SerializedName("media_token") val media_token: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("url_thumbnail") val url_thumbnail: String?
    ): Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            arrayOf(media_token, url, url_thumbnail).forEach { dest.writeString(it) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video = Video(parcel)
            override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
        }
    }
}
