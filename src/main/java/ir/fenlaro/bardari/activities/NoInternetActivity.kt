/*
 * Shown when the app starts offline. The try-again button rechecks connectivity and, if a network
 * is found, relaunches StartActivity with the original launch extras forwarded; otherwise it shows
 * a short toast and stays on this screen.
 */
package ir.fenlaro.bardari.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.databinding.ActivityNoInternetBinding
import ir.fenlaro.bardari.utils.Utils

open class NoInternetActivity : AppCompatActivity() {

    /**
     * Open so a subclass can supply its own connectivity check.
     */
    protected open fun networkAvailable(): Boolean = Utils.isNetworkConnected(this)

    private lateinit var binding: ActivityNoInternetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoInternetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // دکمه Try Again
        binding.btnTryAgain.setOnClickListener {
            if (networkAvailable()) {
                restartApp()
            } else {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.no_internet_title),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun restartApp() {
        val intent = Intent(this, StartActivity::class.java)
            .addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        // Forwarding through AppLaunchDestination.copy keeps a pending course, tab or week across
        // the restart, and finishing removes this screen from the back stack.
        startActivity(AppLaunchDestination.copy(getIntent(), intent))
        finish()
    }
}
