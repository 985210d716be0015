package ir.fenlaro.bardari.views.tools.checkups

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.tools.ToolPage

/** The checkup screens' page, whose actions are filled unless told otherwise. */
class CheckupPage(context: Context, title: String) : ToolPage(context, title, R.drawable.tools_art_tests, filledActions = true) {
    /** A short rounded notice in the page's lavender. */
    fun pill(value: String): TextView = text(value, 11, u.purple).apply {
        gravity = Gravity.CENTER
        background = u.shape(u.lavender, 14)
        setLineSpacing(u.dp(4).toFloat(), 1f)
        setPadding(u.dp(14), u.dp(10), u.dp(14), u.dp(10))
    }
}
