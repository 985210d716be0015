package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Response for profile get (nested { "data": { "profile": ... } })
 */
data class ProfileGetResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("data") val data: ProfileGetData?,
    @SerializedName("error") val error: String?
)
