/*
 * Runs a course purchase for the signed-in account: it checks the course terms again, opens a web
 * checkout or falls back to an in-store SKU purchase, and confirms results with the server.
 * Progress goes out through the state flow. begin marks a request busy, and finish or acknowledge
 * return it to idle. Receipts and gateway transactions are saved durably under keys for each
 * course, so verify and checkGateway can resume them later. Each server response is dropped unless
 * active() still holds, so results never reach a different or signed-out account.
 */
package ir.fenlaro.bardari.activities.course

import android.content.Context

import androidx.lifecycle.ViewModel

import ir.fenlaro.bardari.models.CourseDetail
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.networks.ProfileGateway
import ir.fenlaro.bardari.networks.ServerUrls
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.providers.ProfileStore

import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject

/**
 * The account id and token are read once here, and active() compares them against the current
 * preferences on every call.
 */
class CoursePurchaseModel(context: Context, val course: String, private val gateway: ProfileGateway) :
    ViewModel() {
    val app = context.applicationContext
    val owner = PrefManager(app).accountId
    private val session = PrefManager(app).accountToken
    private val store = ProfileStore(app, owner)
    val state = MutableStateFlow(CoursePurchaseState())
    /**
     * Both keys include the course token, so each course keeps its own pending receipt and
     * transaction.
     */
    private val key = "pending_course_purchase_$course"
    private val gatewayKey = "pending_course_checkout_$course"

    // True only while the account this model was created for is still the signed-in one.
    fun active(): Boolean {
        if (owner <= 0 || session.isNullOrBlank()) return false
        val value = PrefManager(app)
        return value.accountId == owner && value.accountToken == session
    }

    /**
     * Unparseable text, such as a cleared entry, makes runCatching yield null; a record with a
     * blank receipt or another course's token is also treated as absent.
     */
    fun pending(): JSONObject? = runCatching { JSONObject(store.get(key)) }.getOrNull()
        ?.takeIf { it.optString("purchase_token").isNotBlank() && it.optString("course_token") == course }

    fun remember(receipt: String) {
        // check throws IllegalStateException if the account changed, and require throws
        // IllegalArgumentException for a blank receipt, so nothing is stored in either case.
        check(active())
        require(receipt.isNotBlank())
        store.putDurable(key, JSONObject().put("course_token", course).put("purchase_token", receipt).put("application_id", app.packageName).toString())
    }

    fun pendingGateway(): JSONObject? = runCatching { JSONObject(store.get(gatewayKey)) }.getOrNull()
        ?.takeIf { it.optString("transaction_token").isNotBlank() }

    fun rememberGateway(token: String, url: String) {
        check(active())
        // Tokens must be 1 to 40 characters and the URL must pass ServerUrls.isPaymentOrigin; a
        // violation throws, and checkout catches that and reports it through finish.
        require(token.isNotBlank() && token.length <= 40)
        require(ServerUrls.isPaymentOrigin(url))
        store.putDurable(gatewayKey, JSONObject().put("transaction_token", token).put("payment_url", url).toString())
    }

    fun prepareCheckout(shown: CourseDetail) {
        // No new checkout starts while a receipt or gateway transaction awaits confirmation, when
        // the course is not paid or already granted, or when begin refuses because a request is in
        // flight.
        if (pending() != null || pendingGateway() != null || shown.accessType != "paid" || shown.granted == true || !begin()) return
        gateway.request(app, ApiController.COURSE_SINGLE, JSONObject().put("course_token", course), object : ApiController.ServerCallback {
            override fun onFailed(errorMessage: String?) = finish("اطلاعات آموزش دریافت نشد؛ دوباره تلاش کن.")
            override fun onResponse(response: ApiResponse?) {
                if (!active()) return
                val current = response?.data?.courseDetail
                if (response?.status != true || current == null) onFailed(null)
                else if (current.granted == true) {
                    store.advanceRevision()
                    state.value = CoursePurchaseState(detail = current, confirmed = true)
                } else if (current.price == shown.price && current.bazaarSku == shown.bazaarSku && current.accessType == shown.accessType) checkout(current)
                // Course terms changed since they were shown; make the user review them again.
                else state.value = CoursePurchaseState(notice = "اطلاعات آموزش تغییر کرده؛ سفارش را دوباره بررسی کن.", detail = current)
            }
        })
    }

    private fun checkout(current: CourseDetail) = gateway.request(app, ApiController.COURSE_PURCHASE_CHECKOUT, JSONObject().put("course_token", course).put("channel", "android"), object : ApiController.ServerCallback {
        override fun onFailed(errorMessage: String?) = finish("ارتباط با درگاه برقرار نشد؛ دوباره تلاش کن. پرداخت تازه‌ای آغاز نشده است.")
        override fun onResponse(response: ApiResponse?) {
            if (!active()) return
            val paymentUrl = response?.data?.payment_url
            if (response?.status == true && !paymentUrl.isNullOrBlank()) {
                // The state with the URL is set only after the transaction is saved, so the
                // gateway is never opened without a record that checkGateway can follow up.
                try { rememberGateway(response.data?.transactionToken ?: throw IllegalStateException("Missing order"), paymentUrl); state.value = CoursePurchaseState(busy = true, paymentUrl = paymentUrl, detail = current) }
                catch (_: Exception) { finish("اطلاعات سفارش کامل یا قابل نگهداری نیست؛ درگاه باز نشد. دوباره تلاش کن.") }
            } else if (response?.error == "ALREADY_PURCHASED") { store.advanceRevision(); state.value = CoursePurchaseState(confirmed = true) }
            // No web gateway available; fall back to the in-app store purchase when the course has a SKU.
            else if (!current.bazaarSku.isNullOrBlank()) state.value = CoursePurchaseState(busy = true, marketCourse = current, detail = current)
            else finish("خرید این آموزش اکنون در دسترس نیست؛ دوباره تلاش کن.")
        }
    })

    fun checkGateway() {
        val value = pendingGateway() ?: return
        if (!begin()) return
        gateway.request(app, ApiController.PAYMENT_STATUS, JSONObject().put("transaction_token", value.getString("transaction_token")), object : ApiController.ServerCallback {
            override fun onFailed(errorMessage: String?) = finish("نتیجه پرداخت دریافت نشد؛ همین سفارش را دوباره بررسی کن و پرداخت تازه‌ای انجام نده.")
            override fun onResponse(response: ApiResponse?) {
                if (!active()) return
                if (response?.status != true) onFailed(null)
                else try { when {
                    response.data?.paymentPaid == true -> {
                        // The entry is cleared only if it still holds the token that was queried,
                        // so a transaction saved meanwhile is kept.
                        if (pendingGateway()?.optString("transaction_token") == value.optString("transaction_token")) store.putDurable(gatewayKey, "")
                        store.advanceRevision(); state.value = CoursePurchaseState(notice = "خرید آموزش تأیید شد.", confirmed = true)
                    }
                    // A failed or cancelled payment clears the matching transaction, which
                    // unblocks prepareCheckout for a new order.
                    response.data?.paymentState == "failed" -> { if (pendingGateway()?.optString("transaction_token") == value.optString("transaction_token")) store.putDurable(gatewayKey, ""); finish("این پرداخت ناموفق یا لغو شده است؛ می‌توانی دوباره سفارش بدهی.") }
                    else -> finish("پرداخت هنوز تأیید نشده است؛ از پیگیری پرداخت همین سفارش را ادامه بده.")
                } } catch (_: Exception) { onFailed(null) }
            }
        })
    }

    fun begin(): Boolean {
        // The busy flag serialises requests, so a second call while one is running returns false
        // and sends nothing.
        if (!active() || state.value.busy) return false
        state.value = CoursePurchaseState(busy = true); return true
    }
    /**
     * When the account is no longer active, the notice is dropped and the state is left unchanged.
     */
    fun finish(notice: String? = null) { if (active()) state.value = CoursePurchaseState(notice = notice) }

    fun acknowledge(result: CoursePurchaseState): Boolean {
        // The reference comparison ensures the caller clears exactly the state it received, not a
        // newer one published since.
        if (!active() || state.value !== result || !result.deliverable) return false
        state.value = CoursePurchaseState()
        return true
    }

    fun verify() {
        // The saved receipt JSON is sent unchanged as the request body.
        val body = pending() ?: return; if (!begin()) return
        gateway.request(app, ApiController.COURSE_PURCHASE, body, object : ApiController.ServerCallback {
            override fun onFailed(errorMessage: String?) = finish("رسید خرید نگه داشته شد؛ دوباره بررسی کن و پرداخت را تکرار نکن.")
            override fun onResponse(response: ApiResponse?) {
                if (!active()) return
                if (response?.status != true) onFailed(null)
                else try {
                    // The saved receipt is cleared only if it still matches the one just verified,
                    // so a newer receipt is kept.
                    if (pending()?.optString("purchase_token") == body.optString("purchase_token")) store.putDurable(key, "")
                    store.advanceRevision(); state.value = CoursePurchaseState(notice = "خرید آموزش تأیید شد.", confirmed = true)
                } catch (_: Exception) {
                    // If saving fails after the server confirms, the receipt may stay stored, so a
                    // later verify can complete it.
                    finish("خرید تأیید شد؛ برای تکمیل نگهداری نتیجه دوباره بررسی کن.")
                }
            }
        })
    }
}
