/*
 * Models one week's fetal growth record parsed by Gson, with length and weight kept as strings,
 * just as the JSON gives them.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class FetalGrowth(
    @SerializedName("id") val id: Int,
    @SerializedName("week") val week: Int,
    @SerializedName("length_cm") val lengthCm: String,
    @SerializedName("weight_g") val weightG: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
)
