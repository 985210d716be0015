/*
 * Builds a report and shows it in the preview. The request number is compared with
 * reportGeneration so that only the newest run touches the UI.
 */
package ir.fenlaro.bardari.activities.tools.workspace

import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

internal suspend fun ToolWorkspaceActivity.generateReport(
    keys: Set<String>,
    from: Long,
    through: Long,
    questions: String,
    request: Int,
    ready: Ref.ObjectRef<String?>,
    preview: TextView,
    share: Button,
    generate: Button
) {
    try {
        val report = ToolReports.generate(
            applicationContext,
            store.owner,
            keys,
            from,
            through,
            questions,
            kind == "medical"
        )
        // A result that arrives after the account is unbound, or after a newer request has
        // started, is discarded.
        if (!hasBoundAccount() || request != reportGeneration) return
        ready.element = report.text
        preview.text = report.text
        // Share shows when the report has entries or the questions text is non-blank.
        share.isVisible = report.entryCount > 0 || questions.isNotBlank()
    } catch (error: Exception) {
        // Cancellation is rethrown so the coroutine still stops.
        if (error is CancellationException) throw error
        if (request != reportGeneration) return
        showMessage(
            if (error is ToolReportTooLarge) {
                "حجم گزارش زیاد است؛ بازه کوتاه‌تری انتخاب کنید."
            } else {
                "ساخت گزارش انجام نشد. دوباره تلاش کنید."
            }
        )
    } finally {
        // Otherwise the button is left to the newer request, so a stale run never resets it.
        if (request == reportGeneration) {
            generate.isEnabled = true
            generate.text = "ساخت پیش‌نمایش گزارش"
        }
    }
}
