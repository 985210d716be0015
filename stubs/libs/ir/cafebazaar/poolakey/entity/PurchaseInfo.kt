// Stand-in for Poolakey's purchase entities (see ../Poolakey.kt).
package ir.cafebazaar.poolakey.entity

enum class PurchaseState { PURCHASED, REFUNDED }

data class PurchaseInfo(
    val orderId: String,
    val purchaseToken: String,
    val payload: String,
    val packageName: String,
    val purchaseState: PurchaseState,
    val purchaseTime: Long,
    val productId: String,
)
