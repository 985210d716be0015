/*
 * Vaccine detail screen built on the generic guide detail screen with foods set to false; start()
 * packs name, description, age group, content and optional banner and video URLs into VACCINE_*
 * extras.
 */
package ir.fenlaro.bardari.activities.tools

import android.content.Context
import android.content.Intent
import ir.fenlaro.bardari.activities.tools.design.GuideDetailActivity

class VaccineDetailActivity : GuideDetailActivity() {

    override val foods = false

    companion object {
        fun start(
            context: Context,
            vaccineName: String,
            vaccineDescription: String,
            vaccineBannerUrl: String?,
            vaccineAgeGroup: String,
            vaccineContent: String,
            vaccineVideoUrl: String? = null
        ) {
            // A null banner or video URL is still put, so that key exists with a null value.
            context.startActivity(
                Intent(context, VaccineDetailActivity::class.java)
                    .putExtra("VACCINE_NAME", vaccineName)
                    .putExtra("VACCINE_DESCRIPTION", vaccineDescription)
                    .putExtra("VACCINE_BANNER_URL", vaccineBannerUrl)
                    .putExtra("VACCINE_AGE_GROUP", vaccineAgeGroup)
                    .putExtra("VACCINE_CONTENT", vaccineContent)
                    .putExtra("VACCINE_VIDEO_URL", vaccineVideoUrl)
            )
        }
    }
}
