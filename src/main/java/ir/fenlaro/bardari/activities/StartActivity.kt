/*
 * Runs the launch screen. When offline it goes to NoInternetActivity; otherwise it animates the
 * splash and either routes straight away when no token is stored or first fetches the profile
 * through profileGateway. A successful profile response is written into PrefManager before routing
 * to the stepper, main, login or intro screen. Each request snapshots the account id and token,
 * and a callback that arrives after the stored session changed finishes the activity instead of
 * applying the result. The isLoading flag lets only one profile request run at a time, including
 * retries.
 */
package ir.fenlaro.bardari.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import ir.fenlaro.bardari.AppController
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.auth.LoginActivity
import ir.fenlaro.bardari.activities.auth.StepperActivity
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.activities.intro.IntroActivity
import ir.fenlaro.bardari.databinding.ActivityStartBinding
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.networks.NetworkProfileGateway
import ir.fenlaro.bardari.networks.ProfileGateway
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.utils.NotificationScheduler
import ir.fenlaro.bardari.utils.Utils
import org.json.JSONObject

open class StartActivity : AppCompatActivity() {
    private lateinit var binding: ActivityStartBinding
    /**
     * Set before a profile request and cleared only by a callback that still matches the session,
     * so taps during a request are ignored.
     */
    private var isLoading = false
    /**
     * Open so a subclass can substitute the gateway used for the profile request.
     */
    protected open val profileGateway: ProfileGateway = NetworkProfileGateway

    protected open fun networkAvailable(): Boolean = Utils.isNetworkConnected(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MainNavigation.readAppLink(intent)

        // نمایش ورژن
        binding.txtVersion.text = getString(R.string.version_placeholder, Utils.getVersionName(this))

        // بررسی اتصال اینترنت
        if (!networkAvailable()) {
            // The launch intent's extras are forwarded so a deep-link target survives the detour
            // through the offline screen, and the return skips the rest of setup.
            val serviceIntent = Intent(this, NoInternetActivity::class.java)
            startActivity(AppLaunchDestination.copy(intent, serviceIntent))
            finish()
            return
        }

        // شروع انیمیشن‌ها
        startAnimations()

        // شروع دریافت پروفایل (یا هدایت کاربر هنگام عدم وجود توکن)
        val accountToken = PrefManager(this).accountToken
        // With no token, the first two branches of checkUserStatusAndNavigate cannot match, so the
        // user is sent to login or intro without any network call.
        if (accountToken.isNullOrEmpty()) {
            checkUserStatusAndNavigate()
        }else {
            getProfileInfo(this)
        }

        // مدیریت دکمه تلاش مجدد
        binding.btnTryAgain.setOnClickListener {
            // Retry reuses the same request, and the isLoading guard drops taps while one is in
            // flight.
            getProfileInfo(this)
        }
    }

    // دریافت اطلاعات پروفایل
    private fun getProfileInfo(context: Context) {
        if (isLoading) return
        isLoading = true
        // Snapshot of the session at request time, compared against preferences in both callbacks.
        val requestAccount = PrefManager(context).accountId
        val requestToken = PrefManager(context).accountToken

        // پنهان کردن دکمه تلاش مجدد و نمایش اسپینر
        binding.btnTryAgain.visibility = View.GONE
        val params = HashMap<String, Any?>()
        binding.spinKit.visibility = View.VISIBLE

        profileGateway.request(context, ApiController.GET_PROFILE, JSONObject(), object : ApiController.ServerCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    // Callbacks may arrive after the activity is finishing or destroyed, and
                    // returning early avoids touching views that are going away.
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    // If another login or logout changed the stored account while the request ran,
                    // the result belongs to an old session and is dropped.
                    if (!isSameSession(context, requestAccount, requestToken)) {
                        finish()
                        return
                    }
                    isLoading = false
                    binding.spinKit.visibility = View.INVISIBLE

                    val profileId = apiResponse?.data?.profile?.id ?: 0
                    // A profile is accepted only with a positive id that matches the requesting
                    // account, or any positive id when no account id was stored. For example,
                    // stored 0 and profile 57 is accepted and saves 57, while stored 57 and
                    // profile 60 shows the retry button.
                    if (apiResponse?.status == true && profileId > 0 && (requestAccount <= 0 || profileId == requestAccount)) {
                        if (requestAccount <= 0) PrefManager(context).accountId = profileId
                        // ذخیره کلید پرداخت درون‌برنامه‌ای بازار
                        apiResponse.data?.bazaar_iap_token?.takeIf { it.isNotEmpty() }?.let { token ->
                            AppController.iapBazaarRSA = token
                        }
                        // ذخیرهٴ اطلاعات پروفایل
                        apiResponse.data?.profile?.let { pi ->
                            val manager = PrefManager(context)
                            manager.accountPhone = pi.phone_number
                            manager.accountFirstName = pi.first_name
                            manager.accountLastName = pi.last_name
                            manager.accountFullName = pi.full_name
                            manager.accountDisplayName = pi.display_name
                            manager.accountStatus = pi.status
                            manager.accountAvatar = pi.avatar
                            manager.accountPregnancyStartDate = pi.pregnancy_start_date
                            manager.accountPregnancyStartDateSolar = pi.pregnancy_start_date_solar
                            manager.accountPregnancyEndDate = pi.pregnancy_end_date
                            manager.accountPregnancyEndDateSolar = pi.pregnancy_end_date_solar
                            // A missing week or day is stored as 0.
                            manager.accountPregnancyWeek = pi.pregnancy_week ?: 0
                            manager.accountPregnancyDay = pi.pregnancy_day ?: 0
                            manager.accountPremiumExpireDate = pi.premium_expire_date
                            manager.accountPremiumExpireDateSolar = pi.solar_premium_expire_date
                            manager.accountVIP = pi.is_vip
                            manager.accountDiffDays = pi.diff_days
                            // Week notifications are rebuilt only when both notification settings
                            // are on, and only after the new profile fields are saved.
                            if (manager.notificationEnabled && manager.notificationPregnancyWeeks) {
                                NotificationScheduler.cancelPregnancyWeekNotifications(context)
                                NotificationScheduler.schedulePregnancyWeekNotifications(context)
                            }
                        }

                        checkUserStatusAndNavigate()
                    } else {
                        // خطای شبکه یا پاسخ نامعتبر
                        binding.btnTryAgain.visibility = View.VISIBLE
                    }
                }

                override fun onFailed(errorMessage: String?) {
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    if (!isSameSession(context, requestAccount, requestToken)) {
                        finish()
                        return
                    }
                    isLoading = false
                    binding.spinKit.visibility = View.INVISIBLE
                    binding.btnTryAgain.visibility = View.VISIBLE

                    // A forced logout expires the session that made the request, or clears
                    // whatever is stored and opens login when no account id was known. Any other
                    // failure just leaves the retry button visible.
                    if (errorMessage == "FORCE_LOGOUT") {
                        if (requestAccount > 0) AccountSession.expire(context, requestAccount, requestToken)
                        else {
                            PrefManager(context).clearAccountSession()
                            AccountSession.login(context)
                        }
                        finish()
                    }
                }
            })
    }

    /**
     * Both id and token must match, so a re-login to the same account with a new token still
     * counts as a different session.
     */
    private fun isSameSession(context: Context, id: Int, token: String?): Boolean {
        val manager = PrefManager(context)
        return manager.accountId == id && manager.accountToken == token
    }

    // انیمیشن‌های شروع
    private fun startAnimations() {
        // Load animations
        val slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top)
        val fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        val bounceIn = AnimationUtils.loadAnimation(this, R.anim.bounce_in)

        // انیمیشن توضیحات
        with(binding.txtStartDescription) {
            visibility = View.VISIBLE
            startAnimation(slideDown)
        }

        // انیمیشن اسپینر
        with(binding.spinKit) {
            visibility = View.VISIBLE
            startAnimation(fadeIn)
        }

        // انیمیشن نسخه برنامه
        with(binding.txtVersion) {
            visibility = View.VISIBLE
            startAnimation(bounceIn)
        }

    }

    /**
     * The order of the branches sets priority. A stored token sends the user to the stepper until
     * it is completed and then to MainActivity; without a token, the intro-submitted flag picks
     * login over intro. Only the MainActivity route carries the launch intent's course, tab and
     * week extras.
     */
    private fun checkUserStatusAndNavigate() {
        val manager = PrefManager(this)
        val tokenUser = manager.accountToken
        val isIntroSubmit = manager.isIntroSubmit
        val isStepperCompleted = manager.isStepperCompleted

        when {
            // کاربر توکن دارد و مرحلۀ استپر کامل نشده => انتقال به استپر
            !tokenUser.isNullOrEmpty() && !isStepperCompleted -> {
                startActivity(Intent(this, StepperActivity::class.java))
                finish()
            }

            // کاربر توکن دارد و استپر تکمیل شده => انتقال به صفحۀ اصلی
            !tokenUser.isNullOrEmpty() && isStepperCompleted -> {
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity on the back stack
                // instead of stacking a new one.
                val intent = Intent(this, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(AppLaunchDestination.copy(getIntent(), intent))
                finish()
            }

            // کاربر هنوز لاگین نکرده => انتقال به صفحۀ لاگین
            isIntroSubmit -> {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }

            // در سایر موارد => نمایش خوش‌آمدگویی یا انتقال به فلو مرحلۀ اولیه
            else -> {
                startActivity(Intent(this, IntroActivity::class.java))
                finish()
            }
        }
    }

    // انتقال به صفحه معرفی
    fun doSomething() {
        // Opens IntroActivity but, unlike the routes in checkUserStatusAndNavigate, leaves this
        // activity running.
        val introActivity = Intent(this, IntroActivity::class.java)
        startActivity(introActivity)
    }

}
