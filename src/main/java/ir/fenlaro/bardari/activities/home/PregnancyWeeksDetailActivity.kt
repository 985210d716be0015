/*
 * Shows the pregnancy weeks detail screen from its view binding: the back button finishes the
 * activity, while the subscribe button opens PremiumActivity on top and leaves this screen in the
 * back stack.
 */
package ir.fenlaro.bardari.activities.home

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.databinding.ActivityPregnancyWeeksDetailBinding

class PregnancyWeeksDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPregnancyWeeksDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPregnancyWeeksDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBackward.setOnClickListener { finish() }
        binding.btnSubscribe.setOnClickListener {
            startActivity(Intent(this, PremiumActivity::class.java))
        }
    }
}
