/*
 * Redirects to ProfileFlowActivity's "transactions" section unless already finishing, then always
 * finishes itself.
 */
package ir.fenlaro.bardari.activities.profile

import android.os.Bundle
import ir.fenlaro.bardari.activities.AccountBoundActivity

class TransactionsActivity : AccountBoundActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isFinishing) ProfileFlowActivity.start(this, "transactions")
        finish()
    }
}
