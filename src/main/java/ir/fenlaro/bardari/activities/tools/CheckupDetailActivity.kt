/*
 * Shows the detail page of one pregnancy checkup and the lab results saved for it, and lets the
 * user add, edit, delete or open the attachments of those results. onCreate reads the checkup from
 * the intent, builds the view and wires its callbacks. onResume then calls refresh, which loads
 * "lab_result" records on the IO dispatcher and keeps only those whose test_key matches this
 * checkup. The generation counter is shared by refresh and onDestroy so that late loads are
 * dropped. The deleting flag blocks register, edit and further deletes while a deletion is in
 * progress.
 */
package ir.fenlaro.bardari.activities.tools

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import ir.fenlaro.bardari.activities.home.FullScreenVideoActivity
import ir.fenlaro.bardari.activities.tools.checkups.CheckupActivityBase
import ir.fenlaro.bardari.activities.tools.checkups.CheckupCatalog
import ir.fenlaro.bardari.activities.tools.checkups.LabAttachment
import ir.fenlaro.bardari.activities.tools.checkups.LabResultFiles
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecords
import ir.fenlaro.bardari.activities.tools.workspace.ToolWorkspaceActivity
import ir.fenlaro.bardari.models.PregnancyTest
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.utils.Utils
import ir.fenlaro.bardari.views.tools.checkups.CheckupDetailView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckupDetailActivity : CheckupActivityBase() {
    /**
     * Assigned only in onCreate after a valid entry is read, which is why onResume checks
     * isInitialized before refreshing.
     */
    lateinit var screen: CheckupDetailView
        private set
    private lateinit var test: PregnancyTest
    // Bumped on every refresh and on destroy so that stale results are dropped.
    private var generation = 0
    /**
     * Set when a delete is confirmed and cleared in that deletion's finally block.
     */
    private var deleting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity is already finishing after the base setup, the view is never built and
        // screen stays uninitialized.
        if (isFinishing) return
        // With no usable entry the activity finishes at once instead of showing an empty page.
        test = entry(intent) ?: run { finish(); return }
        screen = CheckupDetailView(this, test)
        show(screen.page)
        screen.register.setOnClickListener { if (active() && !deleting) CheckupResultActivity.start(this, test) }
        screen.reminder.setOnClickListener {
            if (active()) startActivity(Intent(this, ToolWorkspaceActivity::class.java)
                .putExtra("tool_id", "reminders")
                .putExtra("reminder_title", CheckupCatalog.title(test))
                .putExtra("reminder_category", "آزمایش"))
        }
        screen.backToTable.setOnClickListener {
            if (active()) {
                startActivity(Intent(this, CheckupPregnancyActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                finish()
            }
        }
        // The callback receives the record, and passing its id opens the result editor on that
        // record instead of on a new one.
        screen.onEdit = { if (!deleting) CheckupResultActivity.start(this, test, it.id) }
        screen.onDelete = ::confirmDelete
        screen.onOpen = ::openAttachment
        // runCatching turns a failed launch, such as having no app that can view the page, into a
        // toast instead of a crash.
        screen.onSource = { runCatching {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://medlineplus.gov/lab-tests/complete-blood-count-cbc/")))
        }.onFailure { Utils.showToast(this, "بازکردن منبع انجام نشد.") } }
        test.video?.url?.let { source ->
            val safe = source.takeIf { Uri.parse(it).scheme == "https" }
            if (safe != null) {
                // Index 2 places the video action at a fixed position among the body's existing
                // children.
                screen.page.body.addView(screen.page.action("مشاهده ویدئوی آزمایش", false).apply {
                    setOnClickListener { if (active()) FullScreenVideoActivity.start(this@CheckupDetailActivity, safe, CheckupCatalog.title(test)) }
                }, 2)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (::screen.isInitialized && active()) refresh()
    }

    private fun refresh() {
        // If two refreshes run as requests 1 and 2 and the first finishes last, its check of 1
        // against 2 fails and its records are not rendered.
        val request = ++generation
        val account = PrefManager(this).accountId
        lifecycleScope.launch {
            try {
                val records = withContext(Dispatchers.IO) {
                    ToolRecords(applicationContext, account).use { repo ->
                        repo.list("lab_result").filter {
                            it.values.optString("test_key") == CheckupCatalog.key(test)
                        }
                    }
                }
                if (active() && request == generation) screen.render(records)
            } catch (error: Exception) {
                // Cancellation is rethrown so that coroutine cancellation stops the work rather
                // than being shown as a load error.
                if (error is CancellationException) throw error
                if (active() && request == generation) screen.error()
            }
        }
    }

    private fun confirmDelete(record: ToolRecord) {
        if (!active() || deleting) return
        AlertDialog.Builder(this)
            .setTitle("حذف ثبت آزمایش؟")
            .setMessage("تاریخ، یادداشت و پیوست این ثبت حذف می\u200Cشوند.")
            .setNegativeButton("انصراف", null)
            .setPositiveButton("حذف") { _, _ ->
                deleting = true
                val account = PrefManager(this@CheckupDetailActivity).accountId
                lifecycleScope.launch {
                    try {
                        withContext(Dispatchers.IO) {
                            // check(active()) inside the lock throws if the page is no longer
                            // active, and the catch below then shows nothing because active() is
                            // false.
                            synchronized(LabResultFiles.recordLock) {
                                check(active())
                                ToolRecords(applicationContext, account).use { repo ->
                                    repo.transaction {
                                        // The record is looked up again inside the transaction by
                                        // id and test key, so one that has already been removed is
                                        // simply skipped.
                                        val target = repo.list("lab_result").firstOrNull {
                                            it.id == record.id &&
                                                it.values.optString("test_key") == CheckupCatalog.key(test)
                                        }
                                        if (target != null) repo.delete(target.id)
                                    }
                                }
                            }
                        }
                        // The attachment is released after the transaction and outside the lock,
                        // using the record captured when the dialog was shown.
                        LabResultFiles.release(applicationContext, account,
                            LabAttachment.read(record.values.optJSONObject("attachment")))
                        if (active()) refresh()
                    } catch (error: Exception) {
                        if (error is CancellationException) throw error
                        if (active()) Utils.showToast(this@CheckupDetailActivity, "حذف انجام نشد؛ دوباره تلاش کن.")
                    } finally { deleting = false }
                }
            }.show()
    }

    private fun openAttachment(record: ToolRecord) {
        if (!active()) return
        try {
            // A missing attachment makes requireNotNull throw, and a missing file makes check
            // throw; the general catch shows the "not available" toast in both cases.
            val attachment = requireNotNull(LabAttachment.read(record.values.optJSONObject("attachment")))
            val file = LabResultFiles.file(this, PrefManager(this).accountId, attachment)
            check(file.isFile)
            // getUriForFile throws IllegalArgumentException when the file is outside the
            // provider's configured paths, and that case lands in the general catch.
            val uri = FileProvider.getUriForFile(this, "$packageName.profile.files", file)
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, attachment.mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .apply { clipData = ClipData.newRawUri("نتیجه آزمایش", uri) })
        } catch (e: ActivityNotFoundException) { Utils.showToast(this, "برنامه\u200Cای برای بازکردن این فایل پیدا نشد.") }
          catch (e: Exception) { Utils.showToast(this, "پیوست این ثبت در دسترس نیست؛ می\u200Cتوانی ثبت را ویرایش کنی.") }
    }

    /**
     * Advancing the counter makes any in-flight refresh stale, so it will not render after the
     * activity is destroyed.
     */
    override fun onDestroy() { generation++; super.onDestroy() }

    companion object {
        fun start(context: Context, test: PregnancyTest) =
            context.startActivity(Intent(context, CheckupDetailActivity::class.java)
                .putExtra("checkup_entry", test))

        /**
         * Builds a PregnancyTest with null ids. Banner and video objects are created only when
         * their URL is non-null.
         */
        fun start(
            context: Context,
            testName: String,
            testDescription: String,
            testBannerUrl: String?,
            testAgeGroup: String,
            testContent: String,
            testVideoUrl: String? = null,
        ) = start(
            context,
            PregnancyTest(
                null, testName, testDescription, testContent,
                testAgeGroup, null,
                testBannerUrl?.let { PregnancyTest.Banner(null, it, null) },
                testVideoUrl?.let { PregnancyTest.Video(null, it, null) },
            ),
        )
    }
}
