/*
 * Puts community networking behind two calls: a request to an endpoint with string parameters, and
 * a file upload that reports integer progress; both answer through ApiController.ServerCallback.
 */
package ir.fenlaro.bardari.networks

import android.content.Context

import java.io.File
import java.util.HashMap

interface CommunityGateway {
    fun request(
        context: Context,
        endpoint: String,
        params: HashMap<String, String>,
        callback: ApiController.ServerCallback
    )

    fun upload(
        context: Context,
        file: File,
        progress: (Int) -> Unit,
        callback: ApiController.ServerCallback
    )
}
