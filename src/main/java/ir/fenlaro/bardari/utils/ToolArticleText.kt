/*
 * Turns article markup into styled or plain text, and keeps media links only when they are
 * absolute http or https URLs.
 */
package ir.fenlaro.bardari.utils

import android.net.Uri
import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.util.Locale

object ToolArticleText {
    fun formatted(value: String): Spanned {
        // Drops whole script, style and iframe blocks, matched case-insensitively up to their
        // nearest closing tag.
        val cleaned = value.replace(
            Regex("<(script|style|iframe)\\b[^>]*>[\\s\\S]*?</\\1\\s*>", RegexOption.IGNORE_CASE),
            "",
        )
        // HTML parsing would collapse newlines, so they become <br> first.
        val withLineBreaks = cleaned.replace("\n", "<br>")
        return HtmlCompat.fromHtml(withLineBreaks, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun plain(value: String): String = formatted(value).toString().trim()

    fun mediaUrl(value: String?): String? {
        val candidate = value?.trim() ?: return null
        val uri = Uri.parse(candidate)
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        // A blank value or a hostless link returns null.
        return candidate.takeIf { scheme in listOf("https", "http") && !uri.host.isNullOrBlank() }
    }
}
