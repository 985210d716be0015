package ir.fenlaro.bardari.activities.tools.soundtracks

import android.os.Bundle
import android.widget.TextView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.meditations.MeditationPlayerActivity

/** The lullaby player: the meditation player's controls under the soundtrack layout's header. */
class SoundtrackPlayerActivity : MeditationPlayerActivity() {
    override val layout = R.layout.activity_soundtrack_player

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        intent.extras?.getString("SOUNDTRACK_TITLE", null)?.takeIf { it.isNotEmpty() }?.let {
            findViewById<TextView>(R.id.txtItemTitle).text = it
        }
    }
}
