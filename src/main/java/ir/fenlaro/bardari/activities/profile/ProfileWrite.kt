/*
 * Holds the state of one keyed write: running, or finished with an error, response or notice.
 */
package ir.fenlaro.bardari.activities.profile

import ir.fenlaro.bardari.networks.ApiResponse

data class ProfileWrite(
    val key: String,
    val running: Boolean = true,
    val error: String? = null,
    val response: ApiResponse? = null,
    val notice: String? = null
)
