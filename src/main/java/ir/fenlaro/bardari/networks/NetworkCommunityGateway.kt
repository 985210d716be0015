/*
 * Implements CommunityGateway as a stateless singleton that passes each call unchanged to
 * ApiController. request goes to ApiController.request and upload goes to
 * ApiController.uploadCover, so every community upload is sent as a cover upload.
 */
package ir.fenlaro.bardari.networks

import android.content.Context

import java.io.File
import java.util.HashMap

object NetworkCommunityGateway : CommunityGateway {
    override fun request(
        context: Context,
        endpoint: String,
        params: HashMap<String, String>,
        callback: ApiController.ServerCallback
    ) {
        ApiController.request(context, endpoint, params, callback)
    }

    override fun upload(
        context: Context,
        file: File,
        progress: (Int) -> Unit,
        callback: ApiController.ServerCallback
    ) {
        ApiController.uploadCover(context, file, progress, callback)
    }
}
