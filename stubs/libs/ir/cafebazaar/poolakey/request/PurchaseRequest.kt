// Stand-in for Poolakey's purchase request (see ../Poolakey.kt).
package ir.cafebazaar.poolakey.request

class PurchaseRequest(val productId: String, val payload: String? = null)
