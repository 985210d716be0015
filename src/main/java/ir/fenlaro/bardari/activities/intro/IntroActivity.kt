/*
 * Shows a three-page onboarding pager, then records that the intro was completed and opens
 * LoginActivity. onCreate applies the stored night mode, attaches IntroPagerAdapter, sizes the
 * indicator from the adapter's count, and wires the Continue button and theme toggle before
 * starting the entry animations. Both the page listener and the Continue handler treat index 2 as
 * the last page. PrefManager holds the shared state: the theme and the intro-submitted flag.
 */
package ir.fenlaro.bardari.activities.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.auth.LoginActivity
import ir.fenlaro.bardari.databinding.ActivityIntroBinding
import ir.fenlaro.bardari.providers.PrefManager

class IntroActivity : AppCompatActivity() {
    private lateinit var binding: ActivityIntroBinding
    private lateinit var introAdapter: IntroPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val prefManager = PrefManager(this)
        // The theme is applied before inflation so the first layout uses the stored mode; a null
        // preference counts as light.
        applyTheme(prefManager.appTheme ?: "light")

        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        introAdapter = IntroPagerAdapter(this)
        binding.pager.adapter = introAdapter
        binding.pager.currentItem = 0

        binding.indicator.countCircle(introAdapter.count)

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                binding.indicator.setCurrentPage(position)
                // With a count of 3, only position 2 satisfies position + 1 == count and shows
                // lets_go; positions 0 and 1 show next.
                if (position + 1 == introAdapter.count) {
                    binding.btnContinue.text = getString(R.string.lets_go)
                } else {
                    binding.btnContinue.text = getString(R.string.next)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.btnContinue.setOnClickListener {
            val currentItem = binding.pager.currentItem
            // Index 2 is the last of the three pages: from 0 or 1 the pager advances by one, and
            // from 2 the intro flag is saved and login opens.
            if (currentItem < 2) {
                binding.pager.currentItem = currentItem + 1
            } else {
                PrefManager(this).isIntroSubmit = true
                startActivity(Intent(this, LoginActivity::class.java))
                // Finishing keeps the intro off the back stack behind login.
                finish()
            }
        }

        setupThemeToggle()
        startAnimations()
    }

    private fun setupThemeToggle() {
        val prefManager = PrefManager(this)
        val currentTheme = prefManager.appTheme ?: "light"
        updateThemeIcon(currentTheme == "dark")

        binding.btnThemeToggle.setOnClickListener {
            // The preference is read again on each tap instead of reusing currentTheme, so
            // successive taps alternate dark, light, dark; the new value is saved before it is
            // applied.
            val newTheme = if ((prefManager.appTheme ?: "light") == "dark") "light" else "dark"
            prefManager.appTheme = newTheme
            applyTheme(newTheme)
            updateThemeIcon(newTheme == "dark")
        }
    }

    private fun applyTheme(theme: String) {
        val mode = if (theme == "dark") AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        // Sets both the app-wide mode and this activity's local mode; a changed mode can make
        // AppCompat recreate the activity, which runs onCreate again.
        AppCompatDelegate.setDefaultNightMode(mode)
        delegate.setLocalNightMode(mode)
    }

    private fun updateThemeIcon(isDark: Boolean) {
        // The sun shows in dark mode and the moon in light mode, so the icon shows the mode a tap
        // switches to.
        binding.btnThemeToggle.setImageResource(
            if (isDark) R.drawable.ic_sun else R.drawable.ic_moon
        )
    }

    /**
     * Builds each intro page on demand from intro_pager_container; the page view itself is the key
     * object that ViewPager tracks.
     */
    class IntroPagerAdapter(private val context: Context) : PagerAdapter() {

        /**
         * The identity check works because instantiateItem returns the same view it adds to the
         * container.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun getCount(): Int = 3

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The page is inflated with attachToRoot false and added explicitly below, because
            // under the PagerAdapter contract the adapter adds its own page to the container.
            val view = LayoutInflater.from(context).inflate(R.layout.intro_pager_container, container, false) as ViewGroup
            
            val title = view.findViewById<AppCompatTextView>(R.id.txtTitle)
            val description = view.findViewById<AppCompatTextView>(R.id.txtDescription)
            val headerImage = view.findViewById<AppCompatImageView>(R.id.imageIntroHeader)

            when (position) {
                0 -> {
                    headerImage.setImageResource(R.drawable.intro_01)
                    title.text = SpannableString(context.getString(R.string.intro_01_title))
                    description.setText(R.string.intro_01_description)
                }
                1 -> {
                    headerImage.setImageResource(R.drawable.intro_02)
                    title.text = SpannableString(context.getString(R.string.intro_02_title))
                    description.setText(R.string.intro_02_description)
                }
                2 -> {
                    headerImage.setImageResource(R.drawable.intro_03)
                    title.text = SpannableString(context.getString(R.string.intro_03_title))
                    description.setText(R.string.intro_03_description)
                }
            }

            container.addView(view)
            return view
        }
    }

    private fun startAnimations() {
        val slideInFromTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top)
        val slideInFromBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom)
        val fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)

        // Each view is made visible first; then the pager slides in from the top, the indicator
        // fades in and the button slides in from the bottom.
        with(binding.pager) {
            visibility = View.VISIBLE
            startAnimation(slideInFromTop)
        }

        with(binding.indicator) {
            visibility = View.VISIBLE
            startAnimation(fadeIn)
        }

        with(binding.btnContinue) {
            visibility = View.VISIBLE
            startAnimation(slideInFromBottom)
        }
    }
}
