/*
 * Renders a block of text into a multi-page A4 PDF in the app cache and returns the file. The text
 * is laid out once with a right-to-left-first StaticLayout, then sliced into pages by whole lines.
 * Each page draws only its own slice of the layout. If writing fails, the partial file is removed.
 */
package ir.fenlaro.bardari.activities.profile

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import androidx.core.content.res.ResourcesCompat
import ir.fenlaro.bardari.R
import java.io.File
import java.util.UUID

object ProfileReportPdf {
    fun create(context: Context, owner: Int, text: String): File {
        require(owner > 0 && text.isNotBlank() && text.length <= 130_000)
        // Sizes are in PDF points (595×842 is A4). Text is 523 wide, and each page holds at most
        // 740 of layout height, starting 40 down.
        val width = 595; val height = 842; val margin = 36; val contentWidth = width - margin * 2; val contentHeight = 740
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#352B45"); textSize = 13f; typeface = ResourcesCompat.getFont(context, R.font.education_regular) }
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, contentWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL).setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_RTL).setLineSpacing(5f, 1f).setIncludePad(false).build()
        val folder = File(context.cacheDir, "profile_exports/$owner").apply { mkdirs() }
        val file = File(folder, "fenlaro-report-${UUID.randomUUID()}.pdf")
        val document = PdfDocument()
        try {
            var start = 0
            var pageIndex = 1
            while (start < layout.lineCount) {
                val top = layout.getLineTop(start)
                var end = start
                // Greedily takes lines while their total height stays within 740. A single line
                // taller than that still gets a page of its own through the end bump.
                while (end < layout.lineCount && layout.getLineBottom(end) - top <= contentHeight) end++
                if (end == start) end++
                val page = document.startPage(PdfDocument.PageInfo.Builder(width, height, pageIndex++).create())
                page.canvas.drawColor(android.graphics.Color.WHITE)
                page.canvas.save()
                page.canvas.translate(margin.toFloat(), 40f)
                // Clips to the height of the chosen lines so the first line of the next page is
                // not partly drawn here.
                page.canvas.clipRect(0f, 0f, contentWidth.toFloat(), (layout.getLineTop(end) - top).toFloat())
                page.canvas.translate(0f, -top.toFloat())
                layout.draw(page.canvas)
                page.canvas.restore()
                document.finishPage(page)
                start = end
            }
            file.outputStream().use(document::writeTo)
            return file
        } catch (error: Exception) {
            // Removes the partly written file before rethrowing. The finally block closes the
            // document on both paths.
            file.delete(); throw error
        } finally { document.close() }
    }
}
