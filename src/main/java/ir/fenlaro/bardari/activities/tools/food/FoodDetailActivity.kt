/*
 * Opens the shared guide-detail screen in food mode. The subclass only flips the parent's foods
 * flag, and start packs one food's fields into intent extras under fixed string keys, which the
 * parent screen is expected to read back.
 */
package ir.fenlaro.bardari.activities.tools.food

import android.content.Context
import android.content.Intent

import ir.fenlaro.bardari.activities.tools.design.GuideDetailActivity

class FoodDetailActivity : GuideDetailActivity() {
    override val foods = true

    companion object {
        fun start(context: Context, foodName: String, foodDescription: String, foodBannerUrl: String?,
                  foodAgeGroup: String, foodRecipe: String, foodVideoUrl: String? = null) {
            // Banner and video URLs may be null; putExtra still stores each key, just with a null
            // value.
            context.startActivity(Intent(context, FoodDetailActivity::class.java)
                .putExtra("FOOD_NAME", foodName)
                .putExtra("FOOD_DESCRIPTION", foodDescription)
                .putExtra("FOOD_BANNER_URL", foodBannerUrl)
                .putExtra("FOOD_AGE_GROUP", foodAgeGroup)
                .putExtra("FOOD_RECIPE", foodRecipe)
                .putExtra("FOOD_VIDEO_URL", foodVideoUrl))
        }
    }
}
