// Stand-in for Cafe Bazaar's Poolakey billing library (no registry serves it, and the Bazaar store
// can't be reached here): the members the app calls, answering unpaid. The store owns nothing,
// and a purchase flow ends cancelled without a purchase. Only test code may put purchases in
// PaymentStore.owned.
package ir.cafebazaar.poolakey

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.request.PurchaseRequest

/** What the stand-in store holds for this device: nothing, unless a test adds it. */
object PaymentStore {
    val owned = mutableListOf<PurchaseInfo>()
}

class Connection internal constructor(private val callback: ConnectionCallback) {
    fun disconnect() {
        callback.onDisconnected()
    }
}

class ConnectionCallback {
    internal var onSucceed: () -> Unit = {}
    internal var onFailed: (Throwable) -> Unit = {}
    internal var onDisconnected: () -> Unit = {}
    fun connectionSucceed(block: () -> Unit) { onSucceed = block }
    fun connectionFailed(block: (Throwable) -> Unit) { onFailed = block }
    fun disconnected(block: () -> Unit) { onDisconnected = block }
}

class PurchaseQueryCallback {
    internal var onSucceed: (List<PurchaseInfo>) -> Unit = {}
    internal var onFailed: (Throwable) -> Unit = {}
    fun querySucceed(block: (List<PurchaseInfo>) -> Unit) { onSucceed = block }
    fun queryFailed(block: (Throwable) -> Unit) { onFailed = block }
}

class PurchaseCallback {
    internal var onSucceed: (PurchaseInfo) -> Unit = {}
    internal var onCanceled: () -> Unit = {}
    internal var onFailed: (Throwable) -> Unit = {}
    internal var onNotBegun: (Throwable) -> Unit = {}
    fun purchaseSucceed(block: (PurchaseInfo) -> Unit) { onSucceed = block }
    fun purchaseCanceled(block: () -> Unit) { onCanceled = block }
    fun purchaseFailed(block: (Throwable) -> Unit) { onFailed = block }
    fun failedToBeginFlow(block: (Throwable) -> Unit) { onNotBegun = block }
}

class Payment(private val context: Context, private val config: PaymentConfiguration) {
    fun connect(block: ConnectionCallback.() -> Unit): Connection {
        val callback = ConnectionCallback().apply(block)
        callback.onSucceed()
        return Connection(callback)
    }

    fun getPurchasedProducts(block: PurchaseQueryCallback.() -> Unit) {
        PurchaseQueryCallback().apply(block).onSucceed(PaymentStore.owned.filter { it.packageName == context.packageName })
    }

    fun getSubscribedProducts(block: PurchaseQueryCallback.() -> Unit) = getPurchasedProducts(block)

    fun purchaseProduct(registry: ActivityResultRegistry, request: PurchaseRequest, block: PurchaseCallback.() -> Unit) {
        val callback = PurchaseCallback().apply(block)
        val owned = PaymentStore.owned.firstOrNull { it.productId == request.productId && it.packageName == context.packageName }
        if (owned != null) callback.onSucceed(owned) else callback.onCanceled()
    }

    fun subscribeProduct(registry: ActivityResultRegistry, request: PurchaseRequest, block: PurchaseCallback.() -> Unit) =
        purchaseProduct(registry, request, block)
}
