package ir.fenlaro.bardari.activities.profile

import androidx.activity.ComponentActivity
import ir.fenlaro.bardari.activities.course.bazaarPurchase
import ir.fenlaro.bardari.models.PremiumPackage
import ir.fenlaro.bardari.networks.MarketGateway
import ir.fenlaro.bardari.networks.PoolakeyMarketGateway

/**
 * Buys or restores a subscription package through Cafe Bazaar, over the flow courses use
 * (bazaarPurchase). While the market flow runs, model.paymentBusy is true; the receipt is then
 * stored with rememberPurchase and handed to verifyPurchase, whose result reaches the activity
 * through model.write.
 */
internal class ProfileBilling(
    private val activity: ProfileFlowActivity,
    private val market: MarketGateway = PoolakeyMarketGateway(activity as ComponentActivity),
) {
    private val model: ProfileModel get() = activity.model
    private var closed = false

    /**
     * Every async callback re-checks this, since the screen or the account can end while a
     * network or market call is in flight.
     */
    private fun alive() = !closed && !activity.isFinishing && !activity.isDestroyed && model.active()

    fun purchase(item: PremiumPackage, restoreOnly: Boolean = false) {
        if (!alive()) return
        // A running write or payment means a flow is already in progress; a second one is never
        // started.
        if (model.busy()) return
        // A receipt still waiting for the server is verified again instead of paying twice.
        if (model.pendingPurchase() != null) {
            model.verifyPurchase()
            return
        }
        val sku = item.bazaar_sku
        val packageToken = item.package_token
        if (sku.isNullOrBlank() || packageToken.isNullOrBlank()) {
            activity.error("خرید این طرح اکنون در دسترس نیست؛ طرح دیگری انتخاب کن.")
            return
        }
        model.paymentBusy.value = true
        bazaarPurchase(
            activity, model.gateway, market, ::alive, sku,
            // Binds the purchase to this owner and package, so a purchase made for another account
            // or package never matches.
            "fenlaro:${model.owner}:$packageToken", packageToken, "این طرح", restoreOnly,
            // Reported only while this flow still waits on the market and no receipt is pending,
            // so it never replaces a purchase being verified.
            { !closed && model.paymentBusy.value && model.pendingPurchase() == null },
            ::finish,
        ) { accept(packageToken, it) }
    }

    private fun accept(packageToken: String, receipt: String) {
        if (!model.active()) return
        // The receipt is stored before verify runs. If storing throws, the user is sent to
        // restore, which looks the purchase up again from owned purchases.
        try {
            model.rememberPurchase(packageToken, receipt)
        } catch (_: Exception) {
            finish("رسید روی دستگاه ذخیره نشد؛ از بازیابی خریدهای کافه‌بازار دوباره تلاش کن.")
            return
        }
        finish()
        model.verifyPurchase()
        // When verification could not start (another write holds the model), the page is rebuilt
        // so the pending-purchase notice and its re-check button appear.
        if (model.write.value?.key != "purchase" && !activity.isFinishing && !activity.isDestroyed) activity.render()
    }

    /**
     * Clears paymentBusy and shows the message, if any. Ignored once the account has changed.
     */
    private fun finish(message: String? = null) {
        if (!model.active()) return
        model.paymentBusy.value = false
        if (message != null && !closed && !activity.isFinishing && !activity.isDestroyed) activity.error(message)
    }

    fun close() {
        closed = true
        market.close()
        // A flow cut off by close never reports back, so its busy flag is released here.
        model.paymentBusy.value = false
    }
}
