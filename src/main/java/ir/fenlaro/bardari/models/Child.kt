package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Data class representing a child.
 * Timestamps are kept as raw strings.
 */
data class Child(
    @SerializedName("id") val id: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("gender") val gender: Int,
    @SerializedName("birth_date") val birthDate: BirthDate,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
)
