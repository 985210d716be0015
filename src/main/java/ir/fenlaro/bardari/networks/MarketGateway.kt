/*
 * Describes an in-app market billing client built on Poolakey types: connect with a key and three
 * lifecycle callbacks, purchase or list owned items with a flag for subscription versus one-time,
 * and close. connect is declared to throw package lookup and certificate exceptions.
 */
package ir.fenlaro.bardari.networks

import android.content.pm.PackageManager

import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.request.PurchaseRequest

import java.security.cert.CertificateException

interface MarketGateway {
    @Throws(PackageManager.NameNotFoundException::class, CertificateException::class)
    fun connect(key: String, ready: () -> Unit, failed: () -> Unit, disconnected: () -> Unit)
    fun purchase(subscription: Boolean, request: PurchaseRequest, success: (PurchaseInfo) -> Unit, cancelled: () -> Unit, failed: () -> Unit)
    fun owned(subscription: Boolean, success: (List<PurchaseInfo>) -> Unit, failed: () -> Unit)
    fun close()
}
