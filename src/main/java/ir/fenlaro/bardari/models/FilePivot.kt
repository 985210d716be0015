package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Course-file link data; free == 1 marks a lesson open as a free preview.
 */
data class FilePivot(
    @SerializedName("free") val free: Int? = null
)
