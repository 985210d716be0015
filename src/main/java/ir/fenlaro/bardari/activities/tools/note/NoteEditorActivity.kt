/*
 * Provides one screen for writing a new note or editing a stored one, and subclasses choose the
 * mode through editing. In edit mode the note is read on a background thread before the fields and
 * the save button unlock. Saving goes through NoteWriteModel, whose state flow enables or disables
 * the inputs, closes the screen on success and shows an error on failure. Deletion runs directly
 * against the note database after a confirm dialog. Field text is kept in the instance state
 * bundle across recreation.
 */
package ir.fenlaro.bardari.activities.tools.note

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.design.DesignActivity
import ir.fenlaro.bardari.activities.tools.design.ToolDesignPage
import ir.fenlaro.bardari.activities.tools.note.data.Note
import ir.fenlaro.bardari.activities.tools.note.data.NoteDatabase
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.providers.PrefManager
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class NoteEditorActivity : DesignActivity() {

    /**
     * Defaults to create mode; the edit subclass overrides it to true, which adds the delete
     * action and loads the note by id.
     */
    protected open val editing = false

    /**
     * The factory lambda runs only on first access, which happens after onCreate sets noteOwner.
     * Touching writer earlier would build the model with owner 0.
     */
    private val writer: NoteWriteModel by viewModels {
        NoteWriteModel.Factory(applicationContext, noteOwner)
    }

    private var noteOwner = 0

    /**
     * Stays null in create mode and until the edit-mode load succeeds; its id decides whether a
     * save updates an existing row.
     */
    private var current: Note? = null

    /**
     * Kept so onSaveInstanceState can carry a draft forward before the note has loaded.
     */
    private var draftState: Bundle? = null

    private lateinit var titleField: EditText
    private lateinit var contentField: EditText
    private lateinit var saveButton: Button
    /**
     * True while a confirmed delete runs; it keeps the inputs disabled and blocks a second delete.
     */
    private var deleting = false

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // If the base setup already finished the activity, no views are built here.
        if (isFinishing) return
        noteOwner = PrefManager(this).accountId
        draftState = state

        show(if (editing) "ویرایش یادداشت" else "یادداشت جدید")
        page.add(
            page.note(
                "یادداشت‌ها در حافظهٔ همین دستگاه نگهداری می‌شوند.",
                64,
            ),
        )

        // The title prefers a restored draft, then the note_title extra, then empty; in edit mode
        // the load below sets it again.
        titleField = page.input(
            "title",
            "عنوان یادداشت",
            state?.getString("note_draft_title") ?: intent.getStringExtra("note_title").orEmpty(),
        ).apply {
            id = R.id.etNoteTitle
            hint = "عنوان یادداشت را بنویس"
        }

        contentField = page.input(
            "content",
            "متن یادداشت",
            state?.getString("note_draft_content").orEmpty(),
            lines = 10,
        ).apply {
            id = R.id.etNoteContent
            hint = "چیزی بنویس…"
            minHeight = page.u.dp(310)
            // Caps content at 20,000 characters; edit mode later raises the cap if the stored text
            // or the draft is longer.
            filters = arrayOf(InputFilter.LengthFilter(20_000))
            setLineSpacing(page.u.dp(7).toFloat(), 1.0f)
        }
        page.add(page.note("برای ذخیره، عنوان یا متن یادداشت را وارد کن.", 54), 32)
        page.stretch()

        saveButton = page.action(
            if (editing) "ذخیره تغییرات" else "ذخیره یادداشت",
        ) { save() }.apply {
            id = R.id.btnSaveNote
        }
        page.add(saveButton, 24)
        if (editing) {
            page.headerAction(
                R.drawable.ic_trash,
                "حذف یادداشت",
            ) { remove() }.apply {
                imageTintList = ColorStateList.valueOf(Color.parseColor("#AD4D70"))
                background = page.u.shape(page.u.lavender, 12)
            }

            // Saving stays disabled until the note has been loaded.
            saveButton.isEnabled = false
            // A missing extra reads as -1, so both a missing id and a non-positive id close the
            // screen.
            val noteId = intent.getIntExtra("NOTE_ID", -1)
            if (noteId <= 0) {
                finish()
                return
            }
            lifecycleScope.launch {
                try {
                    val note = withContext(Dispatchers.IO) {
                        NoteDatabase.getDatabase(applicationContext, noteOwner)
                            .noteDao()
                            .getNoteById(noteId)
                    }
                    if (!active()) return@launch
                    if (note == null) {
                        Toast.makeText(this@NoteEditorActivity, "یادداشت پیدا نشد.", Toast.LENGTH_LONG).show()
                        finish()
                        return@launch
                    }
                    current = note
                    val savedTitle = state?.getString("note_draft_title").orEmpty()
                    val savedContent = state?.getString("note_draft_content").orEmpty()
                    // Limits are raised to fit the stored text and the draft, since an EditText
                    // filter also trims setText: a 150-character stored title gets a 150 limit
                    // instead of 120 and is not cut.
                    titleField.filters =
                        arrayOf(InputFilter.LengthFilter(maxOf(120, note.title.length, savedTitle.length)))
                    contentField.filters =
                        arrayOf(InputFilter.LengthFilter(maxOf(20_000, note.content.length, savedContent.length)))
                    // A restored draft wins over the stored values, so edits made before
                    // recreation survive. The header text then goes into the body's first child,
                    // and a failing cast there lands in the generic catch.
                    titleField.setText(state?.getString("note_draft_title") ?: note.title)
                    contentField.setText(state?.getString("note_draft_content") ?: note.content)
                    (page.body.getChildAt(0) as TextView).text =
                        "آخرین ویرایش: ${ToolDesignPage.dateLabel(note.timestamp)} · ${noteTime(note.timestamp)}"
                    // Unlocks saving only if no save is in flight; the fields follow the button.
                    saveButton.isEnabled = writer.state.value != NoteWriteModel.State.SAVING
                    titleField.isEnabled = saveButton.isEnabled
                    contentField.isEnabled = saveButton.isEnabled
                } catch (cancel: CancellationException) {
                    // Cancellation is rethrown so a closed screen is not reported as a failed
                    // read.
                    throw cancel
                } catch (_: Exception) {
                    error("خواندن یادداشت انجام نشد.")
                }
            }
        }

        // Collects only while started and restarts on each start; the state flow replays its
        // latest value, so a SAVED that arrived while stopped still closes the screen on return.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                writer.state.collect { state ->
                    if (!active()) return@collect
                    // For example, in edit mode before the load current is null, so all three
                    // inputs stay disabled.
                    val inputEnabled =
                        state != NoteWriteModel.State.SAVING && (!editing || current != null) && !deleting
                    saveButton.isEnabled = inputEnabled
                    titleField.isEnabled = inputEnabled
                    contentField.isEnabled = inputEnabled
                    when (state) {
                        NoteWriteModel.State.SAVED -> {
                            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(contentField.windowToken, 0)
                            finish()
                        }

                        NoteWriteModel.State.FAILED -> {
                            error("ذخیره انجام نشد؛ متن حفظ شده است. ممکن است یادداشت حذف شده باشد.")
                            // Clearing the state returns the model to idle; NoteWriteModel.save
                            // ignores calls while the state is not null, so without this no retry
                            // would run.
                            writer.state.value = null
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    private fun save() {
        if (!active() || !saveButton.isEnabled) return
        val title = titleField.text.toString().trim()
        val content = contentField.text.toString().trim()
        // Values are trimmed first, so whitespace-only input counts as blank; only a note with
        // both parts blank is rejected.
        if (title.isBlank() && content.isBlank()) {
            titleField.error = "عنوان یا متن را وارد کن"
            return
        }
        // A loaded note keeps its id through copy, so the write model updates that row; a fresh
        // Note is inserted when its id is 0.
        val base = current ?: Note(title = "", content = "")
        val note = base.copy(title = title, content = content, timestamp = System.currentTimeMillis())
        writer.save(note)
    }

    private fun remove() {
        val existing = current ?: return
        // Deleting needs a loaded note and is refused while a delete or a save is already running.
        if (!active() || deleting || writer.state.value == NoteWriteModel.State.SAVING) return
        AlertDialog.Builder(this)
            .setTitle("حذف یادداشت؟")
            .setMessage("این یادداشت حذف می‌شود.")
            .setNegativeButton("انصراف", null)
            .setPositiveButton("حذف") { _, _ ->
                deleting = true
                saveButton.isEnabled = false
                lifecycleScope.launch {
                    try {
                        withContext(Dispatchers.IO) {
                            // If active() is false the check throws inside the try, so the flags
                            // are reset as for any failed delete.
                            check(active())
                            NoteDatabase.getDatabase(applicationContext, noteOwner)
                                .noteDao()
                                .deleteById(existing.id)
                        }
                        if (active()) finish()
                    } catch (cancel: CancellationException) {
                        throw cancel
                    } catch (_: Exception) {
                        deleting = false
                        saveButton.isEnabled = true
                        error("حذف انجام نشد؛ دوباره تلاش کن.")
                    }
                }
            }
            .show()
    }

    /**
     * The isInitialized check covers an onCreate that returned before building the fields; no
     * draft is written then.
     */
    override fun onSaveInstanceState(out: Bundle) {
        if (editing && current == null) {
            // The note is not loaded yet, so the fields hold no draft; an earlier draft is kept.
            draftState?.getString("note_draft_title")?.let { out.putString("note_draft_title", it) }
            draftState?.getString("note_draft_content")?.let { out.putString("note_draft_content", it) }
        } else if (::titleField.isInitialized) {
            out.putString("note_draft_title", titleField.text.toString())
            out.putString("note_draft_content", contentField.text.toString())
        }
        super.onSaveInstanceState(out)
    }
}

/**
 * Formats epoch milliseconds as 24-hour HH:mm in the device time zone with Locale.US digits before
 * passing the text to ToolDates.fa; for example, a local time of 14:05 yields 14:05.
 */
internal fun noteTime(time: Long): String =
    ToolDates.fa(SimpleDateFormat("HH:mm", Locale.US).format(time))
