package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/** Response from profile update (nested data). */
data class ProfileUpdateResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("data") val data: ProfileUpdateData?,
    @SerializedName("error") val error: String?
)
