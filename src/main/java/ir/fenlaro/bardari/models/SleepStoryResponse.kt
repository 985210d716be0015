/*
 * Wraps the list of sleep story items found under the JSON key data.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class SleepStoryResponse(
    @SerializedName("data")
    val data: List<SleepStoryItem>? = null
)
