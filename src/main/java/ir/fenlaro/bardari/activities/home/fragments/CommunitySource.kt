/*
 * Fetches one community feed request with the given parameters, reporting through the callback.
 */
package ir.fenlaro.bardari.activities.home.fragments

import android.content.Context
import ir.fenlaro.bardari.networks.ApiController
import java.util.HashMap

fun interface CommunitySource {
    fun load(context: Context, params: HashMap<String, String>, callback: ApiController.ServerCallback)
}
