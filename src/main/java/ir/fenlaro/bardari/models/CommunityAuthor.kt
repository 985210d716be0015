/*
 * Holds a community author's id, display name, and post and like totals, decoded from JSON by
 * Gson.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

class CommunityAuthor(
    @SerializedName("id") val id: Int,
    @SerializedName("display_name") val display_name: String?,
    @SerializedName("total_posts") val total_posts: Int?,
    @SerializedName("total_likes") val total_likes: Int?
)
