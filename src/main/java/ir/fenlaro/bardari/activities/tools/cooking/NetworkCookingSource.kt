/*
 * Implements those calls as server requests through ApiController, with each reply passed
 * unchanged to the caller's callback.
 */
package ir.fenlaro.bardari.activities.tools.cooking

import android.content.Context

import ir.fenlaro.bardari.networks.ApiController

object NetworkCookingSource : CookingSource {
    /**
     * Always sends meal_code and page, with a fixed page size of 20. target_code is added only
     * when the target is not null or blank.
     */
    override fun list(context: Context, target: String?, meal: String, page: Int, callback: ApiController.ServerCallback) { val data = hashMapOf("meal_code" to meal, "page" to page.toString(), "per_page" to "20"); target?.ifBlank { null }?.let { data["target_code"] = it }; ApiController.request(context, ApiController.TOOLS_COOKING_LIST, data, callback) }
    override fun filters(context: Context, callback: ApiController.ServerCallback) = ApiController.request(context, ApiController.TOOLS_COOKING_FILTERS, hashMapOf(), callback)
    /**
     * The recipe id is sent as its decimal string.
     */
    override fun detail(context: Context, id: Long, callback: ApiController.ServerCallback) = ApiController.request(context, ApiController.TOOLS_COOKING_SINGLE, hashMapOf("recipe_id" to id.toString()), callback)
}
