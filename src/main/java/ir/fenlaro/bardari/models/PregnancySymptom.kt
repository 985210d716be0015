/*
 * Holds one week's symptom mapped by Gson from JSON; id and week are non-nullable, while video and
 * banner default to null.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

class PregnancySymptom(
    @SerializedName("id")
    val id: Int,
    @SerializedName("week")
    val week: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("video")
    val video: PregnancySymptomMedia? = null,
    @SerializedName("banner")
    val banner: PregnancySymptomMedia? = null
)
