/*
 * Entry point only: unless the base onCreate has already finished it, opens ProfileFlowActivity
 * with the notifications key, then always finishes itself.
 */
package ir.fenlaro.bardari.activities.profile

import android.os.Bundle
import ir.fenlaro.bardari.activities.AccountBoundActivity

class NotificationSettingsActivity : AccountBoundActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isFinishing) ProfileFlowActivity.start(this, "notifications")
        finish()
    }
}
