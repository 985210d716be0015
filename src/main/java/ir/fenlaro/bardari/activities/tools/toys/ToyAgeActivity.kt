/*
 * Lets the user pick an age filter and returns the chosen key to the caller as the "toy_age_key"
 * result extra.
 */
package ir.fenlaro.bardari.activities.tools.toys

import android.content.Intent
import android.os.Bundle
import ir.fenlaro.bardari.views.tools.toys.ToyAgeView

open class ToyAgeActivity : ToyActivityBase() {
    lateinit var screen: ToyAgeView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        // Only the first 100 server groups are used, and a missing extra gives an empty list.
        val groups = intent.getStringArrayListExtra("toy_server_groups").orEmpty().take(100)
        screen = ToyAgeView(this, ToyAges.available(groups), intent.getStringExtra("toy_age_key") ?: ToyAges.all.key)
        show(screen.page)
        screen.onSelect = select@{ age ->
            if (!active()) return@select
            setResult(RESULT_OK, Intent().putExtra("toy_age_key", age.key))
            finish()
        }
    }
}
