// The API site (https://app.example/api/) of the stand-in backend: state in memory, one function
// per endpoint, every answer computed from that state and the request.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.HexFormat

/** One HTTP answer; API answers are the envelope ApiResponse parses. */
internal class Reply(val code: Int, val body: String, val type: String = "application/json; charset=utf-8") {
    companion object {
        private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

        fun ok(vararg data: Pair<String, Any?>) = envelope(200, true, linkedMapOf(*data), null)

        /** Logical errors go out as HTTP 200, like the real API; 401 is for a missing or unknown token. */
        fun fail(error: String, code: Int = 200) = envelope(code, false, linkedMapOf(), error)

        private fun envelope(code: Int, status: Boolean, data: Map<String, Any?>, error: String?) =
            Reply(code, gson.toJson(linkedMapOf("status" to status, "data" to data, "error" to error)))
    }
}

/** Request parameters, from a form-encoded or a JSON body alike. */
internal class Params(private val json: JsonObject) {
    /** The value as text, trimmed; "" when absent, JSON null or the string "null". */
    fun str(key: String): String {
        val value = json.get(key) ?: return ""
        val text = when {
            value.isJsonNull -> ""
            value.isJsonPrimitive -> value.asString
            else -> value.toString()
        }.trim()
        return if (text == "null") "" else text
    }

    /** A nested object, sent as JSON or (form-encoded) as its JSON text; empty when absent. */
    fun obj(key: String): Params {
        val value = json.get(key)
        val nested = runCatching {
            when {
                value == null || value.isJsonNull -> null
                value.isJsonObject -> value.asJsonObject
                else -> JsonParser.parseString(value.asString).asJsonObject
            }
        }.getOrNull()
        return Params(nested ?: JsonObject())
    }

    fun bool(key: String): Boolean? = when (str(key).lowercase()) {
        "true", "1" -> true
        "false", "0" -> false
        else -> null
    }

    fun copy(): JsonObject = json.deepCopy()

    companion object {
        /** null when a JSON body doesn't parse to an object. */
        fun parse(contentType: String?, body: String): Params? {
            val text = body.trim()
            if (text.isEmpty()) return Params(JsonObject())
            if (contentType.orEmpty().contains("json", ignoreCase = true) || text.startsWith("{")) {
                return runCatching { Params(JsonParser.parseString(text).asJsonObject) }.getOrNull()
            }
            val form = JsonObject()
            text.split('&').filter { it.isNotEmpty() }.forEach { pair ->
                form.addProperty(decode(pair.substringBefore('=')), decode(pair.substringAfter('=', "")))
            }
            return Params(form)
        }

        private fun decode(text: String) = URLDecoder.decode(text, Charsets.UTF_8)
    }
}

internal class Api(
    private val now: () -> Long,
    private val content: JsonObject,
    private val sms: (phone: String, code: String) -> Unit,
) {
    private class Account(val id: Int, val phone: String) {
        var firstName: String? = null
        var lastName: String? = null
        var displayName: String? = null
        var gender: Int? = null
        var avatar: String? = null
        /** "" until the stepper is submitted, then one of the STATUSES values. */
        var status = ""
        var dueDate: LocalDate? = null
        var stage: Map<String, String> = linkedMapOf()
        /** The last stepper submission as sent. */
        var stepper: JsonObject? = null
    }

    private class Otp(val code: String, val expiresAt: Long)
    private class Session(val account: Account, val socketToken: String)
    private class Device(val account: Account, val fcmToken: String, val type: String)

    private class Call(val params: Params, private val session: Session?, val token: String?) {
        val account: Account get() = checkNotNull(session).account
    }

    private class Route(val auth: Boolean, val run: (Call) -> Reply)

    private val lock = Any()
    private val random = SecureRandom()
    private val accounts = HashMap<String, Account>()  // by phone, 09xxxxxxxxx
    private val otps = HashMap<String, Otp>()          // pending logins, by phone
    private val sessions = HashMap<String, Session>()  // by bearer token
    private val devices = HashMap<String, Device>()    // FCM registrations, by device_id
    private var lastAccountId = 0
    private var lastChildId = 0

    /** Poolakey's RSA public key (Base64 of an X.509 key), made once per start. */
    private val bazaarKey: String = KeyPairGenerator.getInstance("RSA").run {
        initialize(1024)
        Base64.getEncoder().encodeToString(generateKeyPair().public.encoded)
    }

    private val routes = mapOf(
        "login" to Route(false, ::login),
        "resend/otp" to Route(false, ::resendOtp),
        "verify" to Route(false, ::verify),
        "profile/get" to Route(true, ::profileGet),
        "stepper/submit" to Route(true, ::stepperSubmit),
        "account/logout" to Route(true, ::logout),
        "profile/register/fcm" to Route(true, ::registerFcm),
        "config" to Route(true, ::config),
    )

    fun handle(method: String, path: String, authorization: String?, contentType: String?, body: String): Reply {
        val route = routes[path.removePrefix("/api/").trimEnd('/')]?.takeIf { path.startsWith("/api/") }
            ?: return Reply.fail("NOT_FOUND", 404)
        if (method != "POST") return Reply.fail("METHOD_NOT_ALLOWED", 405)
        val params = Params.parse(contentType, body) ?: return Reply.fail("INVALID_REQUEST", 400)
        val token = authorization?.trim()
            ?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }
            ?.substring(7)?.trim()?.takeIf { it.isNotEmpty() }
        synchronized(lock) {
            val session = token?.let { sessions[it] }
            if (route.auth && session == null) return Reply.fail("UNAUTHENTICATED", 401)
            return route.run(Call(params, session, token))
        }
    }

    // ---- login / OTP / session ----

    private fun login(call: Call): Reply {
        val phone = Phones.normalize(call.params.str("msisdn")) ?: return Reply.fail("INVALID_PHONE_FORMAT")
        accounts.getOrPut(phone) { Account(++lastAccountId, phone) }
        sendCode(phone)
        return Reply.ok("msisdn" to phone)
    }

    private fun resendOtp(call: Call): Reply {
        val phone = Phones.normalize(call.params.str("msisdn")) ?: return Reply.fail("INVALID_PHONE_FORMAT")
        // A login is pending from `login` until a successful `verify`, expired code or not.
        if (phone !in otps) return Reply.fail("NO_PENDING_LOGIN")
        sendCode(phone)
        return Reply.ok("msisdn" to phone)
    }

    private fun verify(call: Call): Reply {
        val phone = Phones.normalize(call.params.str("msisdn")) ?: return Reply.fail("INVALID_PHONE_FORMAT")
        val code = asciiDigits(call.params.str("code"))
        if (!Regex("\\d{$OTP_LENGTH}").matches(code)) return Reply.fail("INVALID_CODE_FORMAT")
        val otp = otps[phone] ?: return Reply.fail("OTP_INVALID")
        if (now() > otp.expiresAt) return Reply.fail("OTP_EXPIRED")
        if (otp.code != code) return Reply.fail("OTP_INVALID")
        otps.remove(phone)
        val account = accounts.getValue(phone)
        val token = newToken()
        val session = Session(account, newToken())
        sessions[token] = session
        return Reply.ok(
            "token" to token,
            "socket_token" to session.socketToken,
            "profile" to linkedMapOf(
                "id" to account.id,
                "current_status" to account.status,
                "first_name" to account.firstName,
                "last_name" to account.lastName,
                "premium_expire_date" to null,
                "solar_premium_expire_date" to null,
                "is_vip" to false,
                "diff_days" to 0,
            ),
        )
    }

    private fun logout(call: Call): Reply {
        sessions.remove(checkNotNull(call.token))
        val deviceId = call.params.str("device_id")
        if (devices[deviceId]?.account === call.account) devices.remove(deviceId)
        return Reply.ok()
    }

    private fun registerFcm(call: Call): Reply {
        val deviceId = call.params.str("device_id")
        val fcmToken = call.params.str("fcm_token")
        if (deviceId.isEmpty()) return Reply.fail("DEVICE_ID_REQUIRED")
        if (fcmToken.isEmpty()) return Reply.fail("FCM_TOKEN_REQUIRED")
        val type = call.params.str("device_type").ifEmpty { "android" }
        devices[deviceId] = Device(call.account, fcmToken, type)
        return Reply.ok("device_id" to deviceId, "device_type" to type)
    }

    // ---- profile ----

    private fun profileGet(call: Call): Reply =
        Reply.ok("profile" to profile(call.account), "bazaar_iap_token" to bazaarKey)

    private fun stepperSubmit(call: Call): Reply {
        val params = call.params
        val status = STATUSES[params.str("status").uppercase()] ?: return Reply.fail("INVALID_STATUS")
        val due = Solar.parse(params.obj("pregnancyInfo").str("expectedDeliveryDate"))
        if (status == PREGNANT && due == null) return Reply.fail("INVALID_DATE")
        val otherDates = listOf(params.obj("parentInfo").str("childBirthDate"), params.obj("periodInfo").str("lmp"))
        if (otherDates.any { it.isNotEmpty() && Solar.parse(it) == null }) return Reply.fail("INVALID_DATE")

        val account = call.account
        account.status = status
        account.dueDate = due?.takeIf { status == PREGNANT }
        params.str("displayName").takeIf { it.isNotEmpty() }?.let { account.displayName = it }
        account.stage = stage(status, params, account.stage["child_id"])
        account.stepper = params.copy()
        // StepperActivity reads data.user (falling back to data.profile).
        return Reply.ok("user" to profile(account))
    }

    /** The flat stage map the profile screens read (ProfileStore.stage, ProfileFamilyScreens.stageForm). */
    private fun stage(status: String, params: Params, childId: String?): Map<String, String> {
        val birthType = params.str("childbirthType").uppercase()
        val stage = linkedMapOf(
            "birth_experience" to if (params.bool("hasChildbirthExperience") == true && birthType in BIRTH_TYPES) birthType else "NONE"
        )
        fun keep(key: String, value: String?) {
            if (!value.isNullOrBlank()) stage[key] = value
        }
        when (status) {
            PLANNING -> params.obj("periodInfo").let { period ->
                keep("lmp_solar", Solar.parse(period.str("lmp"))?.let(Solar::format))
                keep("cycle", period.str("cycleLength").toIntOrNull()?.toString())
                keep("period", period.str("periodLength").toIntOrNull()?.toString())
            }
            PREGNANT -> params.obj("pregnancyInfo").let { pregnancy ->
                keep("baby_name", pregnancy.str("babyName"))
                keep("baby_gender", pregnancy.str("babyGender").uppercase())
            }
            MOTHER -> params.obj("parentInfo").let { parent ->
                keep("child_name", parent.str("childName"))
                keep("child_gender", parent.str("childGender").uppercase())
                keep("birth_solar", Solar.parse(parent.str("childBirthDate"))?.let(Solar::format))
                keep("child_id", childId ?: (++lastChildId).toString())
            }
        }
        return stage
    }

    /** The full Profile (models/Profile.kt) as profile/get and stepper/submit answer it. */
    private fun profile(account: Account): Map<String, Any?> {
        val end = account.dueDate
        val start = end?.minusDays(PREGNANCY_DAYS)
        // Days 0..279 after the start are weeks 1..40 (as PregnancyChartActivity counts); 0 before it.
        val elapsed = start?.let { ChronoUnit.DAYS.between(it, today()) }?.takeIf { it >= 0 }?.coerceAtMost(PREGNANCY_DAYS - 1)
        val week = if (start == null) null else elapsed?.let { (it / 7 + 1).toInt() } ?: 0
        val day = if (start == null) null else elapsed?.let { (it % 7).toInt() } ?: 0
        val fullName = listOfNotNull(account.firstName, account.lastName).joinToString(" ").ifBlank { null }
        return linkedMapOf(
            "id" to account.id,
            "current_status" to account.status,
            "age" to null,
            "weight" to null,
            "height" to null,
            "phone_number" to account.phone,
            "first_name" to account.firstName,
            "last_name" to account.lastName,
            "full_name" to fullName,
            "display_name" to account.displayName,
            "status" to account.status,
            "pregnancy_week" to week,
            "pregnancy_day" to day,
            "pregnancy_start_date" to start?.toString(),
            "pregnancy_start_date_solar" to start?.let(Solar::format),
            "pregnancy_end_date" to end?.toString(),
            "pregnancy_end_date_solar" to end?.let(Solar::format),
            "gender" to account.gender,
            "avatar" to account.avatar,
            "is_vip" to false,
            "premium_expire_date" to null,
            "solar_premium_expire_date" to null,
            "diff_days" to 0,
            "stage" to account.stage,
        )
    }

    // ---- content ----

    private fun config(call: Call): Reply {
        val tools = content.getAsJsonObject("access_config")?.getAsJsonArray("tools")
            ?.filter { it.isJsonObject }
            ?.map { it.asJsonObject }
            ?.map { tool -> linkedMapOf("name" to Params(tool).str("name"), "access" to Params(tool).str("access")) }
            .orEmpty()
        return Reply.ok("access_config" to mapOf("tools" to tools))
    }

    // ---- helpers ----

    private fun sendCode(phone: String) {
        val code = (1..OTP_LENGTH).joinToString("") { i -> (if (i == 1) 1 + random.nextInt(9) else random.nextInt(10)).toString() }
        otps[phone] = Otp(code, now() + OTP_LIFETIME_MS)
        sms(phone, code)
    }

    private fun newToken(): String = HexFormat.of().formatHex(ByteArray(24).also(random::nextBytes))

    private fun today(): LocalDate = Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate()

    private companion object {
        /** Nothing in the app fixes the length (its OTPTextView stand-in takes any digits). */
        const val OTP_LENGTH = 5
        const val OTP_LIFETIME_MS = 120_000L
        const val PREGNANCY_DAYS = 280L

        /** The status strings the app compares: HomeDashboardView, HomeFragment, ProfileHomeView, NotificationScheduler. */
        const val PLANNING = "planning"
        const val PREGNANT = "pregnant"
        const val MOTHER = "mother"

        /** Stepper's UserStatus names -> those strings. */
        val STATUSES = mapOf("PRE_PREGNANCY" to PLANNING, "PREGNANT" to PREGNANT, "PARENT" to MOTHER)
        val BIRTH_TYPES = setOf("NATURAL", "CESAREAN")
    }
}
