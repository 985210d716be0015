/*
 * Converts a stored lab result file reference to and from JSON under the same three keys. read
 * returns null for null input, an id that is not 36 lowercase hex or dash characters plus a listed
 * extension, or an unlisted mime type.
 */
package ir.fenlaro.bardari.activities.tools.checkups

import org.json.JSONObject

data class LabAttachment(val id: String, val name: String, val mime: String) {
    fun json(): JSONObject = JSONObject().put("id", id).put("name", name).put("mime", mime)

    companion object {
        fun read(value: JSONObject?): LabAttachment? {
            value ?: return null
            val id = value.optString("id")
            val mime = value.optString("mime")
            val ok = result.matches(id) && mime in setOf("application/pdf", "image/jpeg", "image/png", "image/webp", "image/gif", "image/bmp", "image/heic", "image/heif", "image/avif")
            // Names are cut to 160 characters.
            return if (ok) LabAttachment(id, value.optString("name").take(160), mime) else null
        }

        private val result = Regex("[0-9a-f-]{36}\\.(pdf|jpg|png|webp|gif|bmp|heic|avif)")
    }
}
