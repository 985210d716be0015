package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * One consultation chat message; sender_type is "user" or "doctor", compared case-insensitively.
 */
class Message(
    @SerializedName("sender_type") val sender_type: String? = null,
    @SerializedName("content") val content: String? = null
)
