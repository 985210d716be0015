/*
 * Hosts the screen for writing a community post and sending it. The draft comes from saved
 * instance state, from a stored draft matching the `draft_id` extra, or from the category extras.
 * A picked image is converted to JPEG on a background thread and later uploaded for a cover token
 * before the create-post request is sent. `upload` and `submit` call each other: `submit`
 * redirects to `upload` while an image has no token, and a successful upload calls `submit`. Every
 * async result checks a shared `generation` counter and `active()`, so cancelled or outdated work
 * is dropped.
 */
package ir.fenlaro.bardari.activities.community

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.networks.CommunityGateway
import ir.fenlaro.bardari.networks.NetworkCommunityGateway
import ir.fenlaro.bardari.providers.CommunityStore
import ir.fenlaro.bardari.providers.ExperienceDraft
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.utils.Utils
import ir.fenlaro.bardari.views.AppTheme
import ir.fenlaro.bardari.views.community.CommunityComposerView
import java.io.File
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.Executors

open class CreatePostActivity : AccountBoundActivity() {
    /**
     * Declared open so a subclass can supply a different gateway.
     */
    protected open val gateway: CommunityGateway = NetworkCommunityGateway
    private lateinit var screen: CommunityComposerView
    private lateinit var store: CommunityStore
    /**
     * A single thread, used only for image conversion; `onDestroy` shuts it down.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * Each async operation captures `++generation` and acts on its result only if the value still
     * matches. Incrementing it elsewhere (cancel upload, back press, `onDestroy`) makes pending
     * callbacks do nothing.
     */
    private var generation = 0
    /**
     * `busy` blocks new imports, uploads and submits. `uploading` separates the upload phase,
     * which back can cancel, from the send phase, which it cannot.
     */
    private var busy = false
    private var uploading = false
    /**
     * Set on server success even if the activity is no longer active. It is carried through saved
     * state so a recreated screen shows success again.
     */
    private var submitted = false
    private var discarded = false
    private var submittedStatus = "pending"
    /**
     * The picker delivers null when the user cancels, so only real URIs are imported.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it != null) importImage(it)
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Returns before `screen` is initialised, which is why later methods check
        // `::screen.isInitialized`.
        if (isFinishing) return
        store = CommunityStore(this)
        val saved = state?.getString("draft")?.let { Gson().fromJson(it, ExperienceDraft::class.java) }
        val draft = saved
            ?: store.drafts().firstOrNull { it.id == intent.getStringExtra("draft_id") }
            ?: ExperienceDraft(categoryId = intent.getIntExtra("category_id", 0), categoryName = intent.getStringExtra("category_name").orEmpty())
        screen = CommunityComposerView(this).apply { fitsSystemWindows = true }
        setContentView(screen)
        // The predicate passed here is false while busy.
        screen.onNavigate = { target -> MainNavigation.open(this, target) { !busy } }
        AppTheme.systemBars(this)
        window.statusBarColor = screen.u.lavender
        window.navigationBarColor = screen.u.lavender
        screen.update(draft)
        screen.onBack = { onBackPressed() }
        screen.onPreview = { screen.update(it); screen.preview() }
        screen.onSave = { if (store.save(it)) screen.savedDraft() else Utils.showToast(this, "ذخیره پیش‌نویس انجام نشد؛ فضای خالی دستگاه را بررسی کن.") }
        screen.onPhoto = { picker.launch("image/*") }
        // Clears the token along with the path so a later submit cannot send the old cover. The
        // screen changes only if the save succeeded.
        screen.onRemovePhoto = {
            val updated = screen.read().copy(imagePath = null, coverToken = null)
            if (store.save(updated)) screen.update(updated) else Utils.showToast(this, "حذف تصویر ذخیره نشد؛ دوباره تلاش کن.")
        }
        screen.onUpload = { upload() }
        screen.onSubmit = { submit() }
        screen.onMine = { openMine() }
        // `discard` sets `discarded` so `onStop` does not save the draft again. `cancel_upload`
        // bumps `generation` so the pending upload callback is ignored.
        screen.onExit = { action -> when (action) {
            "continue" -> screen.form()
            "save" -> if (store.save(screen.read())) finish() else Utils.showToast(this, "ذخیره پیش‌نویس انجام نشد؛ متن را نگه داشتیم.")
            "discard" -> if (store.remove(screen.draft.id)) { discarded = true; finish() } else Utils.showToast(this, "حذف پیش‌نویس انجام نشد؛ دوباره تلاش کن.")
            "done" -> finish()
            "cancel_upload" -> { generation++; busy = false; uploading = false; screen.form() }
        } }
        loadCategories()
        screen.onRetryTopics = { loadCategories() }
        // A submitted post shows success and skips restoring any other screen state.
        submitted = state?.getBoolean("submitted") ?: false
        submittedStatus = state?.getString("submitted_status") ?: "pending"
        if (submitted) { setResult(RESULT_OK); screen.success(submittedStatus); return }
        // Network work does not carry over to the new instance. So `uploading` and `sending` are
        // restored as the matching failure screen (true for upload, false for send), and the user
        // can retry.
        when (state?.getString("state")) {
            "topics" -> screen.topics()
            "image" -> screen.image()
            "uploading" -> screen.failure(true)
            "upload-error" -> screen.failure(true)
            "preview" -> screen.preview()
            "sending" -> screen.failure(false)
            "send-error" -> screen.failure(false)
            "conflict" -> screen.submissionConflict()
            "saved" -> screen.savedDraft()
            "exit" -> screen.exit()
        }
    }

    private fun active() = !isFinishing && !isDestroyed && hasBoundAccount()
    private fun loadCategories() {
        // A response whose status is not true is ignored without a message; only `onFailed` shows
        // a toast.
        gateway.request(this, ApiController.COMMUNITY_CATEGORIES_LIST, HashMap(), object : ApiController.ServerCallback {
            override fun onResponse(r: ApiResponse?) {
                if (!active()) return
                if (r?.status == true) screen.setCategories(r.data?.communityCategories.orEmpty())
            }
            override fun onFailed(e: String?) { if (active()) Utils.showToast(this@CreatePostActivity, "موضوع‌ها دریافت نشدند؛ دوباره صفحه را باز کن.") }
        })
    }

    private fun importImage(uri: Uri) {
        if (!active() || busy) return
        // This snapshot is what the screen reverts to if conversion or saving fails.
        val draft = screen.read()
        val accountId = PrefManager(this).accountId
        val attempt = ++generation
        busy = true
        uploading = true
        screen.busy(true)
        worker.execute {
            var output: File? = null
            try {
                // One directory per account. A random UUID name keeps each conversion in its own
                // file.
                val directory = File(filesDir, "community_images/$accountId").apply { mkdirs() }
                val target = File(directory, "${UUID.randomUUID()}.jpg")
                output = target
                Utils.saveImageAsJpeg(this, uri, 2_048, target)
                runOnUiThread {
                    // A stale or inactive result still releases the file it wrote, so it is not
                    // left behind.
                    if (active() && attempt == generation) {
                        busy = false
                        uploading = false
                        val updated = draft.copy(imagePath = target.absolutePath, coverToken = null)
                        // If the draft cannot be saved, the new file is released and the screen
                        // returns to the earlier draft.
                        if (store.save(updated)) { screen.update(updated); screen.image() }
                        else { store.releaseImage(target.absolutePath); screen.update(draft); screen.form(); Utils.showToast(this, "ذخیره تصویر انجام نشد؛ فضای خالی دستگاه را بررسی کن.") }
                    } else store.releaseImage(target.absolutePath)
                }
            } catch (e: Exception) {
                // `output` is still null if the failure came before the target file was chosen.
                store.releaseImage(output?.absolutePath)
                runOnUiThread { if (active() && attempt == generation) { busy = false; uploading = false; screen.update(draft); screen.form(); Utils.showToast(this, "این تصویر آماده نشد؛ تصویر دیگری انتخاب کن.") } }
            }
        }
    }

    private fun upload() {
        if (!active() || busy) return
        val draft = screen.read()
        val path = draft.imagePath
        // Without an image there is nothing to upload, so it goes straight to sending.
        if (path == null) { submit(); return }
        val file = File(path)
        // The stored image path no longer points to a file, so the upload failure screen is shown.
        if (!file.isFile) { screen.failure(true); return }
        val attempt = ++generation
        // The draft is saved before the upload starts, and the save result is not checked here.
        busy = true; uploading = true; store.save(draft); screen.busy(true)
        // Progress arrives off the UI thread and is shown only for the current attempt.
        gateway.upload(this, file, { progress -> runOnUiThread { if (active() && attempt == generation) screen.uploadProgress(progress) } }, object : ApiController.ServerCallback {
            override fun onResponse(r: ApiResponse?) {
                if (!active() || attempt != generation) return
                busy = false; uploading = false
                val token = r?.data?.token
                // `busy` is already cleared, so `submit` passes its guard. It finds `coverToken`
                // set and sends instead of calling `upload` again.
                if (r?.status == true && !token.isNullOrBlank()) { screen.update(draft.copy(coverToken = token)); store.save(screen.draft); screen.preview(); submit() }
                else screen.failure(true)
            }
            override fun onFailed(e: String?) { if (active() && attempt == generation) { busy = false; uploading = false; screen.failure(true) } }
        })
    }

    private fun submit() {
        if (!active() || busy || submitted) return
        val draft = screen.read()
        // Validation errors reopen the form with errors shown.
        if (draft.errors().isNotEmpty()) { screen.form(true); return }
        if (draft.imagePath != null && draft.coverToken == null) { upload(); return }
        // The text is saved before sending so it survives a failed request.
        if (!store.save(draft)) { Utils.showToast(this, "ذخیره نوشته انجام نشد؛ فضای خالی دستگاه را بررسی کن."); return }
        // `uploading = false` makes back press show the wait toast instead of cancelling.
        busy = true; uploading = false; val attempt = ++generation; screen.busy(false)
        val parameters = HashMap<String, String>().apply {
            put("title", draft.title.trim()); put("content", draft.content.trim()); put("category_id", draft.categoryId.toString())
            // The draft id is sent as `client_request_id`, so retries of the same draft carry the
            // same id.
            put("allow_answer_doctor", if (draft.requestDoctor) "1" else "0"); put("client_request_id", draft.id)
            draft.coverToken?.let { put("cover_token", it) }
        }
        gateway.request(this, ApiController.COMMUNITY_CREATE_POST, parameters, object : ApiController.ServerCallback {
            override fun onResponse(r: ApiResponse?) {
                // Success needs a true status and a post id above zero.
                val success = r?.status == true && (r.data?.post?.id ?: 0) > 0
                // Recorded before the `active()` check, so the draft is removed even if the screen
                // is gone or the attempt is outdated.
                if (success) { submitted = true; submittedStatus = r?.data?.post?.status ?: "pending"; store.removeSubmitted(draft) }
                if (!active() || attempt != generation) return
                busy = false
                when {
                    success -> { setResult(RESULT_OK); screen.success(submittedStatus) }
                    // On these errors the draft is copied under a new UUID, so the edited text is
                    // no longer tied to the earlier request id. The old draft is removed only
                    // after the copy is saved.
                    r?.error in listOf("SUBMISSION_CHANGED", "SUBMISSION_REMOVED") -> {
                        val forked = draft.copy(id = UUID.randomUUID().toString())
                        if (store.save(forked)) { store.remove(draft.id); screen.update(forked); screen.submissionConflict() }
                        else { screen.failure(false); Utils.showToast(this@CreatePostActivity, "نسخه قبلی دریافت شده؛ متن ویرایش‌شده در صفحه حفظ شده است.") }
                    }
                    else -> screen.failure(false)
                }
            }
            override fun onFailed(e: String?) { if (active() && attempt == generation) { busy = false; screen.failure(false) } }
        })
    }

    /**
     * `CLEAR_TOP` with `SINGLE_TOP` reuses an existing `MainActivity` and opens its community tab
     * in `mine` mode.
     */
    private fun openMine() {
        startActivity(Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("open_tab", R.id.CommunityFragment)
            .putExtra("community_mode", "mine"))
        finish()
    }
    override fun onBackPressed() {
        if (!::screen.isInitialized) { super.onBackPressed(); return }
        // A send in progress cannot be cancelled from the back button.
        if (busy && !uploading) { Utils.showToast(this, "ارسال در حال انجام است؛ کمی صبر کن."); return }
        // An upload in progress is cancelled by bumping `generation`; its late callback is then
        // ignored.
        if (busy) { generation++; busy = false; uploading = false; screen.form(); return }
        // From the form, an empty draft closes the screen and a non-empty one asks for
        // confirmation. Other states return to the form.
        when (screen.state) {
            "success", "saved" -> finish()
            "exit" -> screen.form()
            "form" -> if (screen.read().isEmpty()) finish() else screen.exit()
            else -> screen.form()
        }
    }
    /**
     * The draft is written as Gson JSON, which `onCreate` reads back before checking stored
     * drafts.
     */
    override fun onSaveInstanceState(out: Bundle) {
        if (::screen.isInitialized) {
            out.putString("draft", Gson().toJson(screen.read()))
            out.putString("state", screen.state)
            out.putBoolean("submitted", submitted); out.putString("submitted_status", submittedStatus)
        }
        super.onSaveInstanceState(out)
    }
    override fun onStop() {
        // Autosaves non-empty drafts when the screen stops, unless the post was submitted or the
        // draft was discarded.
        if (::screen.isInitialized && !submitted && !discarded && !screen.read().isEmpty()) store.save(screen.read())
        super.onStop()
    }
    /**
     * Bumping `generation` cancels pending callbacks, and `shutdownNow` interrupts any conversion
     * still running.
     */
    override fun onDestroy(){ generation++; worker.shutdownNow(); super.onDestroy() }
}
