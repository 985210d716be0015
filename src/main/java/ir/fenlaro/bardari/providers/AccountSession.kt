/*
 * Captures the signed-in account id and token from PrefManager into an immutable Snapshot, so
 * later work can check that the session is unchanged before acting on its result. The snapshot
 * adds a bearer header only for URLs that ServerUrls accepts as the API origin. expire tears a
 * session down in a fixed order: cancel notifications, disconnect the socket, clear the stored
 * credentials, then open the login screen.
 */
package ir.fenlaro.bardari.providers

import android.content.Context
import android.content.Intent

import ir.fenlaro.bardari.activities.auth.LoginActivity
import ir.fenlaro.bardari.networks.ServerUrls
import ir.fenlaro.bardari.networks.WebSocketManager
import ir.fenlaro.bardari.utils.NotificationScheduler

import java.util.HashMap

object AccountSession {
    data class Snapshot(val owner: Int, val token: String?) {
        /**
         * True only while both the stored id and the stored token still equal the captured pair,
         * so a sign-out or account switch after capture makes it false.
         */
        fun matches(context: Context): Boolean {
            val prefs = PrefManager(context)
            return prefs.accountId == owner && prefs.accountToken == token
        }

        fun headers(url: String?): HashMap<String, String> {
            val headers = HashMap<String, String>()
            val bearer = token
            // A blank token or a URL outside the API origin leaves the map empty, so other hosts
            // never receive the Authorization header.
            if (!bearer.isNullOrBlank() && ServerUrls.isApiOrigin(url)) {
                headers["Authorization"] = "Bearer $bearer"
            }
            return headers
        }
    }

    fun capture(context: Context): Snapshot {
        val prefs = PrefManager(context)
        return Snapshot(prefs.accountId, prefs.accountToken)
    }

    // Ends the session only if it still belongs to the given account and token.
    fun expire(context: Context, owner: Int, token: String?): Boolean {
        val prefs = PrefManager(context)
        // Rejects a snapshot taken while signed out, and one whose account or token has since
        // changed, so stale work cannot end a newer session.
        if (
            owner <= 0 ||
            token.isNullOrBlank() ||
            prefs.accountId != owner ||
            prefs.accountToken != token
        ) return false
        NotificationScheduler.cancelAllNotifications(context)
        WebSocketManager.disconnect()
        prefs.clearAccountSession()
        login(context)
        return true
    }

    fun login(context: Context) {
        context.startActivity(
            Intent(context, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
