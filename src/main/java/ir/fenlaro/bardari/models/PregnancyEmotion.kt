/*
 * Holds one weekly emotion entry mapped by Gson from JSON; every field is nullable and defaults to
 * null.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

class PregnancyEmotion(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("week")
    val week: Int? = null,
    @SerializedName("user_id")
    val user_id: Int? = null,
    @SerializedName("emotion")
    val emotion: String? = null,
    @SerializedName("solar_created")
    val solar_created: String? = null,
    @SerializedName("user")
    val user: User? = null
) {
    /**
     * Nested object read from the user key, with only id and display name.
     */
    class User(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("display_name")
        val display_name: String? = null
    )
}
