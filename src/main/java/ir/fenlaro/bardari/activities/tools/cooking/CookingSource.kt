/*
 * Declares the calls the cooking screens use to fetch a recipe list page, the filter options and
 * one recipe's detail.
 */
package ir.fenlaro.bardari.activities.tools.cooking

import android.content.Context

import ir.fenlaro.bardari.networks.ApiController

interface CookingSource { fun list(context: Context, target: String?, meal: String, page: Int, callback: ApiController.ServerCallback); fun filters(context: Context, callback: ApiController.ServerCallback); fun detail(context: Context, id: Long, callback: ApiController.ServerCallback) }
