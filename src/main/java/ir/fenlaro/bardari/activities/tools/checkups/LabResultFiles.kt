/*
 * Stores lab-result attachments as files under filesDir/lab_results/<owner>, importing them from a
 * content Uri and deleting them once no saved record refers to them. Import streams into a hidden
 * temporary file, detects PDF or image content, then renames the file to a random UUID name in the
 * same folder. file() confines every resolved path to that folder. Deletion scans the "lab_result"
 * records while holding recordLock, and release queues that scan on one background thread.
 */
package ir.fenlaro.bardari.activities.tools.checkups

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecords
import java.io.File
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.text.Charsets
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

object LabResultFiles {
    /**
     * 20 MiB, that is 20,971,520 bytes, the most an imported file may hold.
     */
    const val MAX_BYTES = 20 * 1024 * 1024
    /**
     * A single thread runs queued deletions one after another.
     */
    private val cleanup: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Public so that other code can hold the same lock while it rewrites records, which keeps a
     * deletion scan from running at the same time.
     */
    val recordLock = Any()

    private fun folder(context: Context, owner: Int): File {
        // Only positive owner ids are accepted. The folder is created if it is missing, and
        // creation must succeed.
        require(owner > 0)
        return File(context.filesDir, "lab_results/$owner").apply { check(isDirectory || mkdirs()) }
    }

    fun file(context: Context, owner: Int, attachment: LabAttachment): File {
        // The attachment is accepted only when LabAttachment.read returns non-null for its own
        // json().
        require(LabAttachment.read(attachment.json()) != null)
        val root = folder(context, owner).canonicalFile
        // The resolved file must stay directly inside the owner's folder.
        return File(root, attachment.id).canonicalFile.also { require(it.parentFile == root) }
    }

    suspend fun `import`(context: Context, owner: Int, uri: Uri): LabAttachment {
        val root = folder(context, owner)
        val temporary = File(root, ".import-${UUID.randomUUID()}")
        var final: File? = null
        return try {
            // A null stream from the resolver becomes UNREADABLE_FILE.
            context.contentResolver.openInputStream(uri)?.use { input ->
                temporary.outputStream().use { output ->
                    val buffer = ByteArray(32 * 1024)
                    var total = 0
                    while (true) {
                        // Checks for cancellation before each chunk, so a cancelled import stops
                        // promptly and the catch block removes the partial file.
                        currentCoroutineContext().ensureActive()
                        val count = input.read(buffer)
                        if (count < 0) break
                        total += count
                        // The total is checked before each write, so no more than MAX_BYTES ever
                        // reach the disk.
                        require(total <= MAX_BYTES) { "FILE_TOO_LARGE" }
                        output.write(buffer, 0, count)
                    }
                    require(total > 0) { "EMPTY_FILE" }
                }
            } ?: error("UNREADABLE_FILE")
            currentCoroutineContext().ensureActive()
            val pdf = temporary.inputStream().use { input ->
                val marker = ByteArray(5)
                // The file counts as a PDF only if its first five bytes are "%PDF-". A file
                // shorter than that fails the size check and is treated as an image.
                input.read(marker) == marker.size && String(marker, Charsets.US_ASCII) == "%PDF-"
            }
            // Anything that is not a PDF must decode as an image.
            val mime = (if (pdf) "application/pdf" else {
                // inJustDecodeBounds reads only the image header. A zero or negative size, or a
                // null outMimeType, rejects the file.
                BitmapFactory.Options().apply { inJustDecodeBounds = true }.also {
                    BitmapFactory.decodeFile(temporary.path, it)
                    require(it.outWidth > 0 && it.outHeight > 0) { "INVALID_FILE" }
                }.outMimeType
            }) ?: error("INVALID_FILE")
            val extension = when (mime) {
                "application/pdf" -> "pdf"
                "image/jpeg" -> "jpg"
                "image/png" -> "png"
                "image/webp" -> "webp"
                "image/bmp" -> "bmp"
                "image/gif" -> "gif"
                "image/heic", "image/heif" -> "heic"
                "image/avif" -> "avif"
                else -> error("INVALID_FILE")
            }
            // Any failure in the query falls through to the Uri's last path segment, and then to a
            // fixed name ending in the chosen extension.
            val name = runCatching {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { if (it.moveToFirst()) it.getString(0) else null }
            }.getOrNull()
                ?: uri.lastPathSegment?.substringAfterLast('/')
                ?: "نتیجه آزمایش.$extension"
            // Removes control characters, slashes, backslashes and bidi marks U+202A through
            // U+202E, then keeps at most 160 characters.
            val displayName = name
                .filterNot { it.isISOControl() || it in "\\/\u202A\u202B\u202C\u202D\u202E" }
                .take(160)
                .ifBlank { "نتیجه آزمایش.$extension" }
            val attachment = LabAttachment("${UUID.randomUUID()}.$extension", displayName, mime)
            // final is set before the rename, so a later failure also deletes the renamed file.
            final = file(context, owner, attachment)
            check(temporary.renameTo(final))
            // If the import is cancelled after the rename, the catch block deletes final, so no
            // file is left without a record.
            currentCoroutineContext().ensureActive()
            temporary.delete()
            attachment
        } catch (error: Throwable) {
            temporary.delete()
            final?.delete()
            throw error
        }
    }

    fun deleteIfUnreferenced(context: Context, owner: Int, attachment: LabAttachment?) {
        if (attachment == null) return
        // Every failure is swallowed, so deletion only makes a best effort.
        runCatching {
            synchronized(recordLock) {
                val stillUsed = ToolRecords(context, owner).use { records ->
                    records.list("lab_result").any {
                        LabAttachment.read(it.values.optJSONObject("attachment"))?.id == attachment.id
                    }
                }
                if (!stillUsed) file(context, owner, attachment).delete()
            }
        }
    }

    fun release(context: Context, owner: Int, attachment: LabAttachment?) {
        if (attachment == null) return
        // The application context is captured because the task runs later on the cleanup thread.
        cleanup.execute { deleteIfUnreferenced(context.applicationContext, owner, attachment) }
    }
}
