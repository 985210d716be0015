/*
 * Turns a server authentication error code into a localized message; the code is trimmed and
 * upper-cased first, so " otp_expired " matches OTP_EXPIRED, while null or unknown codes get
 * api_error.
 */
package ir.fenlaro.bardari.utils

import android.content.Context
import ir.fenlaro.bardari.R
import java.util.Locale

fun authErrorMessage(context: Context, error: String?): String {
    return context.getString(
        when (error?.trim()?.uppercase(Locale.ROOT)) {
            "OTP_EXPIRED" -> R.string.otp_expired
            "SMS_UNAVAILABLE" -> R.string.sms_service_unavailable
            "INVALID_PHONE_FORMAT" -> R.string.phone_number_format_error
            "INVALID_CODE_FORMAT", "OTP_INVALID", "FORCE_LOGOUT" -> R.string.login_failed
            "SERVER_INTERNAL_ERROR", "INTERNAL_ERROR" -> R.string.auth_service_unavailable
            else -> R.string.api_error
        }
    )
}
