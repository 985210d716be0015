/*
 * Edits one laboratory result for the checkup entry passed in the launch intent, keeping the form
 * in a LabResultModel that outlives rotation and can be rebuilt from a saved draft bundle.
 * onCreate checks the entry and the model, builds the screen and wires its buttons. Each button
 * first calls capture() to copy widget text into the model. A state collector fills the widgets
 * once loading ends, mirrors attachment and progress, and finishes the activity after a successful
 * save. Back and toolbar navigation both go through leave(), which blocks during a save and asks
 * before discarding a dirty form.
 */
package ir.fenlaro.bardari.activities.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ir.fenlaro.bardari.activities.tools.checkups.CheckupActivityBase
import ir.fenlaro.bardari.activities.tools.checkups.LabResultModel
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.dialogs.CustomPersianDatePickerDialog
import ir.fenlaro.bardari.models.PregnancyTest
import ir.fenlaro.bardari.utils.Utils
import ir.fenlaro.bardari.views.PersianDate
import ir.fenlaro.bardari.views.tools.checkups.CheckupDetailView
import ir.fenlaro.bardari.views.tools.checkups.CheckupResultView
import kotlinx.coroutines.launch

/**
 * Editor for an individual laboratory result attached to one already-loaded checkup entry.
 */
open class CheckupResultActivity : CheckupActivityBase() {
    companion object {
        /** Opens the editor for one loaded checkup entry. */
        fun start(context: Context, test: PregnancyTest, recordId: String? = null) {
            // recordId may be null and is handed to the model unchanged through the lab_record_id
            // extra.
            context.startActivity(Intent(context, CheckupResultActivity::class.java)
                .putExtra("checkup_entry", test)
                .putExtra("lab_record_id", recordId))
        }
    }

    lateinit var model: LabResultModel
        private set

    lateinit var screen: CheckupResultView
        private set

    /**
     * Held so leave() does not stack a second dialog and onDestroy can dismiss an open one.
     */
    private var discardDialog: AlertDialog? = null

    /** True after the persisted laboratory/note fields were copied into editable widgets. */
    private var populated = false

    /** System document picker; a chosen file is imported only while the host is still active. */
    private val picker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null && active()) {
            acceptAttachment(uri)
        }
    }

    /** Opens the system document picker for images and PDFs. */
    protected open fun selectAttachment() {
        picker.launch(arrayOf("image/*", "application/pdf"))
    }

    /** Accepts only a confirmed picker result and only while the host can still mutate state. */
    protected fun acceptAttachment(uri: Uri) {
        if (active()) {
            // Widget text is copied into the model first, so the current form is kept in the model
            // before the import changes its state.
            capture()
            model.import(uri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base class may already have finished during super.onCreate, and then nothing else is
        // set up.
        if (isFinishing) return

        val entry = CheckupActivityBase.Companion.entry(intent)
        if (entry == null) {
            finish()
            return
        }
        // ViewModelProvider runs this factory only when no model exists yet for this activity, so
        // after a rotation the kept model is reused and the lab_draft bundle is ignored.
        model = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                LabResultModel(applicationContext, entry,
                    intent.getStringExtra("lab_record_id"),
                    savedInstanceState?.getBundle("lab_draft")) as T
        })[LabResultModel::class.java]
        // The model reports itself inactive when it cannot work on this entry, and the editor
        // closes instead of showing.
        if (!model.active()) {
            finish()
            return
        }

        screen = CheckupResultView(this, entry)
        // The page takes focus first, so focus is not placed in a text field when the screen
        // opens.
        screen.page.isFocusableInTouchMode = true
        screen.page.requestFocus()
        show(screen.page) { leave(it) }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                leave { finish() }
            }
        })

        screen.date.setOnClickListener {
            // The model date is turned into solar year, month and day so the picker opens on the
            // stored date; a picked date goes back through ToolDates.fromSolar.
            val picker = CustomPersianDatePickerDialog(this, false, false, true,
                { year, month, day ->
                    model.date = ToolDates.fromSolar(year, month, day)
                    dateLabel()
                })
            picker.show()
            val date = PersianDate(model.date)
            picker.selectDate(date.shYear, date.shMonth, date.shDay)
        }
        screen.attachment.setOnClickListener {
            if (active()) {
                capture()
                selectAttachment()
            }
        }
        screen.removeAttachment.setOnClickListener {
            capture()
            model.removeAttachment()
        }
        screen.save.setOnClickListener {
            capture()
            model.save()
        }

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, and the current state value
            // is delivered again when it does.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.state.collect { value ->
                    if (!active()) return@collect
                    // The fields are filled only once. After recreation a new activity starts with
                    // populated false and fills the fields from the model, which holds the
                    // captured text.
                    if (!value.loading && !populated) {
                        screen.lab.setText(model.laboratory)
                        screen.note.setText(model.note)
                        populated = true
                        dateLabel()
                    }
                    screen.file(model.attachment)
                    screen.state(value)
                    if (value.saved) {
                        Utils.showToast(this@CheckupResultActivity,
                            "نتیجه آزمایش روی این دستگاه ذخیره شد.")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    /** Mirrors the model's date value into the date-picker trigger. */
    internal fun dateLabel() {
        screen.date.setText(CheckupDetailView.longDate(model.date))
        screen.date.contentDescription = "تاریخ انجام: ${screen.date.text}"
    }

    /** Copies widget text into the model before saving, navigation, or rotation. */
    private fun capture() {
        // Before the first fill the widgets are empty, and copying them would overwrite the loaded
        // laboratory and note values with blanks.
        if (::screen.isInitialized && populated) {
            model.laboratory = screen.lab.text.toString()
            model.note = screen.note.text.toString()
        }
    }

    /**
     * User-facing leave action shared by toolbar and back navigation.
     * A running save (but not an import) blocks leaving; a dirty form requires confirmation.
     */
    private fun leave(action: () -> Unit) {
        capture()
        // Leaving is blocked only while a save runs. During an import, working is also true, but
        // the user can still leave.
        if (model.state.value.working && !model.state.value.importing) {
            Utils.showToast(this, "در حال ذخیره؛ لطفاً کمی صبر کن.")
            return
        }
        // With nothing changed, the navigation runs at once without a prompt.
        if (!model.dirty()) {
            action()
            return
        }
        // A second back press while the prompt is open does nothing more.
        if (discardDialog?.isShowing == true) return
        discardDialog = AlertDialog.Builder(this)
            .setTitle("فرم بدون ذخیره بسته شود؟")
            .setMessage("اطلاعات این فرم هنوز ذخیره نشده است.")
            .setNegativeButton("ادامه ویرایش", null)
            .setPositiveButton("خروج") { _, _ -> action() }
            .show()
    }

    /** Stores the unsaved form draft so the model can restore it after recreation. */
    override fun onSaveInstanceState(outState: Bundle) {
        // The model is missing when onCreate returned early, and then no draft is written.
        if (::model.isInitialized) {
            capture()
            outState.putBundle("lab_draft", model.bundle())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // An open discard prompt is closed so its window does not outlive the activity.
        discardDialog?.dismiss()
        super.onDestroy()
    }
}
