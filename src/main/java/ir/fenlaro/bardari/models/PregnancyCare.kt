/*
 * Models a pregnancy care item that Gson fills from JSON, with nested Media, Pivot, Video and
 * Banner types for its files, banner and video. PregnancyCare itself is not Parcelable, but each
 * nested type writes itself to a Parcel by hand and rebuilds itself through its CREATOR. Each
 * reader takes values back in exactly the order the writer put them in. Media adds an int flag
 * before its optional Pivot, so a null pivot survives the round trip.
 */
package ir.fenlaro.bardari.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves null. Note that ageGroup is read
 * from the "group_name" key.
 */
class PregnancyCare(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("brief")
	val brief : String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("group_name")
	val ageGroup : String?,
    @SerializedName("files")
	val files : List<Media>?,
    @SerializedName("banner")
    val banner: Banner?,
    @SerializedName("video")
    val video : Video?) {
    /**
     * Parcels as seven strings in declaration order, then the pivot flag and, if it is present,
     * the Pivot's string.
     */
    class Media(


        @SerializedName("media_token")
        val media_token : String?,
        @SerializedName("media_title")
        val media_title : String?,
        @SerializedName("media_duration")
        val media_duration : String?,
        @SerializedName("media_size")
        val media_size : String?,
        @SerializedName("media_type")
        val media_type : String?,
        @SerializedName("url")
        val url : String?,
        @SerializedName("download")
        val download : String?,
        @SerializedName("pivot")
        val pivot : Pivot?) : Parcelable {
        /**
         * Carries one extra string from the media's "pivot" object, and parcels as that string
         * alone.
         */
        class Pivot(
            @SerializedName("additional_data")
            val additional_data : String?) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(additional_data)
            }

            companion object {
                /**
                 * JvmField exposes CREATOR as a static field, which is where Android looks for a
                 * Parcelable's creator.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<Pivot> = object :
                    Parcelable.Creator<Pivot> {
                    override fun createFromParcel(parcel: Parcel): Pivot {
                        // This read mirrors writeToParcel's single writeString, and a null that
                        // was written comes back as null.
                        return Pivot(parcel.readString())
                    }

                    override fun newArray(size: Int): Array<Pivot?> {
                        return arrayOfNulls(size)
                    }


                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Changing the order of these writes without changing createFromParcel to match would
         * shift every later field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(media_token)
                writeString(media_title)
                writeString(media_duration)
                writeString(media_size)
                writeString(media_type)
                writeString(url)
                writeString(download)
                // A leading 0/1 flag marks whether a Pivot follows
                if (pivot == null){
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The Pivot is written inline into the same parcel with no class name, so the
                    // reader must call Pivot.CREATOR directly instead of a generic readParcelable.
                    pivot.writeToParcel(this, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Media> = object : Parcelable.Creator<Media> {
                override fun createFromParcel(ptl: Parcel): Media {
                    ptl.run {
                        // The seven readString calls pull url and the other strings back in write
                        // order. The int flag then decides whether a Pivot follows: 0 gives null,
                        // and 1 reads the next string as additional_data.
                        return Media(
                            readString(),
                            readString(),
                            readString() ,
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            if (readInt() == 0) null else Pivot.CREATOR.createFromParcel(ptl)
                        )
                    }
                    }
                override fun newArray(size: Int): Array<Media?> {
                    return arrayOfNulls(size)
                }

                }
        }


    }
    /**
     * Parcels as three strings: token, url and thumbnail.
     */
    class Video(
        @SerializedName("media_token")
        val media_token : String?,
        @SerializedName("url")
        val url : String?,
        @SerializedName("url_thumbnail")
        val url_thumbnail : String?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(media_token)
                writeString(url)
                writeString(url_thumbnail)
            }
        }
        companion object {
            @JvmField
            val CREATOR :Parcelable.Creator<Video> = object : Parcelable.Creator<Video>{
                // The reads match writeToParcel's order, so the first string is media_token and
                // the last is url_thumbnail.
                override fun createFromParcel(ptl: Parcel): Video {
                    ptl.run {
                        return Video(
                            readString(),
                            readString(),
                            readString()
                        )
                    }
                }

                override fun newArray(size: Int): Array<Video?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }
    /**
     * Has the same three fields and parcel layout as Video but is a separate type, so the banner
     * and video CREATORs are not interchangeable.
     */
    class Banner(
        @SerializedName("media_token")
        val media_token : String?,
        @SerializedName("url")
        val url : String?,
        @SerializedName("url_thumbnail")
        val url_thumbnail : String?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
           dest.run {
               writeString(media_token)
               writeString(url)
               writeString(url_thumbnail)
           }
        }

        companion object {
            @JvmField
            val CREATOR : Parcelable.Creator<Banner> = object : Parcelable.Creator<Banner>{
                override fun createFromParcel(ptl: Parcel): Banner {
                    ptl.run {
                        // The read order matches writeToParcel: media_token, url, then
                        // url_thumbnail.
                        return Banner(
                            readString(),
                            readString(),
                            readString()
                        )
                    }
                }

                override fun newArray(size: Int): Array<Banner?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
