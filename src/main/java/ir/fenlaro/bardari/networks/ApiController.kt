/*
 * Sends authenticated POST calls to the app's backend through one shared Volley queue and hands
 * each reply to a ServerCallback as an ApiResponse. Every call first captures an AccountSession
 * snapshot and keeps its token and owner. It then builds the request from that snapshot. On the
 * way back, it drops the result if the snapshot no longer matches the current session. Form posts,
 * raw JSON posts and multipart uploads share the same reply handling: Gson parsing on success,
 * FORCE_LOGOUT after expiring that exact token on a 401, INTERNAL_ERROR on a 500, and otherwise
 * the Volley error message. None of these requests is cached or retried.
 */
package ir.fenlaro.bardari.networks

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.utils.Utils
import java.io.File
import org.json.JSONException

/**
 * Has no instance state; every member sits in the companion object, so callers use
 * ApiController.request(...) and the others without creating an instance.
 */
class ApiController {

    companion object {
        /**
         * Volatile so a queue written inside the synchronized getter is seen by threads that run
         * later calls.
         */
        @Volatile
        private var sharedQueue: RequestQueue? = null

        /**
         * Synchronized on the companion so two first calls racing on different threads cannot each
         * build a queue; the first one stores it and later calls reuse it.
         */
        @Synchronized
        private fun requestQueue(context: Context): RequestQueue {
            // Built from the application context, so the queue lives for the process and holds no
            // reference to the Activity or Service passed in.
            return sharedQueue ?: Volley
                .newRequestQueue(context.applicationContext)
                .also { sharedQueue = it }
        }

        /**
         * Ends with a slash, so each endpoint below is just a path appended to it. Changing the
         * host here moves every endpoint except SLEEP_STORIES_JSON_LINK.
         */
        val BASE_URL = "https://app.example/api/"
        val LOGIN = BASE_URL + "login"
        val RESEND_OTP = BASE_URL + "resend/otp"
        val VERIFY = BASE_URL + "verify"
        val CONFIG = BASE_URL + "config"
        val LOGOUT = BASE_URL + "account/logout"
        val GET_PROFILE = BASE_URL + "profile/get"
        val UPDATE_PROFILE = BASE_URL + "profile/update"
        val UPDATE_AVATAR = BASE_URL + "profile/avatar/update"
        val HOME_FEEDS = BASE_URL + "main/feeds"
        val CATEGORIES_LIST = BASE_URL + "categories/list"
        val TAGS_LIST = BASE_URL + "tags/list"
        val COURSES_LIST = BASE_URL + "courses/list"
        val COURSE_SINGLE = BASE_URL + "courses/single"
        val COURSE_SINGLE_LIKE = BASE_URL + "course/single/like"
        val COURSE_SINGLE_DISLIKE = BASE_URL + "course/single/dislike"
        val COURSE_LIST_USER = BASE_URL + "user/courses/list"
        val COURSES_SEARCH = BASE_URL + "courses/search"
        val SOUNDTRACKS_LIST = BASE_URL + "soundtracks/list"
        val SOUNDTRACKS_SINGLE = BASE_URL + "soundtracks/single"
        val PACKAGES_LIST = BASE_URL + "packages/list"
        val GATEWAY_PACKAGES_PURCHASE = BASE_URL + "package/checkout"
        val PAYMENT_STATUS = BASE_URL + "checkout/status"
        val PACKAGES_PURCHASE = BASE_URL + "submit/bazaar/purchase/package"
        val COURSE_PURCHASE = BASE_URL + "submit/bazaar/purchase/course"
        val STEPPER_SUBMIT = BASE_URL + "stepper/submit"
        val PREGNANCY_START_DATE = BASE_URL + "pregnancy/start/date"
        val MOTHER_CHILDREN_ADD = BASE_URL + "mother/children/add"
        val PREGNANCY_CARE_LIST = BASE_URL + "pregnancy/care/list"
        val PREGNANCY_CARE_FILTER = BASE_URL + "pregnancy/care/filter"
        val PREGNANCY_NOTICES = BASE_URL + "pregnancy/notices"
        val PREGNANCY_NOTICES_FILTER = BASE_URL + "pregnancy/notices/filter"
        val PREGNANCY_NOTICES_TODAY = BASE_URL + "pregnancy/notices/today"
        val FETAL_GROWTH_LIST = BASE_URL + "fetal/growth/list"
        val FETAL_GROWTH_FILTER = BASE_URL + "fetal/growth/filter"
        val CHECK_PREMIUM = BASE_URL + "check/premium"
        val USER_PACKAGES = BASE_URL + "user/packages"
        val USER_COURSES = BASE_URL + "user/courses"
        val FCM_REGISTER = BASE_URL + "profile/register/fcm"
        val CLINICS_LIST = BASE_URL + "clinics/list"
        val CLINICS_DOCTORS_LIST = BASE_URL + "clinics/doctors/list"
        val VISITS_ARCHIVE_LIST = BASE_URL + "visits/archive/list"
        val OPEN_NEW_VISIT = BASE_URL + "visits/open"
        val SINGLE_VISIT = BASE_URL + "visits/single"
        val SINGLE_VISIT_SEND_MESSAGE = BASE_URL + "visits/single/message/send"
        val COMMUNITY_FEEDS = BASE_URL + "community/feeds"
        val COMMUNITY_CATEGORIES_LIST = BASE_URL + "community/categories/list"
        val COMMUNITY_CATEGORY_POSTS = BASE_URL + "community/category/posts"
        val COMMUNITY_AUTHOR_POSTS = BASE_URL + "community/author/posts"
        val COMMUNITY_POST_SINGLE = BASE_URL + "community/post/single"
        val COMMUNITY_CREATE_POST = BASE_URL + "community/posts/create"
        val COMMUNITY_SEARCH = BASE_URL + "community/posts/search"
        val COMMUNITY_ADD_COMMENT = BASE_URL + "community/post/comment/add"
        val COMMUNITY_LKE_TOGGLE = BASE_URL + "community/like/toggle"
        val COMMUNITY_POST_REPORT = BASE_URL + "community/posts/report"
        val COMMUNITY_COMMENT_REPORT = BASE_URL + "community/comments/report"
        val COMMUNITY_UPLOAD_COVER = BASE_URL + "community/upload/cover"
        val PREGNANCY_EMOTION_LIST = BASE_URL + "pregnancy/emotion/list"
        val PREGNANCY_EMOTION_ADD = BASE_URL + "pregnancy/emotion/add"
        val TOOLS_TOYS_LIST = BASE_URL + "tools/toys/list"
        val TOOLS_TOYS_SINGLE = BASE_URL + "tools/toys/single"
        val TOOLS_GAMES_LIST = BASE_URL + "tools/games/list"
        val TOOLS_GAMES_SINGLE = BASE_URL + "tools/games/single"
        val TOOLS_ALLOW_FOODS_LIST = BASE_URL + "tools/allow-foods/list"
        val TOOLS_ALLOW_FOODS_SINGLE = BASE_URL + "tools/allow-foods/single"
        val TOOLS_COOKING_LIST = BASE_URL + "tools/cooking/list"
        val TOOLS_COOKING_SINGLE = BASE_URL + "tools/cooking/single"
        val TOOLS_COOKING_FILTERS = BASE_URL + "tools/cooking/filters"
        val TOOLS_BABY_ESSENTIALS_LIST = BASE_URL + "tools/baby-essentials/list"
        val TOOLS_BABY_ESSENTIALS_SINGLE = BASE_URL + "tools/baby-essentials/single"
        val TOOLS_PREGNANCY_TESTS_LIST = BASE_URL + "tools/pregnancy-tests/list"
        val TOOLS_PREGNANCY_TESTS_SINGLE = BASE_URL + "tools/pregnancy-tests/single"
        val TOOLS_PREGNANCY_CARES_LIST = BASE_URL + "tools/pregnancy-cares/list"
        val TOOLS_PREGNANCY_CARES_SINGLE = BASE_URL + "tools/pregnancy-cares/single"
        val TOOLS_VACCINES_LIST = BASE_URL + "tools/vaccines/list"
        val TOOLS_VACCINES_SINGLE = BASE_URL + "tools/vaccines/single"
        val TOOLS_PREGNANCY_TOOLS_LIST = BASE_URL + "tools/pregnancy-tools/list"
        val TOOLS_PREGNANCY_TOOLS_SINGLE = BASE_URL + "tools/pregnancy-tools/single"

        val TOOLS_BABY_NAMES_LIST = BASE_URL + "tools/baby-names/list"
        val PROFILE_TRANSACTIONS_LIST = BASE_URL + "profile/transactions"


        val COURSE_PURCHASE_CHECKOUT = BASE_URL + "course/checkout"

        /**
         * An absolute address outside BASE_URL, and none of the methods in this class uses it.
         */
        val SLEEP_STORIES_JSON_LINK = "https://stories.example/sleep/stories.json"




        /**
         * Sends params as a form-encoded POST body, which Volley builds from getParams. The
         * headers come from the session snapshot for this url, plus Accept set to JSON. Results
         * and failures reach the callback on Volley's delivery thread, which is the main thread
         * for a default queue.
         */
        fun request(
            context: Context,
            url: String,
            params: HashMap<String, String>,
            callback: ServerCallback
        ) {
            // Captured once, before sending, so the reply handlers can compare it with the live
            // session and later expire only this token.
            val snapshot = AccountSession.capture(context)
            val token = snapshot.token
            val owner = snapshot.owner
            // apply adds Accept to the map the snapshot returns, and that same map object is what
            // getHeaders hands to Volley.
            val headers = snapshot.headers(url).apply {
                put("Accept", "application/json")
            }

            val requestQueue = requestQueue(context)

            val stringRequest = object : StringRequest(
                Request.Method.POST,
                url,

                Response.Listener { response ->
                    if (!snapshot.matches(context)) return@Listener

                    val strResp = response.toString()
                    try {
                        // Gson throws on text that is not JSON, which lands in the catch. An empty
                        // body makes fromJson return null, so onResponse can receive null.
                        val jsonObject = Gson().fromJson(strResp, ApiResponse::class.java)
                        callback.onResponse(jsonObject)
                    } catch (e: Exception) {
                        // The catch also covers exceptions thrown by callback.onResponse itself,
                        // such as the declared JSONException, so a bug in the caller's parsing is
                        // also reported as INVALID_RESPONSE.
                        callback.onFailed("INVALID_RESPONSE")
                    }
                },

                Response.ErrorListener { error ->
                    // Ignore callback for old token/session.
                    if (!snapshot.matches(context)) return@ErrorListener
                    if (error == null) return@ErrorListener

                    // Passes the owner and token from send time, not the current ones, so expire
                    // can tell which session the 401 belongs to. The caller then receives
                    // FORCE_LOGOUT instead of the raw error.
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        AccountSession.expire(context, owner, token)
                        callback.onFailed("FORCE_LOGOUT")
                        return@ErrorListener
                    }

                    // Only 401 and 500 get fixed codes. Other statuses, and errors with no
                    // networkResponse such as timeouts or no connection, fall through to the
                    // message path.
                    if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
                        callback.onFailed("INTERNAL_ERROR")
                        return@ErrorListener
                    }
                    if (error.message != null) {
                        Utils.debugLog("_DEV_", error.message!!)
                    }
                    // Can pass null, because Volley errors often carry no message, so onFailed
                    // must handle a null errorMessage.
                    callback.onFailed(error.message)

                }
            ) {
                override fun getParams(): Map<String, String> {
                    return params
                }

                override fun getHeaders(): Map<String, String> {
                    return headers
                }
            }

            stringRequest.setShouldCache(false)
            // Timeout is 35 × 1000 = 35000 ms with 0 retries; the multiplier of 1 is never
            // applied, so each request is attempted once.
            stringRequest.retryPolicy = DefaultRetryPolicy(
                35 * 1000,
                0,
                1f
            )
            requestQueue.add(stringRequest)
        }
        /**
         * Same flow as request, but it sends jsonBody as given instead of form fields; the string
         * is not checked to be valid JSON before sending.
         */
        fun requestWithJsonBody(
            context: Context,
            url: String,
            jsonBody: String,
            callback: ServerCallback) {
            val snapshot = AccountSession.capture(context)
            val token = snapshot.token
            val owner = snapshot.owner
            val headers = snapshot.headers(url).apply {
                put("Accept", "application/json")
                // The content type is also returned by getBodyContentType, which is what Volley
                // uses for the body; this header adds the same type without charset.
                put("Content-Type", "application/json")
            }

            val queue = requestQueue(context)
            val request = object : StringRequest(
                Request.Method.POST, url,
                Response.Listener { response ->
                    if (!snapshot.matches(context)) return@Listener
                    val strResp = response.toString()
                    try {
                        val jsonObject = Gson().fromJson(strResp, ApiResponse::class.java)
                        callback.onResponse(jsonObject)
                    } catch (e: Exception) {
                        callback.onFailed("INVALID_RESPONSE")
                    }
                },
                Response.ErrorListener { error ->
                    if (!snapshot.matches(context)) return@ErrorListener
                    if (error == null) return@ErrorListener
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        AccountSession.expire(context, owner, token)
                        callback.onFailed("FORCE_LOGOUT")
                        return@ErrorListener
                    }
                    if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
                        callback.onFailed("INTERNAL_ERROR")
                        return@ErrorListener
                    }
                    if (error.message != null) {
                        Utils.debugLog("_DEV_", error.message!!)
                    }
                    callback.onFailed(error.message)
                }
            ) {
                // Overriding getBody replaces the form encoding entirely, so getParams is not
                // consulted for this request.
                override fun getBody(): ByteArray {
                    return jsonBody.toByteArray(Charsets.UTF_8)
                }

                override fun getBodyContentType(): String {
                    return "application/json; charset=UTF-8"
                }

                override fun getHeaders(): Map<String, String> {
                    return headers
                }
            }
            request.setShouldCache(false)
            request.retryPolicy = DefaultRetryPolicy(
                35 * 1000,
                0,
                1f
            )
            queue.add(request)
        }

        /**
         * Uploads one image file as a multipart part named avatar to UPDATE_AVATAR. Unlike
         * request, it builds its own Authorization and Accept headers rather than using
         * snapshot.headers.
         */
        fun uploadAvatar(
            context: Context,
            file: File,
            callback: ServerCallback
        ) {
            val snapshot = AccountSession.capture(context)
            val token = snapshot.token
            val owner = snapshot.owner

            // With no token the callback fails right away with a fixed localized message, on the
            // caller's thread and before any queue is created or used.
            if (token.isNullOrEmpty()) {
                callback.onFailed("توکن احراز هویت یافت نشد")
                return
            }

            val requestQueue = requestQueue(context)

            val multipartRequest = VolleyMultipartRequest(
                Request.Method.POST,
                UPDATE_AVATAR,
                Response.Listener { response ->
                    if (!snapshot.matches(context)) return@Listener

                    // Multipart replies arrive as a raw network response, so the body bytes are
                    // decoded as UTF-8 here before Gson parses them.
                    val strResp = String(response.data, Charsets.UTF_8)

                    try {
                        val jsonObject = Gson().fromJson(strResp, ApiResponse::class.java)
                        callback.onResponse(jsonObject)
                    } catch (e: Exception) {
                        callback.onFailed("خطا در پردازش پاسخ سرور")
                    }
                },
                Response.ErrorListener { error ->
                    if (!snapshot.matches(context)) return@ErrorListener
                    if (error == null) return@ErrorListener

                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        AccountSession.expire(context, owner, token)
                        callback.onFailed("FORCE_LOGOUT")
                        return@ErrorListener
                    }

                    if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
                        callback.onFailed("INTERNAL_ERROR")
                        return@ErrorListener
                    }
                    // Falls back to a fixed localized message, so unlike request and
                    // requestWithJsonBody, this method never passes null to onFailed.
                    val safeError = error.message ?: "خطا در آپلود تصویر"
                    Utils.debugLog("_DEV_", safeError)
                    callback.onFailed(safeError)
                }
            )

            multipartRequest.addHeader("Authorization", "Bearer $token")
            multipartRequest.addHeader("Accept", "application/json")

            multipartRequest.addFile("avatar", file)
            multipartRequest.setShouldCache(false)
            // Uploads get 60 × 1000 = 60000 ms, longer than the 35 s used for plain posts, still
            // with no retries.
            multipartRequest.retryPolicy = DefaultRetryPolicy(
                60 * 1000,
                0,
                1f
            )

            requestQueue.add(multipartRequest)
        }
        /**
         * Same as uploadAvatar, but it posts a file named cover to COMMUNITY_UPLOAD_COVER and can
         * report upload progress through progressCallback, which may be null.
         */
        fun uploadCover(
            context: android.content.Context,
            file: File,
            progressCallback: ((Int) -> Unit)?,
            callback: ServerCallback
        ) {
            val snapshot = AccountSession.capture(context)
            val token = snapshot.token
            val owner = snapshot.owner

            if (token.isNullOrEmpty()) {
                callback.onFailed("توکن احراز هویت یافت نشد")
                return
            }

            val requestQueue: RequestQueue = requestQueue(context)

            val multipartRequest = VolleyMultipartRequest(
                Request.Method.POST,
                COMMUNITY_UPLOAD_COVER,
                Response.Listener { response ->
                    if (!snapshot.matches(context)) return@Listener

                    val strResp = String(response.data, Charsets.UTF_8)
                    try {
                        val jsonObject = Gson().fromJson(strResp, ApiResponse::class.java)
                        callback.onResponse(jsonObject)
                    } catch (e: Exception) {
                        callback.onFailed("خطا در پردازش پاسخ سرور")
                    }
                },
                Response.ErrorListener { error ->
                    if (!snapshot.matches(context)) return@ErrorListener
                    if (error == null) return@ErrorListener

                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        AccountSession.expire(context, owner, token)
                        callback.onFailed("FORCE_LOGOUT")
                        return@ErrorListener
                    }

                    if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
                        callback.onFailed("INTERNAL_ERROR")
                        return@ErrorListener
                    }

                    val safeError = error.message ?: "خطا در آپلود تصویر"
                    Utils.debugLog("_DEV_", safeError)
                    callback.onFailed(safeError)
                }
            )

            multipartRequest.addHeader("Authorization", "Bearer $token")
            multipartRequest.addHeader("Accept", "application/json")
            multipartRequest.addFile("cover", file)

            // Report progress on the main thread only when the percentage changes.
            var lastPct = -1
            // lastPct is captured by the listener and changed on each distinct value. For example,
            // reports 10, 10, 11 post only 10 and 11 to the main thread.
            multipartRequest.setProgressListener { pct: Int, _: Int ->
                if (pct != lastPct) {
                    lastPct = pct
                    // Each distinct percentage posts to the main looper, and the snapshot is
                    // checked again there so progress stops reaching the UI once the session
                    // changes. A post still happens when progressCallback is null; only the invoke
                    // is skipped.
                    Handler(Looper.getMainLooper()).post {
                        if (!snapshot.matches(context)) return@post
                        progressCallback?.invoke(pct)
                    }
                }
            }

            multipartRequest.setShouldCache(false)
            multipartRequest.retryPolicy = DefaultRetryPolicy(
                60 * 1000,
                0,
                1f
            )
            requestQueue.add(multipartRequest)
        }
    }

    /**
     * Implemented by callers to receive either a parsed reply or a failure string. That string is
     * one of INVALID_RESPONSE, FORCE_LOGOUT, INTERNAL_ERROR, a localized message from the upload
     * methods, or a raw Volley message that may be null.
     */
    interface ServerCallback {
        /**
         * Declared for Java implementers; any exception thrown from onResponse inside these
         * handlers is caught and turned into an onFailed call.
         */
        @Throws(JSONException::class)
        fun onResponse(apiResponse: ApiResponse?)
        fun onFailed(errorMessage: String?)
    }
}
