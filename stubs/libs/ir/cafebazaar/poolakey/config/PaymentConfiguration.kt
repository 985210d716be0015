// Stand-in for Poolakey's configuration types (see ../Poolakey.kt).
package ir.cafebazaar.poolakey.config

class PaymentConfiguration(val localSecurityCheck: SecurityCheck)

sealed class SecurityCheck {
    class Enable(val rsaPublicKey: String) : SecurityCheck()
}
