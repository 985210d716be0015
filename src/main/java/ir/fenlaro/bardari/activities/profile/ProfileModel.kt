/*
 * Holds one account's profile screen state and runs its server reads, server saves, local record
 * saves, avatar upload and purchase check. Each write goes through begin, which allows one write
 * at a time, advances the shared revision in ProfileStore and puts a running ProfileWrite in
 * write; each path later replaces it with a finished ProfileWrite carrying an error, a response or
 * a message, and acknowledge must clear it before another write can begin. Server replies pass
 * through request, which drops them once active() fails and rejects those whose revision or
 * account id no longer match. Local record changes run on the IO dispatcher inside a ToolRecords
 * transaction.
 */
package ir.fenlaro.bardari.activities.profile

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecords
import ir.fenlaro.bardari.activities.tools.workspace.ToolReminderScheduler
import ir.fenlaro.bardari.models.PremiumPackage
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.networks.ProfileGateway
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.providers.ProfileStore

import java.io.File
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONException
import org.json.JSONObject

/**
 * owner is the account id that every reply and stored record is checked against; gateway makes all
 * network calls.
 */
class ProfileModel(
    context: Context,
    val owner: Int,
    val gateway: ProfileGateway
) : ViewModel() {
    val app: Context = context.applicationContext
    val cache = ProfileStore(app, owner)
    val records = ToolRecords(app, owner)
    /**
     * Set by endSession; once true, active() stays false for the rest of this model's life.
     */
    private var closed = false

    init {
        // viewModelScope's job completes as the model is cleared, so the record store is closed at
        // that point.
        viewModelScope.coroutineContext[Job]?.invokeOnCompletion { records.close() }
    }

    val drafts = linkedMapOf<String, Bundle>()
    /**
     * Null means idle; a finished ProfileWrite stays here until acknowledge clears it.
     */
    val write = MutableStateFlow<ProfileWrite?>(null)
    val paymentBusy = MutableStateFlow(false)

    var packages: List<PremiumPackage>? = null
    var selectedAvatar: String? = null
    var selectedPackage: PremiumPackage? = null
    var selectedPackageToken: String? = null
    var report = ""
    var reportDetails = JSONObject()

    /**
     * Replaced by begin with the store's advanced revision and passed as the expected revision by
     * the write paths.
     */
    private var revision = cache.revision()
    /**
     * Captured once at construction; active() compares the current token against it, so a logout
     * or new token ends this model.
     */
    private val session = PrefManager(app).accountToken

    fun busy(): Boolean = write.value?.running == true || paymentBusy.value

    /**
     * If the stored account id no longer equals owner or the token changed, this returns false and
     * every guarded callback below returns without changing state.
     */
    fun active(): Boolean {
        if (closed) return false
        val prefs = PrefManager(app)
        return prefs.accountId == owner && !session.isNullOrBlank() &&
            prefs.accountToken == session
    }

    fun read(endpoint: String, data: JSONObject = JSONObject(), callback: (ApiResponse?, String?) -> Unit) {
        if (!active()) return
        // A read during a running write is answered at once with an error instead of a request.
        if (write.value?.running == true) {
            callback(null, "در حال ذخیره اطلاعات…")
            return
        }
        // The store's current revision is taken here, so a write begun before the reply arrives
        // makes that reply stale.
        request(endpoint, data, cache.revision(), callback)
    }

    private fun request(
        endpoint: String,
        data: JSONObject,
        expected: Long,
        callback: (ApiResponse?, String?) -> Unit
    ) = gateway.request(app, endpoint, data, object : ApiController.ServerCallback {
        override fun onResponse(response: ApiResponse?) {
            if (!active()) return
            // A response to a request started before a later write is dropped
            val sameRevision = cache.revision() == expected
            if (!sameRevision) {
                callback(null, "اطلاعات تغییر کرده؛ دوباره دریافت کنید.")
                return
            }
            // The user comes from profile, falling back to user; a reply for another account is
            // refused before anything is cached.
            val user = response?.data?.profile ?: response?.data?.user
            if (user != null && user.id != owner) {
                callback(null, "اطلاعات حساب معتبر نیست؛ دوباره وارد حساب شوید.")
                return
            }
            // Only a successful reply for this owner updates the session cache; a reply without
            // status true still reaches the callback, with a generic error.
            if (response?.status == true && user != null && user.id == owner) {
                cache.applySession(app, user)
            }
            callback(
                response,
                if (response?.status != true) "درخواست انجام نشد؛ دوباره تلاش کنید." else null
            )
        }

        override fun onFailed(errorMessage: String?) {
            if (!active()) return
            // This case never reaches the callback; it overwrites write with a finished
            // session_expired state, replacing any running write.
            if (errorMessage == "FORCE_LOGOUT") {
                write.value = ProfileWrite("session_expired", false)
                return
            }
            callback(null, "ارتباط برقرار نشد؛ دوباره تلاش کنید.")
        }
    })

    private fun begin(key: String): Boolean {
        // Fails while a write is running and also while a finished one waits for acknowledge.
        if (!active() || write.value != null) return false
        revision = cache.advanceRevision()
        write.value = ProfileWrite(key)
        return true
    }

    fun save(
        key: String,
        endpoint: String,
        data: JSONObject,
        stage: JSONObject? = null,
        child: ToolRecord? = null
    ) {
        if (!begin(key)) return
        // The revision begin just produced is expected here, so this reply matches while reads
        // started earlier turn stale.
        request(endpoint, data, revision) { response, error ->
            if (error == null && stage != null) cache.put("stage", stage.toString())
            if (error == null && child != null) viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO) {
                        check(active())
                        records.transaction {
                            val existing = records.list("child").firstOrNull { it.id == child.id }
                            // Every record linked to this child must not be dated before it; a
                            // child dated 10 with a linked record dated 8 fails, aborts the
                            // transaction and ends in the catch message.
                            records.list().forEach {
                                check(
                                    it.values.optString("child") != child.id ||
                                        it.date >= child.date
                                )
                            }
                            // Starts from a copy of the existing values, overlays each key from
                            // the child, then adds remote_id when the reply's stage has child_id.
                            val values = JSONObject(existing?.values?.toString() ?: "{}")
                            child.values.keys().forEach { values.put(it, child.values[it]) }
                            response?.data?.user?.stage?.get("child_id")?.let { values.put("remote_id", it) }
                            val saved = child.copy(values = values)
                            if (existing != null) records.update(saved) else records.save(saved)
                        }
                    }
                    // Recorded only after the transaction finished without throwing.
                    cache.put("parent_child_id", child.id)
                    if (active()) write.value = ProfileWrite(key, false, null, response)
                } catch (error: Exception) {
                    // Cancellation is rethrown without touching write.
                    if (error is CancellationException) throw error
                    if (active()) write.value = ProfileWrite(
                        key,
                        false,
                        "وضعیت حساب ثبت شد؛ پرونده کودک روی دستگاه ذخیره نشد. دوباره تلاش کنید.",
                        response
                    )
                }
            } else if (active()) write.value = ProfileWrite(key, false, error, response)
        }
    }

    /**
     * The action runs inside one ToolRecords transaction; ToolReminderScheduler.restore runs in
     * the same IO block, so its failure is also reported as a failed save.
     */
    fun saveLocal(key: String, action: (ToolRecords) -> Unit) {
        if (!begin(key)) return
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    check(active())
                    records.transaction { action(records) }
                    ToolReminderScheduler.restore(app)
                }
                if (active()) write.value = ProfileWrite(key, false)
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                if (active()) write.value = ProfileWrite(
                    key,
                    false,
                    "ذخیره انجام نشد؛ اطلاعات فرم حفظ شده است."
                )
            }
        }
    }

    fun prepareAvatar(uri: Uri) {
        if (!begin("avatar_prepare")) return
        viewModelScope.launch {
            var prepared: File? = null
            try {
                withContext(Dispatchers.IO) {
                    prepared = ProfileAvatarFiles.prepare(app, owner, uri)
                }
                val file = requireNotNull(prepared)
                // If the session ended while preparing, the new file is deleted and write is left
                // as it is.
                if (!active()) {
                    file.delete()
                    return@launch
                }
                // The previous draft is deleted first; the key changes to avatar_ready so
                // observers can tell success from an avatar_prepare failure.
                discardAvatar()
                selectedAvatar = file.path
                write.value = ProfileWrite("avatar_ready", false)
            } catch (error: Exception) {
                // The file is deleted before cancellation is rethrown, so a cancelled preparation
                // leaves no draft behind.
                prepared?.delete()
                if (error is CancellationException) throw error
                if (active()) write.value = ProfileWrite(
                    "avatar_prepare",
                    false,
                    "تصویر خوانده نشد؛ تصویر دیگری انتخاب کن."
                )
            }
        }
    }

    /**
     * Both folders are compared in canonical form, which resolves ".." and symbolic links; the
     * selection is cleared even when nothing is deleted.
     */
    fun discardAvatar() {
        // Only files inside this owner's draft folder are deleted
        selectedAvatar?.let(::File)
            ?.takeIf { it.parentFile?.canonicalFile == File(app.filesDir, "profile_avatar_drafts/$owner").canonicalFile }
            ?.delete()
        selectedAvatar = null
    }

    fun uploadAvatar() {
        if (!begin("avatar")) return
        val file = selectedAvatar?.let(::File)?.takeIf(File::exists)
        // A missing file ends the write at once with an error, though begin has already advanced
        // the revision.
        if (file == null) {
            write.value = ProfileWrite("avatar", false, "تصویر انتخاب\u200cشده در دسترس نیست؛ دوباره انتخاب کن.")
            return
        }
        val expected = revision
        gateway.avatar(app, file, object : ApiController.ServerCallback {
            override fun onResponse(response: ApiResponse?) {
                if (!active()) return
                // Another write that advanced the revision since begin makes this reply stale.
                if (expected != cache.revision()) {
                    write.value = ProfileWrite("avatar", false, "اطلاعات حساب تغییر کرده؛ دوباره برای ذخیره تصویر تلاش کن.")
                    return
                }
                val user = response?.data?.profile
                // A reply without status true, or one for another account, is handled as a
                // failure.
                if (response?.status != true || (user != null && user.id != owner)) return onFailed(null)
                // Without a profile in the reply, the profile is fetched again under the same
                // expected revision and that result ends the write.
                if (user != null) {
                    cache.applySession(app, user)
                    write.value = ProfileWrite("avatar", false, null, response)
                } else request(ApiController.GET_PROFILE, JSONObject(), expected) { fresh, error ->
                    write.value = ProfileWrite("avatar", false, error, fresh)
                }
            }

            override fun onFailed(errorMessage: String?) {
                if (active()) write.value = ProfileWrite("avatar", false, "تصویر ذخیره نشد؛ دوباره تلاش کنید.")
            }
        })
    }

    /**
     * Any parse failure, including the empty value stored after clearing, yields null, as does a
     * record missing either token.
     */
    fun pendingPurchase(): JSONObject? = runCatching {
        JSONObject(cache.get("pending_purchase"))
    }.getOrNull()?.takeIf {
        it.optString("purchase_token").isNotBlank() && it.optString("package_token").isNotBlank()
    }

    @Throws(JSONException::class)
    fun rememberPurchase(packageToken: String, purchaseToken: String) {
        if (!active()) return
        // A blank token throws IllegalArgumentException before anything is stored.
        require(packageToken.isNotBlank() && purchaseToken.isNotBlank())
        cache.putDurable(
            "pending_purchase",
            JSONObject()
                .put("package_token", packageToken)
                .put("purchase_token", purchaseToken)
                .put("application_id", app.packageName)
                .toString()
        )
    }

    fun verifyPurchase() {
        // With nothing pending no write starts; the pending object itself is sent as the request
        // body.
        val token = pendingPurchase() ?: return
        if (!begin("purchase")) return
        request(ApiController.PACKAGES_PURCHASE, token, revision) { response, error ->
            if (error != null) {
                // The pending record is kept, so calling verifyPurchase again resends the same
                // purchase token.
                write.value = ProfileWrite("purchase", false, "خرید هنوز تأیید نشده؛ دوباره بررسی کن. پرداخت را تکرار نکن.")
            } else {
                try {
                    val current = pendingPurchase()
                    // Cleared only if it still holds the same purchase token, so a purchase
                    // remembered meanwhile is kept.
                    if (current?.optString("purchase_token") == token.optString("purchase_token")) {
                        cache.putDurable("pending_purchase", "")
                    }
                } catch (_: Exception) {
                    write.value = ProfileWrite("purchase", false, "خرید تأیید شد؛ نگهداری نتیجه روی دستگاه انجام نشد. دوباره بررسی کن.")
                    return@request
                }
                // A failed refresh still ends the write as confirmed, only with a different
                // message.
                request(ApiController.GET_PROFILE, JSONObject(), revision) { _, freshError ->
                    if (active()) write.value = ProfileWrite(
                        "purchase",
                        false,
                        null,
                        response,
                        if (freshError == null) "اشتراک تأیید شد." else "خرید تأیید شد؛ برای دریافت وضعیت تازه اشتراک دوباره تلاش کن."
                    )
                }
            }
        }
    }

    fun acknowledge() {
        // A running write is never cleared here, so begin keeps refusing until it finishes.
        if (write.value?.running == false) write.value = null
    }

    /**
     * closed makes every active() check fail, and the bumped revision no longer equals the value
     * begin took from the store.
     */
    fun endSession() {
        closed = true
        revision += 1
    }

    override fun onCleared() {
        // Ending the session first makes callbacks arriving after clearing return without effect.
        endSession()
        super.onCleared()
    }
}
