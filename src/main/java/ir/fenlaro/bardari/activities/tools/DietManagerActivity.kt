/*
 * Shows the diet manager layout through view binding on top of ToolsChromeActivity, and skips
 * inflation when the base onCreate has already finished the activity.
 */
package ir.fenlaro.bardari.activities.tools

import android.os.Bundle
import ir.fenlaro.bardari.databinding.ActivityDietManagerBinding

class DietManagerActivity : ToolsChromeActivity() {
    private lateinit var binding: ActivityDietManagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        binding = ActivityDietManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
