// Stand-in for the OTPTextView library (no registry serves it): one numeric input for the
// one-time code, with the members the verify screen calls.
package com.otpview

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText

class OTPTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val input = AppCompatEditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        gravity = Gravity.CENTER
    }

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    val otp: String?
        get() = input.text?.toString()

    fun setOTP(value: String) {
        input.setText(value)
    }

    fun requestFocusOTP() {
        input.requestFocus()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        input.isEnabled = enabled
    }
}
