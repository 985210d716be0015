/*
 * Connects the course detail screen to Cafe Bazaar billing through Poolakey. `purchase` checks
 * that the screen and model are still usable and that `model.begin()` allows a new flow. It then
 * hands off to `bazaarPurchase`, which reads the Poolakey key from the profile, connects, looks
 * for an owned purchase and, unless `restoreOnly`, starts a new one. A matching receipt reaches
 * `accept`, which stores it, ends the flow and starts verification. `close` sets the shared
 * `closed` flag that every later callback checks, and releases the market connection.
 */
package ir.fenlaro.bardari.activities.course

import androidx.activity.ComponentActivity
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import ir.cafebazaar.poolakey.request.PurchaseRequest
import ir.fenlaro.bardari.models.CourseDetail
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.networks.MarketGateway
import ir.fenlaro.bardari.networks.PoolakeyMarketGateway
import ir.fenlaro.bardari.networks.ProfileGateway
import org.json.JSONObject

/**
 * By default `market` is a `PoolakeyMarketGateway` built on the same activity, so the connection
 * lives with this screen.
 */
internal class CourseBilling(
    private val activity: CourseDetailActivity,
    private val model: CoursePurchaseModel,
    private val gateway: ProfileGateway,
    private val market: MarketGateway = PoolakeyMarketGateway(activity as ComponentActivity),
) {
    /**
     * Set only by `close`. Both `alive` and the `waiting` lambda read it, so callbacks that arrive
     * after closing do nothing.
     */
    private var closed = false

    /**
     * Every market callback checks this before acting, because the activity or the model may have
     * gone away while Poolakey was working.
     */
    private fun alive() = !closed && !activity.isFinishing && !activity.isDestroyed && model.active()

    fun purchase(course: CourseDetail, restoreOnly: Boolean = false) {
        if (!alive()) return
        // When `model.begin()` returns false, nothing is requested and no finish is reported.
        if (!model.begin()) return
        // The full payload ties the purchase to owner and course, for example owner 7 and course
        // 42 give "fenlaro:7:42". The bare course id "42" is accepted only for purchases already
        // owned. A disconnect is reported only while not closed and no receipt is pending.
        bazaarPurchase(
            activity, gateway, market, ::alive, course.bazaarSku,
            "fenlaro:${model.owner}:${model.course}", model.course, "این آموزش", restoreOnly,
            { !closed && model.pending() == null },
            model::finish,
            ::accept,
        )
    }

    private fun accept(receipt: String) {
        if (!model.active()) return
        try {
            // The receipt is stored before `finish` clears the busy state, so a later `verify` or
            // restore can find it. A failure in any of the three steps ends the flow with a
            // message that points to restoring purchases.
            model.remember(receipt)
            model.finish()
            model.verify()
        } catch (_: Exception) {
            model.finish("رسید روی دستگاه ذخیره نشد؛ از بازیابی خریدهای کافه‌بازار دوباره تلاش کن.")
        }
    }

    fun close() {
        closed = true
        market.close()
        // This ends a still-busy flow only when neither a receipt nor a gateway request is
        // pending. Otherwise the UI could stay busy after the connection was closed, while a
        // pending receipt is left for verification.
        if (model.state.value.busy && model.pending() == null && model.pendingGateway() == null) {
            model.finish()
        }
    }
}

/**
 * The Cafe Bazaar flow shared by course and package purchases: the Poolakey key from the profile,
 * the connection, the purchases already owned and, unless restoreOnly, a new purchase. Owned
 * purchases may carry the full payload, the bare legacyPayload or an empty one; a new purchase
 * must carry the full payload. subject names the item in the not-found message; waiting tells
 * whether a disconnect is still worth reporting; finish ends the flow with an optional message and
 * accept receives the receipt of a matching purchase.
 */
internal fun bazaarPurchase(
    activity: ComponentActivity,
    gateway: ProfileGateway,
    market: MarketGateway,
    alive: () -> Boolean,
    sku: String?,
    payload: String,
    legacyPayload: String,
    subject: String,
    restoreOnly: Boolean,
    waiting: () -> Boolean,
    finish: (String?) -> Unit,
    accept: (String) -> Unit,
) {
    // A purchase matches only if the SKU, the app package, the PURCHASED state and the payload all
    // agree. With `allowLegacyPayload`, the payload may also equal `legacyPayload` or be empty.
    // Only the owned-purchase check uses that, so a new purchase must carry the exact payload.
    fun isMatchingPurchase(purchase: PurchaseInfo, allowLegacyPayload: Boolean = false) =
        purchase.productId == sku && purchase.packageName == activity.packageName && purchase.purchaseState == PurchaseState.PURCHASED &&
            (purchase.payload == payload || allowLegacyPayload && listOf(legacyPayload, "").contains(purchase.payload))
    gateway.request(
        activity,
        ApiController.GET_PROFILE,
        JSONObject(),
        object : ApiController.ServerCallback {
            override fun onFailed(errorMessage: String?) {
                finish("اطلاعات پرداخت دریافت نشد؛ دوباره تلاش کن.")
            }

            override fun onResponse(response: ApiResponse?) {
                if (!alive()) return
                // A token is read only when `response.status` is true. A false status, missing
                // data or a blank token all go through `onFailed`, with the same message as a
                // network failure.
                val token = response?.data?.takeIf { response.status }?.bazaar_iap_token
                if (token.isNullOrBlank()) return onFailed(null)
                try {
                    market.connect(token, {
                        if (!alive()) return@connect
                        market.owned(false, {
                            if (!alive()) return@owned
                            // The first owned match wins and its token is accepted directly. A new
                            // purchase is started only when nothing owned matches.
                            val purchase = it.firstOrNull { purchase -> isMatchingPurchase(purchase, true) }
                            if (purchase == null) {
                                if (restoreOnly) {
                                    finish("خرید قابل‌بازیابی برای $subject و حساب در کافه‌بازار پیدا نشد.")
                                } else {
                                    // The result of the new purchase is checked again with the
                                    // strict match. A mismatching purchase ends with an error
                                    // instead of being accepted, and the second callback ends the
                                    // flow with no message.
                                    market.purchase(
                                        false,
                                        PurchaseRequest(requireNotNull(sku), payload),
                                        { purchase ->
                                            if (isMatchingPurchase(purchase)) accept(purchase.purchaseToken)
                                            else finish("اطلاعات خرید با سفارش مطابقت ندارد.")
                                        },
                                        { finish(null) },
                                        {
                                            finish("پرداخت تأیید نشد؛ خریدهای قبلی را دوباره بررسی کن.")
                                        })
                                }
                            } else accept(purchase.purchaseToken)
                        }, {
                            finish("بررسی خریدهای قبلی انجام نشد؛ دوباره تلاش کن.")
                        })
                    }, { finish("اتصال به کافه‌بازار برقرار نشد.") }, {
                        // A disconnect after the flow has finished or been closed is ignored.
                        if (waiting()) finish("ارتباط با کافه‌بازار قطع شد؛ خریدهای قبلی را دوباره بررسی کن.")
                    })
                } catch (_: Exception) {
                    // This catches only exceptions thrown while setting up the connection.
                    finish("ارتباط با کافه‌بازار آماده نیست؛ دوباره تلاش کن.")
                }
            }
        })
}
