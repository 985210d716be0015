// Stand-in for the app's backend (the real server at https://app.example/api/ can't be had); the
// tests and the README's start command start it with Backend.ensureStarted().
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.security.KeyStore
import java.security.Security
import java.time.Instant
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import java.util.function.BiConsumer
import java.util.function.LongSupplier
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * One HTTPS server on port 443 for every host the app calls; the Host header picks the site.
 * All state is in memory and lives as long as the JVM.
 *
 * System properties: `backend.keystore` (PKCS12 file, required), `backend.keystore.password`
 * (default "changeit"), `backend.log` (default `target/backend.log`).
 */
object Backend {
    const val PORT = 443
    const val API_HOST = "app.example"
    const val STORIES_HOST = "stories.example"
    private const val CLOCK_KEY = "backend.clock"
    private const val SALE_KEY = "backend.bazaarSale"
    private const val GRANT_KEY = "backend.grantCourse"

    /**
     * Robolectric may load this class once per sandbox class loader, and only the first copy owns
     * the port. So the clock sits in a JDK-typed holder in the system properties table, the one
     * map every loader sees, and moving it works from any copy. The default reads the wall clock
     * through java.time: in Robolectric-instrumented code a System.currentTimeMillis() call is
     * rewritten to SystemClock.uptimeMillis(), which starts near 1970.
     */
    @Suppress("UNCHECKED_CAST")
    private val sharedClock: AtomicReference<LongSupplier> = System.getProperties().let { props ->
        props.putIfAbsent(CLOCK_KEY, AtomicReference(LongSupplier { Instant.now().toEpochMilli() }))
        props[CLOCK_KEY] as AtomicReference<LongSupplier>
    }

    /**
     * Milliseconds since the epoch as the stand-in sees them (OTP expiry, "today" for pregnancy
     * weeks). Reading gives a snapshot, so `val saved = clock; clock = { saved() + 121_000 }` and
     * later `clock = saved` work.
     */
    var clock: () -> Long
        get() = sharedClock.get().let { current -> { current.asLong } }
        set(value) = sharedClock.set(LongSupplier { value() })

    /** The stand-in's log: one line per request (`POST /api/login 200`) and per SMS (`SMS 09121234567 48213`). */
    val logFile: File
        get() = File(System.getProperty("backend.log", "target/backend.log"))

    @Volatile
    private var running = false
    private val logLock = Any()

    /** Starts the server once; later calls, and calls from another class loader's copy once the port is taken, return at once. */
    fun ensureStarted() {
        if (running) return
        synchronized(this) {
            if (running) return
            val ssl = sslContext()
            val api = Api(now = { sharedClock.get().asLong }, content = loadContent(), sms = { phone, code -> log("SMS $phone $code") })
            val server = try {
                HttpsServer.create(InetSocketAddress(PORT), 0)
            } catch (e: BindException) {
                // Bound already: another class loader's copy serves it (a refused bind with
                // nothing listening, e.g. no permission for port 443, is still an error).
                if (!listening()) throw e
                running = true
                return
            }
            // Like the clock, a JDK-typed holder every class loader's copy can reach (bazaarSale, grantCourse).
            System.getProperties()[SALE_KEY] = BiConsumer<String, String> { token, product -> api.bazaarSale(token, product) }
            System.getProperties()[GRANT_KEY] = BiConsumer<String, String> { phone, course -> api.grantCourse(phone, course) }
            server.httpsConfigurator = HttpsConfigurator(ssl)
            server.executor = Executors.newCachedThreadPool { task -> Thread(task, "backend-worker").apply { isDaemon = true } }
            server.createContext("/") { exchange -> serve(api, exchange) }
            // The JDK's dispatcher thread takes its daemon flag from the thread that starts it.
            Thread({ server.start() }, "backend-start").apply { isDaemon = true; start(); join() }
            running = true
        }
    }

    /**
     * TEST-ONLY setup: Cafe Bazaar's record that [productId] was bought under [purchaseToken], so
     * that submit/bazaar/purchase/course accepts that token for the course with this SKU. Nothing
     * in the API makes such a record (checkouts stay unpaid). Call after ensureStarted().
     */
    fun bazaarSale(purchaseToken: String, productId: String) {
        @Suppress("UNCHECKED_CAST")
        val sale = System.getProperties()[SALE_KEY] as? BiConsumer<String, String>
            ?: error("the stand-in backend is not started (Backend.ensureStarted())")
        sale.accept(purchaseToken, productId)
    }

    /**
     * TEST-ONLY setup: marks the course (its course_token) as bought by the account with this
     * phone (any accepted spelling), as a verified purchase would. Call after ensureStarted().
     */
    fun grantCourse(phone: String, courseToken: String) {
        @Suppress("UNCHECKED_CAST")
        val grant = System.getProperties()[GRANT_KEY] as? BiConsumer<String, String>
            ?: error("the stand-in backend is not started (Backend.ensureStarted())")
        grant.accept(phone, courseToken)
    }

    /** The code of the last SMS sent to this number (any accepted spelling), read from the log; null if none. */
    fun lastCode(msisdn: String): String? {
        val phone = Phones.normalize(msisdn) ?: msisdn
        val file = logFile
        if (!file.exists()) return null
        return file.readLines().lastOrNull { it.startsWith("SMS $phone ") }?.substringAfterLast(' ')
    }

    internal fun log(line: String) = synchronized(logLock) {
        val file = logFile.absoluteFile
        file.parentFile?.mkdirs()
        FileOutputStream(file, true).use { out ->
            out.write("$line\n".toByteArray(Charsets.UTF_8))
            out.flush()
        }
    }

    private fun serve(api: Api, exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        val host = exchange.requestHeaders.getFirst("Host").orEmpty().substringBefore(':').lowercase()
        val reply = try {
            val body = exchange.requestBody.readBytes()
            when (host) {
                API_HOST -> if (path.startsWith("/media/")) media(api, method, path) else api.handle(
                    method, path,
                    exchange.requestHeaders.getFirst("Authorization"),
                    exchange.requestHeaders.getFirst("Content-Type"),
                    body
                )
                STORIES_HOST -> stories(method, path)
                else -> Reply.fail("UNKNOWN_HOST", 404)
            }
        } catch (e: Exception) {
            log("ERROR $method $path ${e.stackTraceToString()}")
            Reply.fail("SERVER_INTERNAL_ERROR", 500)
        }
        try {
            val bytes = reply.bytes
            exchange.responseHeaders.set("Content-Type", reply.type)
            exchange.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        } finally {
            log("$method $path ${reply.code}")
            exchange.close()
        }
    }

    /**
     * app.example/media/<name>: the media the feeds name (data.json's images and videos) as
     * placeholders, and the files uploaded to it (Api.files); GET, no auth, like the files a CDN
     * serves.
     */
    private fun media(api: Api, method: String, path: String): Reply {
        val name = path.removePrefix("/media/")
        val file = api.files[name]?.let { MediaFiles.Placeholder(it.type, "image", it.bytes) }
            ?: MediaFiles.placeholder(name) ?: return Reply.fail("NOT_FOUND", 404)
        if (method != "GET") return Reply.fail("METHOD_NOT_ALLOWED", 405)
        return Reply(200, file.bytes, file.type)
    }

    /**
     * stories.example: the sleep stories feed, GET /sleep/stories.json without auth, as
     * `{data: [{cat, type, title, caption, image, sound, time, anthor, pru}]}` from content.json's
     * sleep_stories; image and sound name files of app.example/media/.
     */
    private fun stories(method: String, path: String): Reply {
        if (path != "/sleep/stories.json") return Reply.fail("NOT_FOUND", 404)
        if (method != "GET") return Reply.fail("METHOD_NOT_ALLOWED", 405)
        val stories = storiesContent.list("sleep_stories").map { story ->
            linkedMapOf(
                "cat" to story.text("cat"),
                "type" to story.text("type"),
                "title" to story.text("title"),
                "caption" to story.text("caption"),
                "image" to story.text("image")?.let { "https://$API_HOST/media/$it" },
                "sound" to story.text("sound")?.let { "https://$API_HOST/media/$it" },
                "time" to story.text("time"),
                "anthor" to story.text("anthor"),
                "pru" to (story.int("pru") ?: 0),
            )
        }
        return Reply(200, GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(mapOf("data" to stories)))
    }

    private val storiesContent: JsonObject by lazy {
        val stream = Backend::class.java.getResourceAsStream("/content.json")
            ?: error("content.json (stubs/backend/content.json) is not on the class path")
        stream.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    /** Content only the maker's server holds, from stubs/backend/data.json on the class path. */
    private fun loadContent(): JsonObject {
        val stream = Backend::class.java.getResourceAsStream("/data.json")
            ?: error("data.json (stubs/backend/data.json) is not on the class path")
        return stream.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    private fun sslContext(): SSLContext {
        val path = System.getProperty("backend.keystore")
            ?: error("system property backend.keystore (the PKCS12 key store for the stand-in's HTTPS) is not set")
        val password = System.getProperty("backend.keystore.password", "changeit").toCharArray()
        val keys = KeyStore.getInstance("PKCS12").apply { File(path).inputStream().use { load(it, password) } }
        // The JDK's own TLS provider: Robolectric may put Conscrypt first in the provider list.
        val jsse = Security.getProvider("SunJSSE")
        val keyManagers = (jsse?.let { KeyManagerFactory.getInstance("SunX509", it) }
            ?: KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()))
            .apply { init(keys, password) }
            .keyManagers
        return (jsse?.let { SSLContext.getInstance("TLS", it) } ?: SSLContext.getInstance("TLS"))
            .apply { init(keyManagers, null, null) }
    }

    private fun listening(): Boolean = try {
        Socket().use { it.connect(InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 2000) }
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Stand-ins for the files behind https://app.example/media/<name>: a small PNG for "*.png" (a soft
 * gradient in a colour taken from the name, so a name always gets the same bytes) and the first
 * box of an MP4 for "*.mp4" (the right type, no frames). Other names are unknown.
 */
internal object MediaFiles {
    class Placeholder(val type: String, val kind: String, val bytes: ByteArray)

    private const val WIDTH = 96
    private const val HEIGHT = 54
    private val NAME = Regex("""[A-Za-z0-9][A-Za-z0-9._-]*""")

    /** An MP4's ftyp box (major brand isom, compatible isom and iso2). */
    private val MP4 = byteArrayOf(0, 0, 0, 0x18) + "ftypisom".toByteArray(Charsets.US_ASCII) +
        byteArrayOf(0, 0, 2, 0) + "isomiso2".toByteArray(Charsets.US_ASCII)

    fun placeholder(name: String): Placeholder? {
        if (!NAME.matches(name)) return null
        return when (name.substringAfterLast('.', "").lowercase()) {
            "png" -> Placeholder("image/png", "image", png(name))
            "mp4" -> Placeholder("video/mp4", "video", MP4.copyOf())
            else -> null
        }
    }

    private fun png(name: String): ByteArray {
        val crc = CRC32().apply { update(name.toByteArray(Charsets.UTF_8)) }.value
        val base = intArrayOf((crc and 0x3F).toInt(), ((crc shr 8) and 0x3F).toInt(), ((crc shr 16) and 0x3F).toInt())
        val pixels = ByteArrayOutputStream()
        for (y in 0 until HEIGHT) {
            pixels.write(0) // filter type None
            repeat(WIDTH) { base.forEach { channel -> pixels.write((150 + channel + y).coerceAtMost(255)) } }
        }
        val header = ByteArrayOutputStream().also { bytes ->
            DataOutputStream(bytes).apply {
                writeInt(WIDTH)
                writeInt(HEIGHT)
                write(8) // bits per channel
                write(2) // RGB
                write(0) // deflate
                write(0) // adaptive filtering
                write(0) // not interlaced
            }.flush()
        }.toByteArray()
        val compressed = ByteArrayOutputStream().also { bytes ->
            DeflaterOutputStream(bytes).use { it.write(pixels.toByteArray()) }
        }.toByteArray()
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 0x0D, 0x0A, 0x1A, 0x0A))
            chunk(this, "IHDR", header)
            chunk(this, "IDAT", compressed)
            chunk(this, "IEND", ByteArray(0))
        }.flush()
        return out.toByteArray()
    }

    private fun chunk(out: DataOutputStream, type: String, data: ByteArray) {
        val tag = type.toByteArray(Charsets.US_ASCII)
        out.writeInt(data.size)
        out.write(tag)
        out.write(data)
        out.writeInt(CRC32().apply { update(tag); update(data) }.value.toInt())
    }
}
