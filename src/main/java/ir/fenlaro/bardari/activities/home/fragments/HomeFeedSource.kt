/*
 * Starts a load given a Context and a nullable week, reporting through ServerCallback.
 */
package ir.fenlaro.bardari.activities.home.fragments

import android.content.Context
import ir.fenlaro.bardari.networks.ApiController

fun interface HomeFeedSource {
    fun load(context: Context, week: Int?, callback: ApiController.ServerCallback)
}
