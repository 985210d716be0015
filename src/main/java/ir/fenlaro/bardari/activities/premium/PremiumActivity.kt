/*
 * Forwards to ProfileFlowActivity with the plans key and closes itself, serving only as an entry
 * point.
 */
package ir.fenlaro.bardari.activities.premium

import android.os.Bundle
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.profile.ProfileFlowActivity

class PremiumActivity : AccountBoundActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hand-off is skipped if the base onCreate already finished the activity.
        if (!isFinishing) ProfileFlowActivity.start(this, "plans")
        finish()
    }
}
