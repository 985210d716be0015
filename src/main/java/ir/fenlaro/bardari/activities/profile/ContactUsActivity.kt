/*
 * Entry point only: unless the base onCreate already finished it, opens ProfileFlowActivity with
 * the support key, then always finishes.
 */
package ir.fenlaro.bardari.activities.profile

import android.os.Bundle
import ir.fenlaro.bardari.activities.AccountBoundActivity

class ContactUsActivity : AccountBoundActivity() {
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState); if (!isFinishing) ProfileFlowActivity.start(this, "support"); finish() }
}
