/*
 * Shows the meditations screen with a back button that closes it.
 */
package ir.fenlaro.bardari.activities.tools

import android.os.Bundle

import androidx.core.content.ContextCompat

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.databinding.ActivityMeditationsBinding

class MeditationsActivity : ToolsChromeActivity() {

    private lateinit var binding: ActivityMeditationsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skips building the screen when the base class's onCreate has already finished the
        // activity.
        if (isFinishing) return
        binding = ActivityMeditationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Gives this screen its own status bar color after the content is set.
        window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor03)
        binding.btnBackward.setOnClickListener { finish() }
    }
}
