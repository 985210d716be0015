/*
 * Supplies the default NamesGateway by handing each request's context and callback straight to
 * ApiHelper.getBabyNamesList.
 */
package ir.fenlaro.bardari.activities.tools.names

import android.content.Context
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiHelper

internal object DefaultNamesGateway : NamesGateway {
    override fun request(context: Context, callback: ApiController.ServerCallback) {
        ApiHelper.getBabyNamesList(context, callback = callback)
    }
}
