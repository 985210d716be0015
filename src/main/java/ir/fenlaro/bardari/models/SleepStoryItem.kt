/*
 * Describes one sleep story list entry, each property read from the JSON key named in its
 * annotation.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * The JSON key anthor fills author; as a data class, entries compare by value.
 */
data class SleepStoryItem(
    @SerializedName("cat")
    val cat: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("caption")
    val caption: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("sound")
    val sound: String? = null,

    @SerializedName("time")
    val time: String? = null,

    @SerializedName("anthor")
    val author: String? = null,

    @SerializedName("pru")
    val pru: Int? = 0
)
