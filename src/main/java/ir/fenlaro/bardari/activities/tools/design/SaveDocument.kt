/*
 * Copies a finished file into the given content Uri on the IO dispatcher. Afterwards it calls
 * error with a success or failure message, but only while the activity is still active.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.net.Uri
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PersonalToolsActivity.saveDocument(uri: Uri, file: File) {
    try {
        withContext(Dispatchers.IO) {
            // A null stream from openOutputStream becomes an exception, so it reaches the failure
            // message.
            contentResolver.openOutputStream(uri)?.use { out ->
                file.inputStream().use { input ->
                    input.copyTo(out)
                }
            } ?: throw IllegalStateException("دریافت انجام نشد")
        }
        if (active()) error("گزارش ذخیره شد.")
    } catch (error: Exception) {
        // Cancellation is rethrown, so a cancelled coroutine is not reported as a failed save.
        if (error is CancellationException) throw error
        if (active()) error("ذخیره گزارش انجام نشد؛ دوباره تلاش کن.")
    }
}
