/*
 * Collects a phone number, turns its Persian and Arabic-Indic digits into ASCII, and sends it to
 * the login endpoint through ApiController, opening VerifyActivity on success. onCreate connects
 * the login button to doLogin and the privacy hint to PrivacyPolicyActivity. doLogin checks the
 * input and calls setLoadingState(true) to lock the button and field, and every callback path that
 * still has a live screen unlocks them before showing a result. The isLoading flag, shared by
 * doLogin and setLoadingState, makes a second tap do nothing while a request is pending.
 */
package ir.fenlaro.bardari.activities.auth

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.profile.PrivacyPolicyActivity
import ir.fenlaro.bardari.databinding.ActivityLoginBinding
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.utils.authErrorMessage

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Set true just before a request is sent and cleared by the callbacks; doLogin returns at once
     * while it is true.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and inflation so the inflated views pick it up.
        setTheme(R.style.Theme_Fenlaro_Profile)
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val privacyText = getString(R.string.privacy_hint)
        val spannable = SpannableString(privacyText)
        val accent = getColor(R.color.bg_color_start)
        // Colors characters from index 56 up to, not including, index 70 of the privacy string;
        // with the exclusive flags, text inserted at either edge is not colored.
        spannable.setSpan(ForegroundColorSpan(accent), 56, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.txtPrivacyHint.text = spannable

        window.statusBarColor = Color.parseColor("#E8DDF4")
        window.navigationBarColor = Color.parseColor("#EFE8F8")

        binding.btnLogin.setOnClickListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard using the tapped button's window token before the request starts.
            imm.hideSoftInputFromWindow(it.windowToken, 0)
            doLogin()
        }

        binding.txtPrivacyHint.setOnClickListener {
            startActivity(Intent(this, PrivacyPolicyActivity::class.java))
        }
    }

    /**
     * Each view is made visible before its animation starts, and the phone field and the button
     * share the same fadeIn instance.
     */
    private fun startAnimations() {
        val slideInTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top)
        val slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left)
        val slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right)
        val fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)

        binding.txtTitle.apply { visibility = View.VISIBLE; startAnimation(slideInTop) }
        binding.txtDescription.apply { visibility = View.VISIBLE; startAnimation(slideInLeft) }
        binding.edtPhoneNumber.apply { visibility = View.VISIBLE; startAnimation(fadeIn) }
        binding.txtPrivacyHint.apply { visibility = View.VISIBLE; startAnimation(slideInRight) }
        binding.btnLogin.apply { visibility = View.VISIBLE; startAnimation(fadeIn) }
    }

    private fun setLoadingState(loading: Boolean) {
        isLoading = loading
        binding.btnLogin.isEnabled = !loading
        // The loading label comes from resources, while the idle label is a literal string in this
        // line.
        binding.btnLogin.text = if (loading) getString(R.string.loading) else "دریافت کد تأیید"
        binding.edtPhoneNumber.isEnabled = !loading
    }

    fun doLogin() {
        if (isLoading) return

        // trim removes only leading and trailing whitespace. In the mapping below, U+06F0 (1776)
        // minus 1728 gives 48, ASCII '0', and U+0660 (1632) minus 1584 also gives 48; other
        // characters pass through unchanged.
        val rawPhone = binding.edtPhoneNumber.text.toString().trim()
        // Convert Persian and Arabic-Indic digits to ASCII digits
        val phoneNumber = rawPhone.map { ch ->
            when (ch) {
                in '\u06F0'..'\u06F9' -> ch - 1728
                in '\u0660'..'\u0669' -> ch - 1584
                else -> ch
            }
        }.joinToString("")

        if (phoneNumber.isEmpty()) {
            binding.edtPhoneNumber.error = getString(R.string.phone_number_required)
            return
        }

        // This counts characters, not digits, so an 11-character input with inner spaces such as
        // "0912 345 67" passes, while "912345678" (9) is rejected.
        if (phoneNumber.length < 10) {
            binding.edtPhoneNumber.error = getString(R.string.phone_number_format_error)
            return
        }

        // Locks the UI before the call so that repeated taps return early until a callback clears
        // the flag.
        setLoadingState(true)

        val postData = HashMap<String, String>()
        postData["msisdn"] = phoneNumber

        ApiController.request(this, ApiController.LOGIN, postData, object : ApiController.ServerCallback {
            override fun onResponse(apiResponse: ApiResponse?) {
                // A callback can arrive after the screen has closed; it then returns without
                // touching views or clearing the loading state.
                if (isFinishing || isDestroyed) return
                setLoadingState(false)
                if (apiResponse != null) {
                    if (apiResponse.status) {
                        val receivedMsisdn = apiResponse.data?.msisdn
                        // Stores the msisdn returned by the server, which is null when data or
                        // msisdn is missing, while the intent carries the locally normalized
                        // number.
                        PrefManager(this@LoginActivity).accountPhone = receivedMsisdn
                        val intent = Intent(this@LoginActivity, VerifyActivity::class.java)
                        intent.putExtra("PHONE", phoneNumber)
                        startActivity(intent)
                    } else {
                        // Three server codes go through authErrorMessage and one maps to the
                        // format message; any other code, including null, shows the generic
                        // api_error text.
                        when (apiResponse.error) {
                            "INVALID_PHONE_FORMAT" -> binding.edtPhoneNumber.error = getString(R.string.phone_number_format_error)
                            "SMS_UNAVAILABLE", "SERVER_INTERNAL_ERROR", "INTERNAL_ERROR" ->
                                binding.edtPhoneNumber.error = authErrorMessage(this@LoginActivity, apiResponse.error)
                            else -> binding.edtPhoneNumber.error = getString(R.string.api_error)
                        }
                    }
                } else {
                    binding.edtPhoneNumber.error = getString(R.string.api_error)
                }
            }

            // The raw failure message is passed to authErrorMessage, which chooses the text shown
            // under the phone field.
            override fun onFailed(errorMessage: String?) {
                if (isFinishing || isDestroyed) return
                setLoadingState(false)
                binding.edtPhoneNumber.error = authErrorMessage(this@LoginActivity, errorMessage)
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

}
