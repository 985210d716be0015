/*
 * Single-method fun interface, so a lambda can supply it; load answers through the supplied
 * ServerCallback.
 */
package ir.fenlaro.bardari.activities.home.fragments

import android.content.Context
import ir.fenlaro.bardari.networks.ApiController

fun interface ToolsConfigSource {
    fun load(context: Context, callback: ApiController.ServerCallback)
}
