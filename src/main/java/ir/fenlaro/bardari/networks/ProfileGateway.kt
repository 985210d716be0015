/*
 * Declares profile networking: posting JSON to an endpoint and uploading an avatar file, both
 * reporting through ServerCallback.
 */
package ir.fenlaro.bardari.networks

import android.content.Context
import org.json.JSONObject
import java.io.File

interface ProfileGateway {
    fun request(context: Context, endpoint: String, data: JSONObject, callback: ApiController.ServerCallback)
    fun avatar(context: Context, file: File, callback: ApiController.ServerCallback)
}
