/*
 * Shows the notifications center layout, with no further behaviour in this activity.
 */
package ir.fenlaro.bardari.activities.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ir.fenlaro.bardari.databinding.ActivityNotificationsCenterBinding

class NotificationsCenterActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNotificationsCenterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
