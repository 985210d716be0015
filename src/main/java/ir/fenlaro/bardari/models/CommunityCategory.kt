package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Community topic. id is a non-null Int, so a missing id reads as 0, which the composer treats as
 * no category chosen.
 */
class CommunityCategory(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?
)
