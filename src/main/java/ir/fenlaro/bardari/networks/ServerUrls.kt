/*
 * Tells whether a URL targets exactly the API or payment host over HTTPS.
 */
package ir.fenlaro.bardari.networks

import android.net.Uri

object ServerUrls {
    /**
     * The host compare ignores case. URLs with user info or a port other than 443 are rejected; -1
     * means none was given. Any parse exception yields false.
     */
    private fun isOrigin(url: String?, host: String): Boolean = runCatching {
        if (url == null) return false
        val uri = Uri.parse(url)
        "https".equals(uri.scheme, true) && host.equals(uri.host, true) && uri.userInfo == null &&
            uri.port.let { it == -1 || it == 443 }
    }.getOrDefault(false)

    fun isApiOrigin(url: String?): Boolean = isOrigin(url, "app.example")
    fun isPaymentOrigin(url: String?): Boolean = isOrigin(url, "gateway.zibal.ir")
}
