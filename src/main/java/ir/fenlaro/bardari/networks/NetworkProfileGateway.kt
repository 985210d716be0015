/*
 * Sends profile calls through ApiController and picks the encoding by endpoint: a JSON body for
 * the stage and profile-update URLs, flat string parameters for every other endpoint, and a
 * separate avatar upload.
 */
package ir.fenlaro.bardari.networks

import android.content.Context

import java.io.File
import java.util.HashMap

import org.json.JSONObject

object NetworkProfileGateway : ProfileGateway {
    override fun request(context: Context, endpoint: String, data: JSONObject, callback: ApiController.ServerCallback) {
        // The check is exact string equality, so a matching URL with a trailing slash or a query
        // string falls through to parameter encoding.
        if (endpoint == ApiController.BASE_URL + "profile/stage" || endpoint == ApiController.UPDATE_PROFILE) {
            ApiController.requestWithJsonBody(context, endpoint, data.toString(), callback)
            return
        }
        // optString turns nested objects and arrays into their JSON text, so structure below the
        // top level reaches the server as flat strings.
        val params = HashMap<String, String>()
        val keys = data.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            params[key] = data.optString(key)
        }
        ApiController.request(context, endpoint, params, callback)
    }

    override fun avatar(context: Context, file: File, callback: ApiController.ServerCallback) {
        ApiController.uploadAvatar(context, file, callback)
    }
}
