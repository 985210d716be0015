/*
 * Runs the phone-verification screen: it reads the number from the PHONE extra, takes the one-time
 * code and sends both to ApiController.VERIFY. A two-minute CountDownTimer counts down in the
 * try-again text; when it ends, resendReady turns that text into a link that calls
 * ApiController.RESEND_OTP and restarts the timer on success. Both flows share isLoading, which
 * blocks a second request while one is pending, and needResentCode, which opens the link only
 * after the countdown. A successful verify saves tokens and profile fields in PrefManager, then
 * opens StepperActivity or MainActivity and finishes the task.
 */
package ir.fenlaro.bardari.activities.auth

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.profile.PrivacyPolicyActivity
import ir.fenlaro.bardari.databinding.ActivityVerifyBinding
import ir.fenlaro.bardari.fcm.FcmPushListener
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.providers.LocalAccountStorage
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.utils.authErrorMessage

class VerifyActivity : AppCompatActivity()
{

	private lateinit var binding: ActivityVerifyBinding

	/**
	 * Set only through setLoadingState, and checked by both doVerify and the try-again click.
	 */
	private var isLoading = false

	/**
	 * True only after the countdown ends or a resend returns; false while the timer ticks.
	 */
	var needResentCode = false
	/**
	 * A successful resend cancels and restarts this same instance, and onDestroy cancels it so no
	 * tick touches the binding afterwards.
	 */
	var timer: CountDownTimer? = null

	/**
	 * Stays empty when the PHONE extra is missing; doVerify then sends nothing, and the
	 * description shows a question mark.
	 */
	private var phone = ""

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		binding = ActivityVerifyBinding.inflate(layoutInflater)
		setContentView(binding.root)

		val spannableString = SpannableString(getString(R.string.privacy_hint))
		val colorStart = getColor(R.color.bg_color_start)
		// Colors characters 56 up to, but not including, 70. SpannableString.setSpan throws if the
		// text is shorter than 70 characters, so the privacy_hint string must stay at least that
		// long.
		spannableString.setSpan(ForegroundColorSpan(colorStart),56, 78-8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		binding.txtPrivacyHint.text = spannableString

		intent?.extras?.apply {
			phone = getString("PHONE", "")
		}

		if (phone.isNotEmpty()) {
			binding.txtDescription.text = String.format(
				getString(R.string.verify_description_placeholder),
				phone
			)
		} else {
			binding.txtDescription.text = String.format(
				getString(R.string.verify_description_placeholder),
				"?"
			)
		}

		binding.otpInput.requestFocusOTP()

		startAnimations()

		binding.btnVerify.setOnClickListener {
			val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
			imm.hideSoftInputFromWindow(it.windowToken, 0)

			doVerify()
		}

		binding.txtPrivacyHint.setOnClickListener {
			startActivity(Intent(this, PrivacyPolicyActivity::class.java))
		}

		// 120 000 ms in total, ticking every 1000 ms. The first tick shows about 119, because
		// millisUntilFinished is just under 120 000 and integer division drops the fraction.
		timer = object : CountDownTimer(120 * 1000, 1000)
		{
			override fun onTick(millisUntilFinished: Long)
			{
				if (isFinishing) return

				val remainSeconds = (millisUntilFinished / 1000).toInt()
				// Reached only on a tick with under a second left; it shows the same ready state
				// that resendReady sets.
				if (remainSeconds == 0)
				{
					val retryText = getString(R.string.retry_send_verify_code)
					binding.txtTryAgain.text = retryText
					binding.txtTryAgain.setTypeface(binding.txtTryAgain.typeface, Typeface.BOLD)
					binding.txtTryAgain.setTextColor(getColor(R.color.icon_accent_blue))
					needResentCode = true
				}
				else
				{
					needResentCode = false
					binding.txtTryAgain.visibility = View.VISIBLE

					// The placeholder is filled by a literal replacement of %s, not by
					// String.format, so the resource must contain %s as plain text.
					val retryText =
						getString(R.string.retry_send_verify_code_placeholder).replace(
							"%s", remainSeconds.toString()
						)
					binding.txtTryAgain.text = retryText
				}
			}

			override fun onFinish()
			{
				resendReady()
			}
		}
		timer?.start()

		binding.txtTryAgain.setOnClickListener {
			// Ignores taps while a request is running or while the countdown is still active.
			if (isLoading || !needResentCode) return@setOnClickListener

			needResentCode = false
			setLoadingState(true)

			val body = HashMap<String, String>()
			body["msisdn"] = phone

			ApiController.request(this, ApiController.RESEND_OTP, body,
				object : ApiController.ServerCallback
				{
					override fun onResponse(result: ApiResponse?)
					{
						// A response can arrive after the user has left; returning early keeps the
						// code below from touching a finished activity.
						if (isFinishing || isDestroyed) return
						setLoadingState(false)
						// Runs on every response, so the link becomes tappable again after a
						// failure. On success the branch below clears the flag and restarts the
						// countdown, whose next tick replaces this text.
						resendReady()

						if (result?.status == true)
						{
							// ارسال مجدد نتیجه داده ⇒ تایمر یک دور جدید (۲ دقیقه دیگر)
							// شروع می‌شه و تا اون موقع “تلاش مجدد” نشون داده نمی‌شه.
							needResentCode = false
							timer?.cancel()
							timer?.start()
						}
						else
						{
							// Known error codes get a matching message; any other code, including
							// a null one, falls back to api_error.
							when (val error = result?.error)
							{
								"INTERNAL_ERROR",
								"SERVER_INTERNAL_ERROR",
								"SMS_UNAVAILABLE" ->
									showError(authErrorMessage(this@VerifyActivity, error))
								"INVALID_PHONE_FORMAT" ->
									showError(getString(R.string.phone_number_format_error))
								else ->
									showError(getString(R.string.api_error))
							}
						}
					}

					override fun onFailed(message: String?)
					{
						if (isFinishing || isDestroyed) return
						setLoadingState(false)
						resendReady()
						showError(authErrorMessage(this@VerifyActivity, message))
					}
				})
		}
	}

	/**
	 * Called from the timer's onFinish and after each resend response or failure; it makes the
	 * link bold and accent blue and allows the next tap.
	 */
	internal fun resendReady()
	{
		if (isFinishing || isDestroyed) return

		needResentCode = true
		binding.txtTryAgain.visibility = View.VISIBLE
		binding.txtTryAgain.text = getString(R.string.retry_send_verify_code)
		binding.txtTryAgain.setTypeface(binding.txtTryAgain.typeface, Typeface.BOLD)
		binding.txtTryAgain.setTextColor(getColor(R.color.icon_accent_blue))
	}

	override fun onDestroy()
	{
		timer?.cancel()
		super.onDestroy()
	}

	private fun startAnimations()
	{
		val slideFromTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top)
		val slideFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left)
		val slideFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right)
		val fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
		val bounceIn = AnimationUtils.loadAnimation(this, R.anim.bounce_in)

		binding.btnBackward.apply {
			visibility = View.VISIBLE
			startAnimation(slideFromLeft)
		}

		binding.txtTitle.apply {
			visibility = View.VISIBLE
			startAnimation(slideFromTop)
		}

		binding.txtDescription.apply {
			visibility = View.VISIBLE
			startAnimation(slideFromRight)
		}

		binding.otpInput.apply {
			visibility = View.VISIBLE
			startAnimation(bounceIn)
		}

		binding.txtTryAgain.apply {
			visibility = View.VISIBLE
			startAnimation(fadeIn)
		}

		binding.btnVerify.apply {
			visibility = View.VISIBLE
			startAnimation(fadeIn)
		}

		binding.txtPrivacyHint.apply {
			visibility = View.VISIBLE
			startAnimation(slideFromRight)
		}
	}

	/**
	 * Disables the code input and the verify button and swaps the button label, so no new code can
	 * be typed or submitted until the request returns.
	 */
	internal fun setLoadingState(loading: Boolean)
	{
		isLoading = loading
		binding.btnVerify.isEnabled = !loading
		binding.btnVerify.text = getString(
			if (loading) R.string.loading
			else R.string.btn_submit_code
		)
		binding.otpInput.isEnabled = !loading
	}

	internal fun showError(message: String)
	{
		Toast.makeText(this, message, Toast.LENGTH_LONG).show()
	}

	fun doVerify()
	{
		if (isLoading) return

		val code = binding.otpInput.otp
		// An empty code or a missing phone number never reaches the server; the input is cleared
		// instead.
		if (code.isNullOrEmpty() || phone.isEmpty())
		{
			binding.otpInput.setOTP("")
			showError(getString(R.string.params_required))
			return
		}

		setLoadingState(true)

		val body = HashMap<String, String>()
		body["msisdn"] = phone
		body["code"] = code

		ApiController.request(this, ApiController.VERIFY, body,
			object : ApiController.ServerCallback
			{
				override fun onResponse(result: ApiResponse?)
				{
					if (isFinishing || isDestroyed) return
					setLoadingState(false)

					// A null result is treated as an unknown error. The button was already
					// re-enabled above.
					if (result == null)
					{
						showError(getString(R.string.api_error))
						binding.otpInput.setOTP("")
						return
					}

					if (result.status)
					{
						val accountToken = result.data?.token
						// A success status without a token counts as a failed login, so nothing is
						// saved and the user stays here.
						if (!accountToken.isNullOrEmpty())
						{
							val pref = PrefManager(this@VerifyActivity)
							pref.accountToken = accountToken
							result.data?.socket_token?.let {
								if (it.isNotEmpty())
									pref.socketToken = it
							}

							val profile = result.data?.profile
							var needComplete = false
							if (profile != null)
							{
								val currentStatus = profile.current_status
								// Counts as done when current_status holds non-blank text; for
								// example, "  " gives false. With a null profile this is not
								// written, and the check below reads whatever PrefManager already
								// held.
								pref.isStepperCompleted =
									!currentStatus.isNullOrEmpty() && currentStatus.trim().isNotEmpty()

								if (profile.id != null)
								{
									val accountIdInt = profile.id!!
									pref.accountId = accountIdInt
									LocalAccountStorage.claimLegacyData(this@VerifyActivity, accountIdInt)
								}
								// A missing first name is not stored and sets needComplete, which
								// reaches MainActivity as NEED_COMPLETE_PROFILE; a missing last
								// name is just skipped.
								if (!profile.first_name.isNullOrEmpty())
									pref.accountFirstName = profile.first_name
								else needComplete = true
								if (!profile.last_name.isNullOrEmpty())
									pref.accountLastName = profile.last_name

								pref.accountPremiumExpireDate = profile.premium_expire_date
								pref.accountPremiumExpireDateSolar = profile.solar_premium_expire_date
								pref.accountVIP = profile.is_vip
								pref.accountDiffDays = profile.diff_days
							}
							// Runs after the tokens are saved, whatever the profile contained.
							FcmPushListener.registerCurrentSession(applicationContext)

							val isStepperCompleted = pref.isStepperCompleted
							if (!isStepperCompleted)
							{
								startActivity(
									Intent(this@VerifyActivity, StepperActivity::class.java)
								)
							}
							else
							{
								val mainIntent = Intent(this@VerifyActivity, MainActivity::class.java)
								mainIntent.putExtra("NEED_COMPLETE_PROFILE", needComplete)
								startActivity(mainIntent)
							}
							// Finishes this activity and the ones below it in the task, so Back
							// from the next screen does not return to this flow.
							finishAffinity()
						}
						else
						{
							binding.otpInput.setOTP("")
							showError(getString(R.string.login_failed))
						}
					}
					else
					{
						// Every error branch ends by clearing the input. OTP_INVALID and
						// INVALID_CODE_FORMAT share the login_failed message.
						when (val error = result.error)
						{
							"OTP_EXPIRED" -> showError(getString(R.string.otp_expired))
							"INTERNAL_ERROR",
							"SERVER_INTERNAL_ERROR",
							"SMS_UNAVAILABLE" -> showError(authErrorMessage(this@VerifyActivity, error))
							"INVALID_PHONE_FORMAT" -> showError(getString(R.string.phone_number_format_error))
							"OTP_INVALID" -> showError(getString(R.string.login_failed))
							"INVALID_CODE_FORMAT" -> showError(getString(R.string.login_failed))
							else -> showError(getString(R.string.api_error))
						}
						binding.otpInput.setOTP("")
					}
				}

				override fun onFailed(message: String?)
				{
					// Unlike the resend callbacks, this failure path leaves the resend state as it
					// was.
					if (isFinishing || isDestroyed) return
					setLoadingState(false)
					showError(authErrorMessage(this@VerifyActivity, message))
					binding.otpInput.setOTP("")
				}
			})
	}

}
