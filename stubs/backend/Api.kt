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
import java.util.zip.CRC32

/** One HTTP answer; API answers are the envelope ApiResponse parses, media answers are bytes. */
internal class Reply(val code: Int, val bytes: ByteArray, val type: String) {
    /** A text answer, JSON unless [type] says otherwise. */
    constructor(code: Int, body: String, type: String = "application/json; charset=utf-8") :
        this(code, body.toByteArray(Charsets.UTF_8), type)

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
internal class Params(private val json: JsonObject, val files: Map<String, Upload> = emptyMap()) {
    /** A file part of a multipart/form-data body. */
    class Upload(val fileName: String, val type: String, val bytes: ByteArray)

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
        fun parse(contentType: String?, bytes: ByteArray): Params? {
            val boundary = contentType.orEmpty().substringAfter("multipart/form-data", "").substringAfter("boundary=", "")
            if (boundary.isNotEmpty()) return multipart(bytes, boundary.trim('"'))
            val text = bytes.toString(Charsets.UTF_8).trim()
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

        /** Text parts become fields, file parts (those with a filename) [files]. */
        private fun multipart(bytes: ByteArray, boundary: String): Params {
            val latin = bytes.toString(Charsets.ISO_8859_1)
            val fields = JsonObject()
            val files = LinkedHashMap<String, Upload>()
            latin.split("--$boundary").drop(1).filter { !it.startsWith("--") }.forEach { part ->
                val head = part.substringBefore("\r\n\r\n")
                val body = part.substringAfter("\r\n\r\n", "").removeSuffix("\r\n")
                val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", true) }.orEmpty()
                val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: return@forEach
                val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                val data = body.toByteArray(Charsets.ISO_8859_1)
                if (fileName == null) fields.addProperty(name, data.toString(Charsets.UTF_8))
                else files[name] = Upload(fileName, head.lines().firstOrNull { it.startsWith("Content-Type", true) }
                    ?.substringAfter(':')?.trim().orEmpty(), data)
            }
            return Params(fields, files)
        }
    }
}

internal class Api(
    val now: () -> Long,
    val content: JsonObject,
    private val sms: (phone: String, code: String) -> Unit,
) {
    internal class Account(val id: Int, val phone: String) {
        var firstName: String? = null
        var lastName: String? = null
        var displayName: String? = null
        var gender: Int? = null
        var age: Int? = null
        var weight: Double? = null
        var height: Double? = null
        var avatar: String? = null
        /** "" until the stepper is submitted, then one of the STATUSES values. */
        var status = ""
        var dueDate: LocalDate? = null
        var stage: Map<String, String> = linkedMapOf()
        /** The last stepper submission as sent. */
        var stepper: JsonObject? = null
    }

    private class Otp(val code: String, val expiresAt: Long)
    private class Comment(val id: Int, val account: Account, val author: String, val body: String, val status: String)
    /** A course/checkout order; no gateway ever pays one here, so it stays pending. */
    private class Order(val id: Int, val account: Account, val course: JsonObject, val token: String, val trackId: Long, val amount: String?)
    internal class Session(val account: Account, val socketToken: String)
    private class Device(val account: Account, val fcmToken: String, val type: String)

    internal class Call(val params: Params, private val session: Session?, val token: String?) {
        val account: Account get() = checkNotNull(session).account
    }

    internal class Route(val auth: Boolean, val run: (Call) -> Reply)

    private val lock = Any()
    val random = SecureRandom()
    private val accounts = HashMap<String, Account>()  // by phone, 09xxxxxxxxx
    private val otps = HashMap<String, Otp>()          // pending logins, by phone
    private val sessions = HashMap<String, Session>()  // by bearer token
    private val devices = HashMap<String, Device>()    // FCM registrations, by device_id
    private var lastAccountId = 0
    private var lastChildId = 0
    private val purchased = HashMap<String, MutableSet<String>>()      // course tokens bought, by phone
    private val comments = HashMap<String, MutableList<Comment>>()     // by course token
    private val orders = LinkedHashMap<String, Order>()                // by transaction_token
    private val bazaarSales = HashMap<String, String>()                // Bazaar's records: product id by purchase token
    private val bazaarOwners = HashMap<String, String>()               // the phone each verified purchase token went to
    private var lastCommentId = 0
    private var lastOrderId = 0
    /** Files kept from uploads (avatars), by name; Backend serves them at /media/<name>. */
    val files = java.util.concurrent.ConcurrentHashMap<String, Params.Upload>()

    /** Poolakey's RSA public key (Base64 of an X.509 key), made once per start. */
    private val bazaarKey: String = KeyPairGenerator.getInstance("RSA").run {
        // The key pair comes from this generator, not from the app's entry in Cafe Bazaar's
        // developer panel. Signatures that Cafe Bazaar puts on real purchases for the app
        // therefore cannot verify against the public key sent out as bazaar_iap_token. The private
        // half is never kept; only the Base64 text of the public key is stored.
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
        "main/feeds" to Route(true, ::mainFeeds),
        "courses/list" to Route(true, ::coursesList),
        "courses/single" to Route(true, ::courseSingle),
        "courses/comments/list" to Route(true, ::commentsList),
        "courses/comments/add" to Route(true, ::commentsAdd),
        "packages/list" to Route(true, ::packagesList),
        "course/checkout" to Route(true, ::courseCheckout),
        "checkout/status" to Route(true, ::checkoutStatus),
        "submit/bazaar/purchase/course" to Route(true, ::bazaarCoursePurchase),
        "submit/bazaar/purchase/package" to Route(true, ::bazaarPurchase),
        "user/courses" to Route(true, ::userCourses),
        "profile/transactions" to Route(true, ::transactions),
    ) + CommunityApi(this).routes + ProfileApi(this).routes + ToolsApi(this).routes +
        ContentApi(this).routes + EmotionApi(this).routes

    fun handle(method: String, path: String, authorization: String?, contentType: String?, body: ByteArray): Reply {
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

    internal fun stepperSubmit(call: Call): Reply {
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
    fun profile(account: Account): Map<String, Any?> {
        val end = account.dueDate
        val start = end?.minusDays(PREGNANCY_DAYS)
        val position = pregnancyPosition(end)
        val fullName = listOfNotNull(account.firstName, account.lastName).joinToString(" ").ifBlank { null }
        return linkedMapOf(
            "id" to account.id,
            "current_status" to account.status,
            "age" to account.age,
            "weight" to account.weight,
            "height" to account.height,
            "phone_number" to account.phone,
            "first_name" to account.firstName,
            "last_name" to account.lastName,
            "full_name" to fullName,
            "display_name" to account.displayName,
            "status" to account.status,
            "pregnancy_week" to position?.first,
            "pregnancy_day" to position?.second,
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

    private fun config(call: Call): Reply = Reply.ok("access_config" to mapOf("tools" to accessTools()))

    /** data.json's access_config.tools as {name, access} pairs (ToolsFragment gates "vip" ones). */
    private fun accessTools(): List<Map<String, String>> =
        content.objAt("access_config")?.list("tools").orEmpty()
            .map { tool -> linkedMapOf("name" to Params(tool).str("name"), "access" to Params(tool).str("access")) }

    /**
     * Test-only setup (Backend.bazaarSale): Cafe Bazaar's record of a completed purchase of
     * [productId] under [purchaseToken]. Nothing in the API makes one; a Bazaar purchase the app
     * sends is verified only against these records.
     */
    fun bazaarSale(purchaseToken: String, productId: String) = synchronized(lock) { bazaarSales[purchaseToken] = productId }

    /** Test-only setup (Backend.grantCourse): marks a course bought by [phone]. */
    fun grantCourse(phone: String, courseToken: String) = synchronized(lock) {
        purchased.getOrPut(Phones.normalize(phone) ?: phone) { linkedSetOf() }.add(courseToken)
    }

    // ---- courses (data.json "courses" and "packages") ----

    private fun courses(): List<JsonObject> = content.list("courses")
    private fun course(token: String): JsonObject? = courses().firstOrNull { it.text("token") == token }

    /** Free courses, and those the account bought (EducationCatalog.hasAccess reads it with access_type). */
    private fun granted(account: Account, course: JsonObject): Boolean =
        course.text("access_type") == "free" || purchased[account.phone].orEmpty().contains(course.text("token").orEmpty())

    /** {search?, tag_slug?}: title/brief containing search; tag_slug matches a category or tag slug. */
    private fun coursesList(call: Call): Reply {
        val search = call.params.str("search")
        val slug = call.params.str("tag_slug")
        val found = courses().filter { course ->
            (search.isEmpty() || listOf("title", "brief").any { course.text(it)?.contains(search, ignoreCase = true) == true }) &&
                (slug.isEmpty() || (course.list("categories") + course.list("tags")).any { it.text("slug") == slug })
        }
        return Reply.ok("courses" to found.map { courseItem(call.account, it) })
    }

    private fun courseSingle(call: Call): Reply {
        val course = course(call.params.str("course_token")) ?: return Reply.fail("COURSE_NOT_FOUND")
        val account = call.account
        val title = course.text("title")
        val files = course.list("files")
        val price = course.text("price")
        return Reply.ok("course" to linkedMapOf(
            "id" to course.int("id"),
            "token" to course.text("token"),
            "title" to title,
            "slug" to course.text("slug"),
            "brief" to course.text("brief"),
            "access_type" to course.text("access_type"),
            "price" to price,
            "formatted_price" to price?.toLongOrNull()?.let { "%,d تومان".format(it) },
            "bazaar_iap" to (course.text("bazaar_sku") != null).toString(),
            "bazaar_sku" to course.text("bazaar_sku"),
            "sibapp_iap" to null,
            "sibapp_sku" to null,
            "content" to course.text("content"),
            "active" to true,
            "featured" to false,
            "lessons_count" to files.size,
            "doctor_id" to course.objAt("doctor")?.int("id"),
            "solar_created" to course.text("solar_created"),
            "doctor" to doctor(course),
            "banner" to fullMedia(course.text("banner"), title),
            "site_banner" to fullMedia(course.text("banner"), title),
            "medium_banner" to fullMedia(course.text("medium_banner"), title),
            "video" to fullMedia(course.text("video"), title),
            "tags" to course.list("tags").mapIndexed { i, tag ->
                linkedMapOf(
                    "id" to course.int("id")!! * 10 + i + 1, "tag_title" to tag.text("title"), "tag_slug" to tag.text("slug"),
                    "pivot" to linkedMapOf("course_id" to course.int("id"), "tag_id" to course.int("id")!! * 10 + i + 1),
                )
            },
            "categories" to categories(course),
            // The first lesson is a free preview (pivot.free 1). media_type is a MIME type:
            // CourseDetailActivity plays "video/..." inline and downloads anything else.
            "files" to files.mapIndexed { i, file ->
                fullMedia(file.text("file"), file.text("title"))!! + linkedMapOf(
                    "id" to file.int("id"),
                    "media_duration" to file.text("duration"),
                    "media_type" to "video/mp4",
                    "pivot" to linkedMapOf("free" to if (i == 0) 1 else 0),
                )
            },
            "granted" to granted(account, course),
            "related_courses" to courses().filter { it !== course }.map { courseItem(account, it) },
        ))
    }

    /** Course (models/Course.kt) as courses/list, user/courses and transactions answer it. */
    private fun courseItem(account: Account, course: JsonObject): Map<String, Any?> {
        val title = course.text("title")
        return linkedMapOf(
            "id" to course.int("id"),
            "likes_count" to (course.int("likes_count") ?: 0),
            "course_token" to course.text("token"),
            "token" to course.text("token"),
            "title" to title,
            "slug" to course.text("slug"),
            "brief" to course.text("brief"),
            "content" to course.text("content"),
            "access_type" to course.text("access_type"),
            "bazaar_sku" to course.text("bazaar_sku"),
            "sibapp_sku" to null,
            "price" to course.text("price"),
            "solar_created" to course.text("solar_created"),
            "media" to emptyList<Any>(),
            "banner" to fullMedia(course.text("banner"), title),
            "medium_banner" to fullMedia(course.text("medium_banner"), title),
            "granted" to granted(account, course),
            "doctor" to doctor(course),
            "categories" to categories(course),
        )
    }

    private fun doctor(course: JsonObject): Map<String, Any?>? = course.objAt("doctor")?.let { doctor ->
        val name = doctor.text("full_name")
        linkedMapOf(
            "id" to doctor.int("id"),
            "full_name" to name,
            "slug" to doctor.text("slug"),
            "specialization" to doctor.text("specialization"),
            "brief" to doctor.text("brief"),
            "avatar" to fullMedia(doctor.text("avatar"), name),
        )
    }

    private fun categories(course: JsonObject): List<Map<String, Any?>> = course.list("categories").map { category ->
        linkedMapOf("category_title" to category.text("title"), "category_slug" to category.text("slug"), "category_brief" to null)
    }

    /** Approved comments and the caller's own pending ones (EducationDetailView marks "pending"). */
    private fun commentsList(call: Call): Reply {
        val token = call.params.str("course_token")
        if (course(token) == null) return Reply.fail("COURSE_NOT_FOUND")
        return Reply.ok("course_comments" to comments[token].orEmpty()
            .filter { it.status == "approved" || it.account === call.account }
            .map(::commentJson))
    }

    /** New comments await review ("pending"), as CourseDetailActivity tells the user. */
    private fun commentsAdd(call: Call): Reply {
        val token = call.params.str("course_token")
        if (course(token) == null) return Reply.fail("COURSE_NOT_FOUND")
        val body = call.params.str("body")
        if (body.isEmpty()) return Reply.fail("BODY_REQUIRED")
        val account = call.account
        val comment = Comment(++lastCommentId, account, account.displayName ?: account.phone, body, "pending")
        comments.getOrPut(token) { mutableListOf() }.add(comment)
        return Reply.ok("course_comment" to commentJson(comment))
    }

    private fun commentJson(comment: Comment) =
        linkedMapOf("id" to comment.id, "author" to comment.author, "body" to comment.body, "status" to comment.status)

    private fun packagesList(call: Call): Reply = Reply.ok("packages" to content.list("packages"))

    /** A paid, not yet granted course gets a pending zibal order; free or granted ones are ALREADY_PURCHASED. */
    private fun courseCheckout(call: Call): Reply {
        val course = course(call.params.str("course_token")) ?: return Reply.fail("COURSE_NOT_FOUND")
        val account = call.account
        if (granted(account, course)) return Reply.fail("ALREADY_PURCHASED")
        if (course.text("access_type") != "paid") return Reply.fail("SUBSCRIPTION_REQUIRED")
        // A course sold through Cafe Bazaar only has no gateway order: the answer has no payment_url.
        if (course.flag("bazaar_only") == true) return Reply.ok()
        // The track id is drawn at random here rather than returned by a payment request to Zibal.
        // nextInt(900_000_000) gives 0..899,999,999, so ids run from 1,000,000,000 to
        // 1,899,999,999, and the start URL below names no transaction that Zibal holds.
        val trackId = 1_000_000_000L + random.nextInt(900_000_000)
        val order = Order(++lastOrderId, account, course, newToken().take(32), trackId, course.text("price"))
        orders[order.token] = order
        return Reply.ok("payment_url" to "https://gateway.zibal.ir/start/$trackId", "transaction_token" to order.token)
    }

    /** Nothing pays a gateway here: every known order is pending and unpaid. */
    private fun checkoutStatus(call: Call): Reply {
        val order = orders[call.params.str("transaction_token")]?.takeIf { it.account === call.account }
            ?: return Reply.fail("TRANSACTION_NOT_FOUND")
        return Reply.ok("transaction_token" to order.token, "payment_paid" to false, "payment_state" to "pending")
    }

    /** No Bazaar purchase token can be verified by the stand-in. */
    private fun bazaarPurchase(call: Call): Reply = Reply.fail("PURCHASE_NOT_VERIFIED")

    /** A course bought in Bazaar: granted once its token is Bazaar's record of this course's SKU, for one account only. */
    private fun bazaarCoursePurchase(call: Call): Reply {
        val course = course(call.params.str("course_token")) ?: return Reply.fail("COURSE_NOT_FOUND")
        val receipt = call.params.str("purchase_token")
        val sku = course.text("bazaar_sku")
        if (sku == null || bazaarSales[receipt] != sku) return Reply.fail("PURCHASE_NOT_VERIFIED")
        if (bazaarOwners.getOrPut(receipt) { call.account.phone } != call.account.phone) return Reply.fail("PURCHASE_ALREADY_USED")
        purchased.getOrPut(call.account.phone) { linkedSetOf() }.add(course.text("token")!!)
        return Reply.ok("course_token" to course.text("token"), "granted" to true)
    }

    private fun userCourses(call: Call): Reply {
        val mine = purchased[call.account.phone].orEmpty()
        return Reply.ok("courses" to courses()
            .filter { it.text("access_type") != "free" && mine.contains(it.text("token").orEmpty()) }
            .map { courseItem(call.account, it) })
    }

    /** Transaction (models/Transaction.kt) per checkout; unpaid, so solar_pay_at is null. */
    private fun transactions(call: Call): Reply = Reply.ok("transactions" to orders.values
        .filter { it.account === call.account }
        .map { order ->
            linkedMapOf(
                "id" to order.id,
                "package_id" to null,
                "course_id" to order.course.int("id"),
                "amount" to order.amount,
                "pay_type" to "gateway",
                "tracking_code" to order.trackId.toString(),
                "solar_pay_at" to null,
                "package" to null,
                "course" to courseItem(call.account, order.course),
            )
        })

    // ---- home ----

    /**
     * The Home feed (HomeFragment -> HomeDashboardView). {} asks for the current week, JSON
     * {"week": n} (1..42) for another one. The layout (feed_config, feed_sections_order), the
     * week's content, the banners and the quick tools come from data.json's "feeds" block, picked
     * by the account's status and the week; period_cycle is worked out from the stepper's period
     * info and today.
     */
    private fun mainFeeds(call: Call): Reply {
        val account = call.account
        val feeds = content.objAt("feeds") ?: JsonObject()
        val status = account.status
        val pregnant = status == PREGNANT
        val today = today()
        val week = call.params.str("week").toIntOrNull()?.takeIf { it in 1..MAX_WEEK }
            ?: pregnancyPosition(account.dueDate)?.first
        // The dashboard draws every status but pregnant and planning as the general card, like mother.
        val layoutStatus = status.takeIf { it == PREGNANT || it == PLANNING } ?: MOTHER
        val layout = feeds.objAt("layouts")?.strings(layoutStatus).orEmpty()
        // Week content is for a pregnancy only; the other statuses get their own consultant text and tips.
        val weekly = week?.takeIf { pregnant }?.let { weekEntry(feeds, it) }
        val source = if (pregnant) weekly else feeds.objAt("statuses")?.objAt(layoutStatus)
        val vipAnswer = feeds.text("vip_answer_doctor_checkbox")
            ?.let { access -> listOf(linkedMapOf("name" to "vip_answer_doctor_checkbox", "access" to access)) }
            .orEmpty()
        return Reply.ok(
            "current_status" to status,
            "display_name" to account.displayName,
            "week" to week,
            "remaining_days_childbirth" to account.dueDate?.takeIf { pregnant }?.let { ChronoUnit.DAYS.between(today, it).toInt() },
            "feed_config" to feedConfig(feeds, layout, layoutStatus),
            "feed_sections_order" to layout,
            "feed_banners" to banners(feeds.list("feed_banners"), layoutStatus, week),
            "companion_banners" to banners(feeds.list("companion_banners"), layoutStatus, week),
            "message" to weekly?.objAt("message")?.let { message ->
                linkedMapOf(
                    "id" to message.int("id"),
                    "week" to week,
                    "message" to fill(message.text("message"), week),
                    "video" to media(message.text("video"), null),
                    "banner" to media(message.text("banner"), null),
                )
            },
            "symptom" to weekly?.objAt("symptom")?.let { symptom ->
                val title = fill(symptom.text("title"), week)
                linkedMapOf(
                    "id" to symptom.int("id"),
                    "week" to week,
                    "title" to title,
                    "description" to fill(symptom.text("description"), week),
                    "video" to media(symptom.text("video"), title),
                    "banner" to media(symptom.text("banner"), title),
                )
            },
            "fetal_growth" to week?.takeIf { pregnant }?.let { fetalGrowth(feeds, weekly, it) },
            "care" to weekly?.list("care")?.map { item ->
                val category = item.text("category")
                linkedMapOf(
                    "category" to category,
                    "description" to fill(item.text("description"), week),
                    "video" to media(item.text("video"), category),
                    "banner" to media(item.text("banner"), category),
                )
            },
            "month_care_list" to weekly?.list("month_care_list")?.map { item ->
                val category = item.text("category")
                linkedMapOf(
                    "week" to item.int("week"),
                    "category" to category,
                    "description" to item.text("description"),
                    "video" to media(item.text("video"), category),
                    "banner" to media(item.text("banner"), category),
                )
            },
            "nutrition" to weekly?.list("nutrition")?.map { item ->
                val group = item.text("food_group")
                linkedMapOf(
                    "food_group" to group,
                    "recommendation" to fill(item.text("recommendation"), week),
                    "video" to media(item.text("video"), group),
                    "banner" to media(item.text("banner"), group),
                )
            },
            // One tip a day, in turn.
            "daily_tip" to source?.strings("daily_tips")?.takeIf { it.isNotEmpty() }?.let { tips ->
                linkedMapOf(
                    "content" to fill(tips[Math.floorMod(today.toEpochDay(), tips.size.toLong()).toInt()], week),
                    "video" to null,
                    "banner" to null,
                )
            },
            "consultant_message" to source?.objAt("consultant_message")?.let { message ->
                val title = message.text("title")
                linkedMapOf(
                    "id" to message.int("id"),
                    "title" to title,
                    "description" to fill(message.text("description"), week),
                    "video" to media(message.text("video"), title),
                    "banner" to media(message.text("banner"), title),
                )
            },
            "actions" to weekly?.objAt("actions")?.let { actions(it, week) },
            "period_cycle" to if (status == PLANNING) periodCycle(account, today) else null,
            "access_config" to mapOf("tools" to accessTools() + vipAnswer),
        )
    }

    /** The week's entry in feeds.weeks, whose keys are ranges such as "13-20". */
    private fun weekEntry(feeds: JsonObject, week: Int): JsonObject? {
        val weeks = feeds.objAt("weeks") ?: return null
        return weeks.keySet().firstOrNull { weekRange(it)?.contains(week) == true }?.let { weeks.objAt(it) }
    }

    /**
     * Every section of feeds.sections: shown (in the layout's order) when the status's layout
     * lists it, hidden and ordered after the shown ones otherwise. Version 2 makes the dashboard
     * follow it (FeedConfig.managed).
     */
    private fun feedConfig(feeds: JsonObject, layout: List<String>, status: String): Map<String, Any?> {
        val sections = feeds.objAt("sections") ?: JsonObject()
        val hidden = sections.keySet().filterNot(layout::contains)
        val config = linkedMapOf<String, Any?>("version" to feeds.int("config_version"))
        sections.keySet().forEach { key ->
            val section = sections.objAt(key) ?: JsonObject()
            val show = key in layout
            val entry = linkedMapOf<String, Any?>(
                "show" to show,
                "clickable" to (section.flag("clickable") ?: true),
                "title" to section.text("title"),
                "order" to if (show) layout.indexOf(key) + 1 else layout.size + hidden.indexOf(key) + 1,
            )
            section.flag("show_indicators")?.let { entry["show_indicators"] = it }
            section.int("auto_scroll_seconds")?.let { entry["auto_scroll_seconds"] = it }
            if (key == "quick_tools") entry["items"] = feeds.objAt("quick_tools")?.list(status).orEmpty().map { tool ->
                linkedMapOf(
                    "title" to tool.text("title"),
                    "target" to tool.text("target"),
                    "icon" to tool.text("icon"),
                    "clickable" to (tool.flag("clickable") ?: true),
                )
            }
            // ActionsConfig: one SectionConfig per action row, beside the section's own flags.
            if (key == "actions") section.objAt("parts")?.let { parts ->
                parts.keySet().forEach { part ->
                    val row = parts.objAt(part) ?: JsonObject()
                    entry[part] = linkedMapOf(
                        "show" to (row.flag("show") ?: true),
                        "clickable" to (row.flag("clickable") ?: true),
                        "title" to row.text("title"),
                    )
                }
            }
            config[key] = entry
        }
        return config
    }

    /** FeedBanner list: the entries for this status (and, when they name a week range, this week). */
    private fun banners(entries: List<JsonObject>, status: String, week: Int?): List<Map<String, Any?>> =
        entries.filter { banner ->
            status in banner.strings("statuses") &&
                banner.text("weeks")?.let { range -> week != null && weekRange(range)?.contains(week) == true } ?: true
        }.map { banner ->
            val type = banner.text("link_type")
            val value = banner.text("link_value")
            val url = banner.text("link_url")
            val title = fill(banner.text("title"), week)
            linkedMapOf(
                "id" to banner.int("id"),
                "title" to title,
                "description" to fill(banner.text("description"), week),
                "banner" to media(banner.text("image"), title),
                "link_url" to url,
                "link_type" to type,
                "link_value" to value,
                "button_text" to banner.text("button_text"),
                // HomeBannerTargets.canOpen: internal and course open link_value, external link_url.
                "is_clickable" to when (type) {
                    "internal", "course" -> value != null
                    "external" -> url != null
                    else -> false
                },
                "show_button" to (banner.flag("show_button") ?: true),
                "display_mode" to (banner.text("display_mode") ?: "card"),
                "default_asset" to banner.text("default_asset"),
            )
        }

    /** FetalGrowthInfo: the week's row of feeds.fetal_growth (cm and g, as text) and the entry's video. */
    private fun fetalGrowth(feeds: JsonObject, entry: JsonObject?, week: Int): Map<String, Any?>? {
        val row = feeds.objAt("fetal_growth")?.objAt(week.toString())
        val video = entry?.text("fetal_growth_video")
        if (row == null && video == null) return null
        return linkedMapOf(
            "length_cm" to row?.text("length_cm"),
            "weight_g" to row?.text("weight_g"),
            "video" to media(video, null),
        )
    }

    /** MainFeedAction: each action row as ActinData (or null) with its "_activity" flag. */
    private fun actions(parts: JsonObject, week: Int?): Map<String, Any?> {
        val answer = linkedMapOf<String, Any?>()
        ACTIONS.forEach { key ->
            val part = parts.objAt(key)
            answer[key] = part?.let { row ->
                val title = fill(row.text("title"), week)
                linkedMapOf(
                    "week" to week,
                    "header" to row.text("header"),
                    "title" to title,
                    "description" to fill(row.text("description"), week),
                    "icon_id" to row.text("icon")?.let(::mediaId),
                    "banner_id" to row.text("banner")?.let(::mediaId),
                    "video_id" to row.text("video")?.let(::mediaId),
                    "icon" to fullMedia(row.text("icon"), title),
                    "banner" to fullMedia(row.text("banner"), title),
                    "video" to fullMedia(row.text("video"), title),
                )
            }
            answer["${key}_activity"] = part != null
        }
        return answer
    }

    /**
     * PeriodCycleData from the stepper's period info (stage lmp_solar, cycle, period) and today;
     * dates are yyyy-MM-dd (HomeDashboardView.solar). Day 1 of the current cycle is the last
     * lmp + k * cycle on or before today; ovulation is on cycle day cycle - 14, the fertile window
     * 5 days before it to 1 day after.
     */
    private fun periodCycle(account: Account, today: LocalDate): Map<String, Any?> {
        val lmp = account.stage["lmp_solar"]?.let(Solar::parse)
        val cycle = account.stage["cycle"]?.toIntOrNull()?.takeIf { it > 0 }
        val period = account.stage["period"]?.toIntOrNull()?.takeIf { it > 0 }
        if (lmp == null || cycle == null || period == null) return linkedMapOf(
            "has_data" to false,
            "lmp_date" to lmp?.toString(),
            "cycle_length" to (cycle ?: 0),
            "period_length" to (period ?: 0),
        )
        val cycleStart = lmp.plusDays(Math.floorDiv(ChronoUnit.DAYS.between(lmp, today), cycle.toLong()) * cycle)
        val nextPeriod = cycleStart.plusDays(cycle.toLong())
        val ovulationDay = cycle - 14
        val ovulation = cycleStart.plusDays(ovulationDay - 1L)
        val fertileStart = ovulation.minusDays(5)
        val fertileEnd = ovulation.plusDays(1)
        return linkedMapOf(
            "has_data" to true,
            "lmp_date" to lmp.toString(),
            "cycle_length" to cycle,
            "period_length" to period,
            "current_cycle_day" to (ChronoUnit.DAYS.between(cycleStart, today) + 1).toInt(),
            "next_period_start" to nextPeriod.toString(),
            "ovulation_day_in_cycle" to ovulationDay,
            "ovulation_date" to ovulation.toString(),
            "fertile_window_start" to fertileStart.toString(),
            "fertile_window_end" to fertileEnd.toString(),
            "is_fertile_today" to (!today.isBefore(fertileStart) && !today.isAfter(fertileEnd)),
            "is_ovulation_today" to (today == ovulation),
            "days_until_next_period" to ChronoUnit.DAYS.between(today, nextPeriod).toInt(),
        )
    }

    /** The feed media shape ({id, token, url, ...}: FeedBannerMedia, MainFeedCareMedia and alike) for a /media/ name. */
    fun media(name: String?, title: String?): Map<String, Any?>? {
        if (name == null) return null
        return linkedMapOf(
            "id" to mediaId(name),
            "token" to name.substringBeforeLast('.'),
            "url" to MEDIA_URL + name,
            "url_thumbnail" to MEDIA_URL + thumbnail(name),
            "media_path" to "media/$name",
            "media_title" to title,
        )
    }

    /** The full Media shape (ActinData's icon, banner and video) for a /media/ name. */
    fun fullMedia(name: String?, title: String?): Map<String, Any?>? {
        if (name == null) return null
        val file = MediaFiles.placeholder(name)
        return linkedMapOf(
            "id" to mediaId(name),
            "media_token" to name.substringBeforeLast('.'),
            "media_title" to title,
            "media_path" to "media/$name",
            "media_size" to file?.bytes?.size?.toString(),
            "media_duration" to null,
            "media_type" to file?.kind,
            "solar_created" to null,
            "deleted_at" to null,
            "created_at" to null,
            "updated_at" to null,
            "url" to MEDIA_URL + name,
            "url_thumbnail" to MEDIA_URL + thumbnail(name),
            "download" to MEDIA_URL + name,
        )
    }

    /** A stable id for a media name. */
    private fun mediaId(name: String): Int = (CRC32().apply { update(name.toByteArray(Charsets.UTF_8)) }.value % 900_000 + 100_000).toInt()

    /** A video's poster is the PNG of the same base name. */
    private fun thumbnail(name: String): String = name.substringBeforeLast('.') + ".png"

    /** "{week}" in data.json's text becomes the week in Persian digits. */
    private fun fill(text: String?, week: Int?): String? =
        text?.replace("{week}", week?.toString()?.map { if (it in '0'..'9') '\u06F0' + (it - '0') else it }?.joinToString("").orEmpty())

    /** "13-20" -> 13..20; null if not a range. */
    private fun weekRange(text: String): IntRange? =
        Regex("""(\d+)\s*-\s*(\d+)""").matchEntire(text.trim())?.destructured?.let { (from, to) -> from.toInt()..to.toInt() }

    // ---- helpers ----

    private fun sendCode(phone: String) {
        val code = (1..OTP_LENGTH).joinToString("") { i -> (if (i == 1) 1 + random.nextInt(9) else random.nextInt(10)).toString() }
        otps[phone] = Otp(code, now() + OTP_LIFETIME_MS)
        sms(phone, code)
    }

    fun newToken(): String = HexFormat.of().formatHex(ByteArray(24).also(random::nextBytes))

    fun today(): LocalDate = Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate()

    /**
     * (week, day) of today in a pregnancy due on [due]: days 0..279 after the start are weeks
     * 1..40 (as PregnancyChartActivity counts), (0, 0) before the start; null without a due date.
     */
    fun pregnancyPosition(due: LocalDate?): Pair<Int, Int>? {
        val start = due?.minusDays(PREGNANCY_DAYS) ?: return null
        val elapsed = ChronoUnit.DAYS.between(start, today()).takeIf { it >= 0 }?.coerceAtMost(PREGNANCY_DAYS - 1)
            ?: return Pair(0, 0)
        return (elapsed / 7 + 1).toInt() to (elapsed % 7).toInt()
    }

    private companion object {
        /** Nothing in the app fixes the length (its OTPTextView stand-in takes any digits). */
        const val OTP_LENGTH = 5
        const val OTP_LIFETIME_MS = 120_000L
        const val PREGNANCY_DAYS = 280L
        /** The weeks the Home week strip offers (HomeWeekStrip, HomeFragment). */
        const val MAX_WEEK = 42
        const val MEDIA_URL = "https://${Backend.API_HOST}/media/"
        /** MainFeedAction's rows. */
        val ACTIONS = listOf("test", "mother_body_change", "care", "supplement", "mother_advice", "father_advice")

        /** The status strings the app compares: HomeDashboardView, HomeFragment, ProfileHomeView, NotificationScheduler. */
        const val PLANNING = "planning"
        const val PREGNANT = "pregnant"
        const val MOTHER = "mother"

        /** Stepper's UserStatus names -> those strings. */
        val STATUSES = mapOf("PRE_PREGNANCY" to PLANNING, "PREGNANT" to PREGNANT, "PARENT" to MOTHER)
        val BIRTH_TYPES = setOf("NATURAL", "CESAREAN")
    }
}

// data.json reading: absent or mistyped keys read as null / empty.
internal fun JsonObject.objAt(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
internal fun JsonObject.list(key: String): List<JsonObject> =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject }.orEmpty()
internal fun JsonObject.strings(key: String): List<String> =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonPrimitive }?.map { it.asString }.orEmpty()
internal fun JsonObject.text(key: String): String? = Params(this).str(key).ifEmpty { null }
internal fun JsonObject.int(key: String): Int? = Params(this).str(key).toIntOrNull()
internal fun JsonObject.flag(key: String): Boolean? = Params(this).bool(key)

