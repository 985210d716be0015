/*
 * Abstracts how names are fetched; results arrive through an ApiController.ServerCallback.
 */
package ir.fenlaro.bardari.activities.tools.names

import android.content.Context

import ir.fenlaro.bardari.networks.ApiController

interface NamesGateway {
    fun request(context: Context, callback: ApiController.ServerCallback)
}
