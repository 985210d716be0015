package ir.fenlaro.bardari.views.profile

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.providers.PrefManager

/**
 * The membership card on the profile home. It reads the subscription state from PrefManager each
 * time it is attached, so returning to the home shows the latest state; a tap anywhere on the card
 * or its button calls onClick.
 */
class ProfileMembershipCardView(context: Context, private val onClick: () -> Unit) : FrameLayout(context) {
    private val profileUi = ProfileUi(context)
    private val educationUi = profileUi.u
    private val title = profileUi.text("عضویت ویژه آوند", 17, true, Color.WHITE)
    private val status = profileUi.text("", 11, color = Color.parseColor("#E8DDF4"))
    private val remaining = educationUi.badge("")
    private val action = profileUi.button("مشاهده طرح‌های اشتراک") { onClick() }

    init {
        minimumHeight = educationUi.dp(168)
        background = educationUi.shape(educationUi.purple, 20)
        clipToOutline = true
        addView(profileUi.image(R.drawable.profile_art_my_subscription_membership_no_text).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }, LayoutParams(-1, -1))
        val content = educationUi.column().apply {
            setPadding(educationUi.dp(20), educationUi.dp(20), educationUi.dp(20), educationUi.dp(16))
        }
        content.addView(title, educationUi.lp())
        status.setLineSpacing(educationUi.dp(4).toFloat(), 1f)
        content.addView(status, educationUi.lp(marginTop = 8))
        content.addView(remaining, LinearLayout.LayoutParams(-2, -2).apply {
            topMargin = educationUi.dp(10)
            gravity = Gravity.RIGHT
        })
        content.addView(action, educationUi.lp(marginTop = 14))
        addView(content, LayoutParams(-1, -2))
        isFocusable = true
        setOnClickListener { onClick() }
        render()
    }

    /**
     * Rewrites every field from the stored account, so a cleared VIP flag goes back to the
     * invitation text.
     */
    fun render(pref: PrefManager = PrefManager(context)) {
        val vip = pref.accountVIP
        val expiry = pref.accountPremiumExpireDateSolar?.takeIf { it.isNotBlank() }
        val days = pref.accountDiffDays
        status.text = when {
            vip && expiry != null -> "اشتراک ویژه فعال است تا ${educationUi.fa(expiry)}"
            vip -> "اشتراک ویژه برای این حساب فعال است."
            else -> "یک اشتراک، همراهی کامل‌تر\nدر مسیر مادر و کودک"
        }
        // The days badge appears only for an active membership with days still left.
        remaining.text = if (vip && days > 0) "${educationUi.fa(days)} روز باقی‌مانده" else ""
        remaining.visibility = if (vip && days > 0) VISIBLE else GONE
        action.text = if (vip) "تمدید یا مدیریت اشتراک" else "مشاهده طرح‌های اشتراک"
        contentDescription = "عضویت ویژه آوند، ${status.text}"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        render()
    }
}
