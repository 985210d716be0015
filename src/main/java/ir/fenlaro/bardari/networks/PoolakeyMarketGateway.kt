/*
 * Wraps the Poolakey payment library as a MarketGateway. connect builds a Payment client checked
 * with the given key and opens its connection. owned queries purchased or subscribed products,
 * purchase starts a buy or subscribe flow through the activity's result registry, and close tears
 * everything down. A generation counter rises on each connect and close, so callbacks from a
 * replaced or closed connection are dropped. owned and purchase report failed at once when no
 * client exists, that is, before connect or after close.
 */
package ir.fenlaro.bardari.networks

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.request.PurchaseRequest
import java.security.cert.CertificateException

class PoolakeyMarketGateway(private val activity: ComponentActivity) : MarketGateway {
    private var client: Payment? = null
    private var connection: Connection? = null
    private var generation = 0

    @Throws(PackageManager.NameNotFoundException::class, CertificateException::class)
    override fun connect(key: String, ready: () -> Unit, failed: () -> Unit, disconnected: () -> Unit) {
        // Each callback compares its captured value with the current one. For example, after two
        // connects generation is 2, so the first connection's callbacks (captured 1) do nothing.
        val sourceGeneration = ++generation
        // Drops the previous connection before a new client replaces it.
        connection?.disconnect()
        val payment = Payment(activity, PaymentConfiguration(SecurityCheck.Enable(key)))
        client = payment
        connection = payment.connect {
            connectionSucceed { if (sourceGeneration == generation) ready() }
            connectionFailed { if (sourceGeneration == generation) failed() }
            disconnected { if (sourceGeneration == generation) disconnected() }
        }
    }

    override fun owned(
        subscription: Boolean,
        success: (List<PurchaseInfo>) -> Unit,
        failed: () -> Unit,
    ) {
        // The client is set synchronously in connect, so this only fails before connect or after
        // close.
        val payment = client ?: run { failed(); return }
        if (subscription) payment.getSubscribedProducts { querySucceed(success); queryFailed { failed() } }
        else payment.getPurchasedProducts { querySucceed(success); queryFailed { failed() } }
    }

    override fun purchase(
        subscription: Boolean,
        request: PurchaseRequest,
        success: (PurchaseInfo) -> Unit,
        cancelled: () -> Unit,
        failed: () -> Unit,
    ) {
        val payment = client ?: run { failed(); return }
        if (subscription) payment.subscribeProduct(activity.activityResultRegistry, request) {
            // A flow that cannot start and a failed purchase both reach the same failed callback,
            // so the caller cannot tell them apart.
            purchaseSucceed(success); purchaseCanceled(cancelled); purchaseFailed { failed() }; failedToBeginFlow { failed() }
        } else payment.purchaseProduct(activity.activityResultRegistry, request) {
            purchaseSucceed(success); purchaseCanceled(cancelled); purchaseFailed { failed() }; failedToBeginFlow { failed() }
        }
    }

    override fun close() {
        // Bumping generation turns any pending callbacks of the current connection into no-ops.
        // runCatching lets the fields below be cleared even if disconnect throws.
        generation++
        runCatching { connection?.disconnect() }
        connection = null
        client = null
    }
}
