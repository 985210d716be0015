package ir.fenlaro.bardari.views

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import java.util.Locale

/**
 * The banner pager's context: the caller's theme with a right-to-left layout direction, so the
 * banners page from right to left whatever the device's locale.
 */
class BannerRtlContext(base: Context) : ContextThemeWrapper(base, base.theme) {
    init {
        applyOverrideConfiguration(Configuration().apply { setLayoutDirection(Locale("fa")) })
    }
}
