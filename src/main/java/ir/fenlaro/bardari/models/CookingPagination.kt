/*
 * Holds paging state for one page of results, with Gson mapping the snake_case JSON keys onto the
 * camelCase fields.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class CookingPagination(
    val page: Int = 1,
    @SerializedName("per_page")
    val perPage: Int = 20,
    val total: Int = 0,
    @SerializedName("has_more")
    val hasMore: Boolean = false,
    @SerializedName("next_page")
    val nextPage: Int? = null,
)
