/*
 * Keeps one process-wide chat WebSocket tied to the signed-in account and its socket token.
 * connect snapshots the account and token and opens a socket through socketFactory. Each listener
 * callback first checks that its socket is still the current one, then marks it connected,
 * schedules a retry or drops the credential. Shared fields change only while holding this object's
 * monitor, and reconnects are delayed attempts on an IO scope that disconnect and credential
 * rejection both cancel.
 */
package ir.fenlaro.bardari.networks

import android.content.Context
import android.util.Log
import android.widget.Toast

import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.providers.PrefManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

object WebSocketManager {
    private const val TAG = "WebSocket"
    private const val SOCKET_URL = "wss://chat.example:7072"

    internal var webSocket: WebSocket? = null

    /**
     * Every socket is created through this factory, so replacing it affects later connect calls.
     */
    internal var socketFactory: WebSocket.Factory = OkHttpClient()

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Set to true only by rejectCredential, and reset by connect and disconnect.
     */
    @Volatile
    var authenticationRequired: Boolean = false
        private set
    /**
     * send calls this before each message and disconnects when it returns false. clearConnection
     * nulls it.
     */
    private var sessionMatches: (() -> Boolean)? = null

    @Volatile
    internal var shouldReconnect = false

    @Volatile
    internal var isConnecting = false

    @Volatile
    internal var isConnected = false

    internal var reconnectJob: Job? = null

    @Synchronized
    fun connect(context: Context) {
        // Returns while a socket is open or opening, so repeated calls never start a parallel
        // socket.
        if (isConnected || isConnecting) return

        val appContext = context.applicationContext
        val session = AccountSession.capture(appContext)
        val token = PrefManager(appContext).socketToken
        // Without an owner, an account token and a socket token, no socket is opened and the
        // reconnect state is left unchanged.
        if (session.owner <= 0 || session.token.isNullOrBlank() || token.isNullOrBlank()) return
        // The connection stays valid only while the same account and socket token are active
        sessionMatches = { session.matches(appContext) && PrefManager(appContext).socketToken == token }

        // These flags are set before newWebSocket, so the callbacks already see a connection in
        // progress.
        shouldReconnect = true
        isConnecting = true
        authenticationRequired = false
        val request = Request.Builder().url("$SOCKET_URL?userId=${session.owner}&token=$token").build()

        webSocket = socketFactory.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(ws: WebSocket, response: Response) {
                synchronized(WebSocketManager) {
                    // A callback from a replaced socket, or one arriving after disconnect, only
                    // closes that socket and leaves the shared state alone.
                    if (webSocket !== ws || !shouldReconnect) {
                        ws.close(1000, "Disconnected")
                        return
                    }
                    // The account or token may have changed during the handshake, so they are
                    // checked again before the socket counts as connected.
                    if (!session.matches(appContext) || PrefManager(appContext).socketToken != token) {
                        stopReconnect()
                        clearConnection()
                        ws.close(1000, "Session changed")
                        return
                    }
                    isConnected = true
                    isConnecting = false
                    Log.d(TAG, "WebSocket connected")
                }
            }

            override fun onMessage(ws: WebSocket, text: String) {}

            override fun onFailure(ws: WebSocket, t: Throwable, response: Response?) {
                synchronized(WebSocketManager) {
                    if (webSocket !== ws) return
                    // A 401 or 403 handshake response drops the credential. A null response falls
                    // to the else branch and retries, but only if the session is unchanged.
                    if (response?.code in listOf(401, 403)) {
                        rejectCredential(appContext, session, token)
                    } else {
                        Log.w(TAG, "WebSocket connection failed")
                        clearConnection()
                        if (session.matches(appContext) && PrefManager(appContext).socketToken == token) reconnect(appContext) else stopReconnect()
                    }
                }
            }

            override fun onClosing(ws: WebSocket, code: Int, reason: String) {
                synchronized(WebSocketManager) {
                    if (webSocket !== ws) return
                    // 1008 (policy violation) means the server rejected the credentials
                    if (code == 1008) rejectCredential(appContext, session, token)
                    // Echoes the server's close code to finish the closing handshake.
                    ws.close(code, null)
                }
            }

            override fun onClosed(ws: WebSocket, code: Int, reason: String) {
                synchronized(WebSocketManager) {
                    if (this@WebSocketManager.webSocket !== ws) return
                    if (code == 1008) {
                        rejectCredential(appContext, session, token)
                    } else {
                        clearConnection()
                        if (session.matches(appContext) && PrefManager(appContext).socketToken == token) reconnect(appContext) else stopReconnect()
                    }
                }
            }
        })
    }

    /**
     * Always stops retries and clears state. It wipes the stored token only if the snapshot and
     * token are still current, so a newer login's token survives.
     */
    internal fun rejectCredential(context: Context, session: AccountSession.Snapshot, token: String?) {
        stopReconnect()
        clearConnection()

        val prefManager = PrefManager(context)
        if (!session.matches(context) || prefManager.socketToken != token) return

        prefManager.socketToken = null
        authenticationRequired = true
        scope.launch(Dispatchers.Main) {
            // Checked again on the main thread because a disconnect or a new session may have come
            // in between.
            if (!authenticationRequired || !session.matches(context)) return@launch
            if (PrefManager(context).socketToken.isNullOrBlank()) {
                Toast.makeText(context, "اتصال گفت‌وگو نیاز به ورود دوباره دارد.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Does not close the socket. Callers close it themselves when needed.
     */
    internal fun clearConnection() {
        webSocket = null
        sessionMatches = null
        isConnected = false
        isConnecting = false
    }

    internal fun stopReconnect() {
        shouldReconnect = false
        reconnectJob?.cancel()
        reconnectJob = null
    }

    @Synchronized
    fun send(message: String) {
        if (!isConnected) return
        // If the session has gone stale, the socket is torn down instead of sending on another
        // account's connection.
        if (sessionMatches?.invoke() != true) {
            disconnect()
            return
        }
        webSocket?.send(message)
    }
    @Synchronized
    fun disconnect() {
        stopReconnect()
        // The reference is kept so the socket can be closed after the state is cleared. Its later
        // callbacks then fail the identity check.
        val currentWebSocket = webSocket
        clearConnection()
        authenticationRequired = false
        currentWebSocket?.close(1000, "Manual disconnect")
    }

    internal fun reconnect(context: Context) {
        // Allows at most one pending reconnect.
        if (!shouldReconnect || reconnectJob?.isActive == true) return

        reconnectJob = scope.launch {
            // For example, a failure at time t leads to a new attempt at t+3s, and connect then
            // reads the session and token afresh.
            delay(3000)
            synchronized(this@WebSocketManager) {
                // Cleared first so that a failure of this attempt can schedule the next one.
                // connect takes the same monitor again, which is allowed.
                reconnectJob = null
                if (shouldReconnect) connect(context)
            }
        }
    }
}
