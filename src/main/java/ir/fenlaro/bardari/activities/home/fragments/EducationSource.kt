/*
 * Starts a request and reports its result through the given ServerCallback; CourseFragment's
 * default fetches courses.
 */
package ir.fenlaro.bardari.activities.home.fragments

import android.content.Context
import ir.fenlaro.bardari.networks.ApiController

fun interface EducationSource {
    fun load(context: Context, callback: ApiController.ServerCallback)
}
