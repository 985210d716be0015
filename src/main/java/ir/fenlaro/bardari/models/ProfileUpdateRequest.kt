package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

// -- Profile Update Request Model --

data class ProfileUpdateRequest(
    @SerializedName("full_name") val fullName: String,
    @SerializedName("gender") val gender: String,
    @SerializedName("weight") val weight: String,
    @SerializedName("height") val height: String,
    @SerializedName("age") val age: String
)
