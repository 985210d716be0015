/*
 * A course model that Gson fills from JSON and that can also be passed between Android components
 * as a Parcelable. Course nests Media (with Pivot), Banner, DoctorCourse and Category (with
 * CategoryIcon and CategoryBanner). Each type writes its fields into a Parcel, and its CREATOR
 * rebuilds it by reading those fields back in exactly the same order. Nullable numbers and nested
 * objects are written as a 0/1 presence int and then the value; lists are written as a flag, a
 * size and then each element. The access-type helpers sort a course into free, paid or
 * subscription and check whether it carries a usable price.
 */
package ir.fenlaro.bardari.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The "lead" field also accepts a JSON "brief" key. Constructor defaults only apply when Kotlin
 * code leaves those arguments out. Values that arrive as null are handled by the helper methods
 * below, not by these defaults.
 */
class Course(
    @SerializedName("id") val id: Int?,
    @SerializedName("likes_count") val likes_count: Int? = 0,
    @SerializedName("course_token") val course_token: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("lead", alternate = ["brief"]) val lead: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("access_type") val access_type: String? = "free",
    @SerializedName("bazaar_sku") val bazaar_sku: String?,
    @SerializedName("sibapp_sku") val sibapp_sku: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("solar_created") val solar_created: String?,
    @SerializedName("media") val media: List<Media>?,
    @SerializedName("banner") val banner: Banner?,
    @SerializedName("medium_banner") val medium_banner: Banner?,
    @SerializedName("granted") val granted: Boolean = false,
    @SerializedName("doctor") val doctor: DoctorCourse? = null,
    @SerializedName("categories") val categories: List<Category>? = null
) : Parcelable {
    
    /**
     * A null or empty access_type counts as free, so a course with no access type behaves like a
     * free one. The match is case-sensitive: "FREE" is not free. An unknown value such as
     * "premium" makes isFree, isPaid and isSubscription all return false.
     */
    fun isFree(): Boolean {
        return access_type == "free" || access_type.isNullOrEmpty()
    }
    
    /**
     * Exact, case-sensitive match. Only the literal "paid" returns true.
     */
    fun isPaid(): Boolean {
        return access_type == "paid"
    }
    
    /**
     * Exact, case-sensitive match, like isPaid.
     */
    fun isSubscription(): Boolean {
        return access_type == "subscription"
    }
    
    /**
     * Free courses are never priced, even if price holds "5000". Subscription courses always pass,
     * whatever the price. Paid courses and unknown access types pass only when price parses as an
     * Int above zero.
     */
    fun hasValidPrice(): Boolean {
        return when {
            isFree() -> false
            isSubscription() -> true // Subscription can have null/empty price
            else -> {
                // Examples for the paid branch: "15000" gives true and "0" gives false. "15,000",
                // "12.5" or a value above Int.MAX_VALUE throws NumberFormatException, which is
                // caught and gives false. The isNullOrEmpty check runs first, so toInt is only
                // reached with a non-empty string.
                !price.isNullOrEmpty() && try {
                    price.toInt() > 0
                } catch (e: Exception) {
                    false
                }
            }
        }
    }
    /**
     * Zero means none of the flattened fields are special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0
    
    // Nullable values are written as a 0/1 presence flag followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here must match the argument order in CREATOR.createFromParcel one for
        // one. A field added, removed or moved in only one of the two places shifts every later
        // read and corrupts the rebuilt object.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        if (likes_count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(likes_count)
        }
        dest.writeString(course_token)
        dest.writeString(token)
        dest.writeString(title)
        dest.writeString(slug)
        dest.writeString(lead)
        dest.writeString(content)
        dest.writeString(access_type)
        dest.writeString(bazaar_sku)
        dest.writeString(sibapp_sku)
        dest.writeString(price)
        dest.writeString(solar_created)
        // A null list writes only the 0 flag, while an empty list writes 1 and then a size of 0.
        // The two stay distinct after the round trip. Each Media is written inline, one after
        // another, with no separator.
        if (media == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(media.size)
            for (item in media) {
                item.writeToParcel(dest, flags)
            }
        }
        if (banner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            banner.writeToParcel(dest, flags)
        }
        if (medium_banner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            medium_banner.writeToParcel(dest, flags)
        }
        // granted is non-nullable, so it is stored as a plain 1/0 int with no presence flag. It is
        // read back as "not zero".
        dest.writeInt(if (granted) 1 else 0)
        if (doctor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            doctor.writeToParcel(dest, flags)
        }
        // Same flag, size and elements layout as media, using Category's own writeToParcel for
        // each entry.
        if (categories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(categories.size)
            for (category in categories) {
                category.writeToParcel(dest, flags)
            }
        }
    }
    
    /**
     * Naming the companion CREATOR puts a static CREATOR field on Course, which is where the
     * Parcel framework looks for it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Course> {
        override fun createFromParcel(parcel: Parcel): Course {
            // Kotlin evaluates arguments left to right, so each read consumes the parcel in the
            // order writeToParcel wrote it. In each "flag == 0 ? null : readInt()" the flag is
            // read first, and the value is read only when the flag is 1. Example: id 42 is stored
            // as 1, 42 and comes back as 42, while a null id is stored as a single 0 and uses up
            // only one int.
            return Course(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // The size follows the flag. The list is created with that capacity and filled
                    // by reading exactly size Media records in sequence.
                    val size = parcel.readInt()
                    ArrayList<Media>(size).apply {
                        repeat(size) { add(Media.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else Banner.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Banner.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else DoctorCourse.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    // Mirrors the media branch: read the size, then rebuild that many Category
                    // records in order.
                    val size = parcel.readInt()
                    ArrayList<Category>(size).apply {
                        repeat(size) { add(Category.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }
        
        /**
         * Gives the framework a typed array of nulls to fill with unparcelled courses.
         */
        override fun newArray(size: Int): Array<Course?> = arrayOfNulls(size)
    }
    
    /**
     * Holds one media entry. writeString and readString carry null values on their own, so the
     * seven strings need no presence flag. Only the nested pivot gets one.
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
        override fun describeContents(): Int = 0
        
        /**
         * Seven strings in declaration order, then the optional pivot. The CREATOR below reads
         * them back in this same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(media_token)
            dest.writeString(media_title)
            dest.writeString(media_duration)
            dest.writeString(media_size)
            dest.writeString(media_type)
            dest.writeString(url)
            dest.writeString(download)
            if (pivot == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                pivot.writeToParcel(dest, flags)
            }
        }
        
        /**
         * Reads the seven strings, then the pivot flag, and parses a Pivot only when that flag is
         * 1.
         */
        companion object CREATOR : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel): Media = Media(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Pivot.CREATOR.createFromParcel(parcel)
            )
            
            override fun newArray(size: Int): Array<Media?> = arrayOfNulls(size)
        }
        
        /**
         * free is a nullable Int that defaults to 0 when built from Kotlin without it. When
         * parcelled it gets its own presence flag, so a null stays null after the round trip.
         */
        class Pivot(
            @SerializedName("additional_data") val additional_data: String?,
            @SerializedName("free") val free: Int? = 0
        ) : Parcelable {
            override fun describeContents(): Int = 0
            
            /**
             * additional_data is written first and then the flagged free value. The CREATOR reads
             * them in that same order.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(additional_data)
                if (free == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(free)
                }
            }
            
            companion object CREATOR : Parcelable.Creator<Pivot> {
                override fun createFromParcel(parcel: Parcel): Pivot = Pivot(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
                
                override fun newArray(size: Int): Array<Pivot?> = arrayOfNulls(size)
            }
        }
    }
    
    /**
     * Layout is three strings and no flags, because null strings survive writeString and
     * readString without help.
     */
    class Banner(
        @SerializedName("media_token") val media_token: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("url_thumbnail") val url_thumbnail: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0
        
        /**
         * Field order here must match the three readString calls in the CREATOR below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(media_token)
            dest.writeString(url)
            dest.writeString(url_thumbnail)
        }
        
        companion object CREATOR : Parcelable.Creator<Banner> {
            override fun createFromParcel(parcel: Parcel): Banner = Banner(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            
            override fun newArray(size: Int): Array<Banner?> = arrayOfNulls(size)
        }
    }
    
    /**
     * Every parameter defaults to null, so a DoctorCourse can be built with no arguments. avatar
     * reuses Media's parcel layout, so any change to Media's fields also changes how doctor
     * avatars are written and read.
     */
    class DoctorCourse(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("visits_count") val visits_count: Int? = null,
        @SerializedName("first_name_fa") val first_name_fa: String? = null,
        @SerializedName("last_name_fa") val last_name_fa: String? = null,
        @SerializedName("full_name") val full_name: String? = null,
        @SerializedName("slug") val slug: String? = null,
        @SerializedName("specialization") val specialization: String? = null,
        @SerializedName("brief") val brief: String? = null,
        @SerializedName("bio") val bio: String? = null,
        @SerializedName("about") val about: String? = null,
        @SerializedName("avatar") val avatar: Media? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0
        
        /**
         * Two flagged ints, then eight strings, then the flagged avatar. The CREATOR reads them in
         * this same sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (id == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(id)
            }
            if (visits_count == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(visits_count)
            }
            dest.writeString(first_name_fa)
            dest.writeString(last_name_fa)
            dest.writeString(full_name)
            dest.writeString(slug)
            dest.writeString(specialization)
            dest.writeString(brief)
            dest.writeString(bio)
            dest.writeString(about)
            if (avatar == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                avatar.writeToParcel(dest, flags)
            }
        }
        
        companion object CREATOR : Parcelable.Creator<DoctorCourse> {
            /**
             * The argument order follows writeToParcel: id, visits_count, the eight strings in
             * declaration order, and then the optional avatar.
             */
            override fun createFromParcel(parcel: Parcel): DoctorCourse = DoctorCourse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Media.CREATOR.createFromParcel(parcel)
            )
            
            override fun newArray(size: Int): Array<DoctorCourse?> = arrayOfNulls(size)
        }
    }
    
    /**
     * One category entry: three plain strings followed by an optional icon and an optional banner,
     * each behind its own presence flag.
     */
    class Category(
        @SerializedName("category_title") val category_title: String?,
        @SerializedName("category_slug") val category_slug: String?,
        @SerializedName("category_brief") val category_brief: String?,
        @SerializedName("icon") val icon: CategoryIcon?,
        @SerializedName("banner") val banner: CategoryBanner?
    ) : Parcelable {
        override fun describeContents(): Int = 0
        
        /**
         * The icon flag and data come before the banner flag and data, and createFromParcel reads
         * them in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(category_title)
            dest.writeString(category_slug)
            dest.writeString(category_brief)
            if (icon == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                icon.writeToParcel(dest, flags)
            }
            if (banner == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                banner.writeToParcel(dest, flags)
            }
        }
        
        companion object CREATOR : Parcelable.Creator<Category> {
            /**
             * If icon was null, only its 0 flag is consumed, and the next int read is the banner's
             * flag.
             */
            override fun createFromParcel(parcel: Parcel): Category = Category(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else CategoryIcon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CategoryBanner.CREATOR.createFromParcel(parcel)
            )
            
            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
        
        /**
         * Same three-string layout as Banner, but a separate type with its own CREATOR.
         */
        class CategoryIcon(
            @SerializedName("media_token") val media_token: String?,
            @SerializedName("url") val url: String?,
            @SerializedName("url_thumbnail") val url_thumbnail: String?
        ) : Parcelable {
            override fun describeContents(): Int = 0
            
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(media_token)
                dest.writeString(url)
                dest.writeString(url_thumbnail)
            }
            
            companion object CREATOR : Parcelable.Creator<CategoryIcon> {
                override fun createFromParcel(parcel: Parcel): CategoryIcon = CategoryIcon(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
                
                override fun newArray(size: Int): Array<CategoryIcon?> = arrayOfNulls(size)
            }
        }
        
        /**
         * Also three strings in the same order as CategoryIcon. It is read by its own CREATOR when
         * the category's banner flag is 1.
         */
        class CategoryBanner(
            @SerializedName("media_token") val media_token: String?,
            @SerializedName("url") val url: String?,
            @SerializedName("url_thumbnail") val url_thumbnail: String?
        ) : Parcelable {
            override fun describeContents(): Int = 0
            
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(media_token)
                dest.writeString(url)
                dest.writeString(url_thumbnail)
            }
            
            companion object CREATOR : Parcelable.Creator<CategoryBanner> {
                override fun createFromParcel(parcel: Parcel): CategoryBanner = CategoryBanner(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
                
                override fun newArray(size: Int): Array<CategoryBanner?> = arrayOfNulls(size)
            }
        }
    }
}
