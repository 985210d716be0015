/*
 * Toy describes a content item that Gson fills from JSON and that Android passes between
 * components as a Parcelable. Toy.writeToParcel writes its own fields and then asks the nested
 * Media, Banner and Video objects to write theirs into the same Parcel. CREATOR.createFromParcel
 * reads them back by calling each nested CREATOR directly. A Parcel is read by position, so every
 * createFromParcel must consume values in exactly the order its writeToParcel produced them. A
 * nullable non-string value is preceded by an int flag, 0 for null and 1 for present.
 */
package ir.fenlaro.bardari.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

/**
 * Gson sets each property from the JSON key in its SerializedName annotation, so a property name
 * can differ from its key; for example, ageGroup is read from "group_name".
 */
class Toy(
    @field:SerializedName("id") val id: Int?,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("brief") val brief: String?,
    @field:SerializedName("content") val content: String?,
    @field:SerializedName("group_name") val ageGroup:String?,
    @field:SerializedName("files") val files: List<Media>?,
    @field:SerializedName("banner") val banner: Banner?,
    @field:SerializedName("video") val video: Video?,
) : Parcelable {

    /**
     * The layout is the id flag and id, then four strings, then the files flag, count and items,
     * then the banner and video, each behind a flag. For example, id 5 with two files writes 1, 5,
     * the four strings, 1, 2, then both Media records.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Int cannot go through writeInt as null, so a 0 flag tells the reader to
        // return null without reading a value.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // writeString accepts null, so string fields need no presence flag.
        parcel.writeString(title)
        parcel.writeString(brief)
        parcel.writeString(content)
        parcel.writeString(ageGroup)
        if (files == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the items so that the reader knows how many Media records to
            // consume. An empty list writes 1 then 0 and is read back as an empty list, not as
            // null.
            parcel.writeInt(files.size)
            files.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (banner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Nested objects are written inline without any class name, so the reader must call
            // Banner.createFromParcel, not a generic read.
            banner.writeToParcel(parcel, flags)
        }
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
    }

    /**
     * 0 says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Media is one entry of the files list, parcelled as seven strings followed by a flagged
     * Pivot.
     */
    class Media(
        @field:SerializedName("media_token") val media_token: String?,
        @field:SerializedName("media_title") val media_title: String?,
        @field:SerializedName("media_duration") val media_duration: String?,
        @field:SerializedName("media_size") val media_size : String?,
        @field:SerializedName("media_type") val media_type: String?,
        @field:SerializedName("url") val url: String?,
        @field:SerializedName("download") val download: String?,
        @field:SerializedName("pivot") val pivot: Pivot?
    ) : Parcelable {
        /**
         * This order must match the argument order in Media.CREATOR.createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(media_token)
            parcel.writeString(media_title)
            parcel.writeString(media_duration)
            parcel.writeString(media_size)
            parcel.writeString(media_type)
            parcel.writeString(url)
            parcel.writeString(download)
            if (pivot == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                pivot.writeToParcel(parcel, flags)
            }
        }
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Pivot wraps one string, so its parcel form is a single writeString.
         */
        class Pivot(
            @field:SerializedName("additional_data") val additional_data: String?
        ) : Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(additional_data)
            }

            companion object CREATOR : Creator<Pivot> {
                override fun createFromParcel(parcel: Parcel): Pivot {
                    return Pivot(parcel.readString())
                }

                override fun newArray(size: Int): Array<Pivot?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }
        }

        /**
         * Toy.createFromParcel also uses this to read each item of the files list.
         */
        companion object CREATOR : Creator<Media> {

            override fun newArray(size: Int): Array<Media?> {
                return arrayOfNulls(size)
            }

            /**
             * Kotlin evaluates arguments left to right, so the seven reads land in constructor
             * order and the last readInt consumes the pivot flag.
             */
            override fun createFromParcel(parcel: Parcel): Media {
                return Media(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) Pivot.createFromParcel(parcel) else null)
            }

        }
    }


    /**
     * Banner and Video share the same three-string layout, written and read in the same order.
     */
    class Banner(
        @field:SerializedName("media_token") val media_token: String?,
        @field:SerializedName("url") val url: String?,
        @field:SerializedName("url_thumbnail") val url_thumbnail: String?
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(media_token)
            parcel.writeString(url)
            parcel.writeString(url_thumbnail)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Creator<Banner> {
            override fun createFromParcel(parcel: Parcel): Banner {
                return Banner(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Banner?> {
                return arrayOfNulls(size)
            }
        }

    }


    /**
     * Its parcel layout is identical to Banner's, but the two types are not interchangeable when
     * reading.
     */
    class Video(
        @field:SerializedName("media_token") val media_token: String?,
        @field:SerializedName("url") val url: String?,
        @field:SerializedName("url_thumbnail") val url_thumbnail: String?
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(media_token)
            parcel.writeString(url)
            parcel.writeString(url_thumbnail)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                return Video(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }

    }


    companion object CREATOR : Creator<Toy> {
        /**
         * Each readInt()==0 check consumes a flag written by writeToParcel, and arguments run left
         * to right, so the reads follow the write order.
         */
        override fun createFromParcel(parcel: Parcel): Toy {
            return Toy(
                if (parcel.readInt()==0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt()==0) null else ArrayList<Media>().also {list->
                    val size = parcel.readInt()
                    // The range 0..<size excludes size, so size 2 reads items 0 and 1, and size 0
                    // reads nothing.
                    for(i in 0..< size){
                        list.add(Media.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt()==0) null else Banner.createFromParcel(parcel),
                if (parcel.readInt()==0) null else Video.createFromParcel(parcel)
            )
        }

        /**
         * The Parcelable contract needs this for typed arrays; the slots start out null.
         */
        override fun newArray(size: Int): Array<Toy?> {
            return arrayOfNulls(size)
        }
    }
}
