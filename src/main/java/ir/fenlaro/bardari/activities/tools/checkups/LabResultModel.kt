/*
 * Backs an editor for one lab result tied to a pregnancy test. The init coroutine either loads a
 * stored "lab_result" record or starts a new one, and the public fields hold the form values.
 * import and removeAttachment swap the attached file, and save writes the record on the IO
 * dispatcher. Values survive recreation through bundle(), whose keys the constructor reads back,
 * and a restored bundle takes priority over the stored record. active() is rechecked after each
 * suspension so that a cleared model or a changed session never publishes state or writes records.
 */
package ir.fenlaro.bardari.activities.tools.checkups

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecords
import ir.fenlaro.bardari.models.PregnancyTest
import ir.fenlaro.bardari.providers.AccountSession
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/**
 * A null recordId means a new record. A non-null restored Bundle means the form is being recreated
 * and carries the user's unsaved edits.
 */
class LabResultModel(
    context: Context,
    val test: PregnancyTest,
    recordId: String?,
    restored: Bundle?
) : ViewModel() {
    val app = context.applicationContext
    /**
     * The session is captured once here. active() compares it with the current app state, so a
     * later account change halts every pending step.
     */
    private val session = AccountSession.capture(app)
    val owner = session.owner
    /**
     * The id comes from the bundle first, then recordId, then a fresh UUID, so a new record keeps
     * one id across recreation.
     */
    val id = restored?.getString("lab_id") ?: recordId ?: UUID.randomUUID().toString()
    var date = ToolDates.day().let { today -> restored?.getLong("lab_date", today) ?: today }
    var laboratory = restored?.getString("lab_name").orEmpty()
    var note = restored?.getString("lab_note").orEmpty()
    /**
     * Malformed stored JSON yields a null attachment instead of throwing during construction.
     */
    var attachment: LabAttachment? = restored?.getString("lab_attachment")?.let {
        runCatching { LabAttachment.read(JSONObject(it)) }.getOrNull()
    }
        private set
    val state = MutableStateFlow(LabEditorState())
    /**
     * This stays null for new records. dirty() and save() both use it as their baseline.
     */
    private var original: ToolRecord? = null
    /**
     * It is marked volatile because onCleared writes it while save's IO block may read it through
     * active().
     */
    @Volatile private var closed = false

    init {
        viewModelScope.launch {
            try {
                if (recordId != null) {
                    // The query also matches the test key, so an id that belongs to another test
                    // is not loaded. If nothing matches, requireNotNull throws and the catch shows
                    // the load error.
                    original = withContext(Dispatchers.IO) {
                        ToolRecords(app, owner).use {
                            it.list("lab_result")
                                .firstOrNull { candidate ->
                                    candidate.id == recordId &&
                                        candidate.values.optString("test_key") == CheckupCatalog.key(test)
                                }
                        }
                    }
                    val record = requireNotNull(original)
                    // When restored, the bundle already holds the edited values, so only the
                    // baseline record is kept.
                    if (restored == null) {
                        date = record.date
                        laboratory = record.values.optString("laboratory")
                        note = record.values.optString("note")
                        attachment = LabAttachment.read(record.values.optJSONObject("attachment"))
                    }
                }
                if (!active()) return@launch
                val current = attachment
                // If an attachment's file has vanished, it is dropped and the user is told to pick
                // it again, while the rest of the form stays usable.
                val missing = current != null && !LabResultFiles.file(app, owner, current).isFile
                if (missing) attachment = null
                state.value = LabEditorState(
                    loading = false,
                    error = if (missing) {
                        "پیوست قبلی در دسترس نیست؛ می‌توانی دوباره انتخابش کنی."
                    } else {
                        null
                    }
                )
            } catch (error: Exception) {
                // Cancellation is rethrown so that clearing viewModelScope is not reported as a
                // load failure.
                if (error is CancellationException) throw error
                if (active()) {
                    state.value = LabEditorState(
                        error = "خواندن این ثبت انجام نشد؛ به صفحه آزمایش برگرد و دوباره تلاش کن."
                    )
                }
            }
        }
    }

    /**
     * All three conditions must hold: the model is not cleared, the owner is positive, and the
     * captured session still matches.
     */
    fun active(): Boolean = !closed && owner > 0 && session.matches(app)

    fun bundle(): Bundle = Bundle().apply {
        putString("lab_id", id)
        putLong("lab_date", date)
        putString("lab_name", laboratory)
        putString("lab_note", note)
        putString("lab_attachment", attachment?.json()?.toString())
    }

    /**
     * A new form counts as dirty once anything differs from its defaults, for example a date of
     * yesterday with empty text. An existing record compares attachments by id only.
     */
    fun dirty(): Boolean {
        val baseline = original
        return if (baseline == null) {
            date != ToolDates.day() || laboratory.isNotBlank() || note.isNotBlank() || attachment != null
        } else {
            date != baseline.date ||
                laboratory != baseline.values.optString("laboratory") ||
                note != baseline.values.optString("note") ||
                attachment?.id != LabAttachment.read(baseline.values.optJSONObject("attachment"))?.id
        }
    }

    fun import(uri: Uri) {
        // This refuses to start while loading or while another import or save is running. Setting
        // working blocks removeAttachment and save until the import finishes.
        if (!active() || state.value.loading || state.value.working) return
        state.value = LabEditorState(loading = false, working = true, importing = true)
        viewModelScope.launch {
            // While prepared is non-null, the finally block releases its file. It is cleared only
            // after ownership passes to attachment, so an early return or an exception frees the
            // new copy.
            var prepared: LabAttachment? = null
            try {
                prepared = withContext(Dispatchers.IO) {
                    LabResultFiles.import(app, owner, uri)
                }
                if (!active()) return@launch
                val replaced = attachment
                attachment = prepared
                prepared = null
                // The previous file is released only after the swap, so the form never points at a
                // released file.
                LabResultFiles.release(app, owner, replaced)
                state.value = LabEditorState(loading = false)
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                if (active()) {
                    state.value = LabEditorState(
                        loading = false,
                        error = if (error.message == "FILE_TOO_LARGE") {
                            "حجم پیوست باید حداکثر ۲۰ مگابایت باشد."
                        } else {
                            "این فایل خوانده نشد؛ یک عکس یا PDF معتبر انتخاب کن."
                        }
                    )
                }
            } finally {
                LabResultFiles.release(app, owner, prepared)
            }
        }
    }

    fun removeAttachment() {
        if (!active() || state.value.working) return
        val replaced = attachment
        attachment = null
        LabResultFiles.release(app, owner, replaced)
        state.value = LabEditorState(loading = false)
    }

    fun save() {
        // The saved flag prevents a second write once this save has succeeded.
        if (!active() || state.value.loading || state.value.working || state.value.saved) return
        // Both sides are reduced to day precision, so a later time today still passes.
        if (ToolDates.day(date) > ToolDates.day()) {
            state.value = LabEditorState(loading = false, error = "تاریخ انجام آزمایش نمی‌تواند پس از امروز باشد.")
            return
        }
        // Lengths are checked before trimming. For example, 158 characters plus three trailing
        // spaces is rejected.
        if (laboratory.length > 160 || note.length > 4_000) {
            state.value = LabEditorState(loading = false, error = "نام آزمایشگاه یا یادداشت بیش از اندازه طولانی است.")
            return
        }
        // Taking a snapshot makes the written record and the file check use the same attachment,
        // even if the field changes mid-save.
        val savedAttachment = attachment
        val record = ToolRecord(
            id = id,
            kind = "lab_result",
            date = ToolDates.day(date),
            title = CheckupCatalog.title(test),
            values = JSONObject()
                .put("test_key", CheckupCatalog.key(test))
                .put("test_id", test.id ?: JSONObject.NULL)
                .put("group", test.ageGroup ?: "")
                .put("laboratory", laboratory.trim())
                .put("note", note.trim())
                .apply { if (savedAttachment != null) put("attachment", savedAttachment.json()) }
        )
        state.value = LabEditorState(loading = false, working = true)
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // The lock serializes this check-and-write with other holders of recordLock.
                    // Any failed check throws IllegalStateException, which ends up in the catch
                    // below.
                    synchronized(LabResultFiles.recordLock) {
                        check(active())
                        if (savedAttachment != null) {
                            check(LabResultFiles.file(app, owner, savedAttachment).isFile)
                        }
                        ToolRecords(app, owner).use { records ->
                            records.transaction {
                                val existing = records.list("lab_result")
                                    .firstOrNull { it.id == id }
                                // A missing row while original is set means the record vanished,
                                // so the check fails instead of recreating it. A row stored under
                                // another test key also fails.
                                if (existing == null) {
                                    check(original == null)
                                    records.save(record)
                                } else {
                                    check(existing.values.optString("test_key") == CheckupCatalog.key(test))
                                    records.update(record)
                                }
                            }
                        }
                    }
                }
                // This runs only after the transaction commits, so a failed save keeps the
                // original attachment.
                LabResultFiles.release(
                    app,
                    owner,
                    LabAttachment.read(original?.values?.optJSONObject("attachment"))
                )
                if (active()) state.value = LabEditorState(loading = false, saved = true)
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                // The form fields are untouched here, so the user can retry.
                if (active()) {
                    state.value = LabEditorState(
                        loading = false,
                        error = "ذخیره انجام نشد؛ متن فرم حفظ شده است. پیوست را بررسی و دوباره تلاش کن."
                    )
                }
            }
        }
    }

    override fun onCleared() {
        // closed is set first, so any IO step still running sees active() false and its check
        // fails.
        closed = true
        LabResultFiles.release(app, owner, attachment)
        super.onCleared()
    }
}
