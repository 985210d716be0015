package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Course-file link data; free == 1 marks a lesson open as a free preview, additional_data is the
 * lesson's note.
 */
data class FilePivot(
    @SerializedName("free") val free: Int? = null,
    @SerializedName("additional_data") val additionalData: String? = null
)
