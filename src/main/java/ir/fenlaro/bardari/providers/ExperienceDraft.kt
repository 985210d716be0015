package ir.fenlaro.bardari.providers

import java.util.UUID

/**
 * A single experience editor draft, addressed by a stable id.
 *
 * [coverToken] points at the experience's cover photo; [imagePath] is a separate
 * optional image path that also counts as draft content.
 */
data class ExperienceDraft(
    val id: String = UUID.randomUUID().toString(),
    val title: String = "",
    val content: String = "",
    val categoryId: Int = 0,
    val categoryName: String = "",
    val requestDoctor: Boolean = false,
    val imagePath: String? = null,
    val coverToken: String? = null,
    val updated: Long = System.currentTimeMillis()
) {
    /** True when the draft carries no title, content, image or doctor request. */
    fun isEmpty(): Boolean =
        title.isBlank() && content.isBlank() && imagePath == null && !requestDoctor

    /**
     * Client-side validation (title 3-300, body 10-20000, a positive category).
     * Empty list = no validation errors.
     */
    fun errors(): List<String> = buildList {
        // Lengths are counted after trimming, so padding never meets a minimum: "  ab  " counts as
        // 2 and fails. Both ranges are inclusive.
        val t = title.trim().length
        if (t !in 3..300) add("عنوان تجربه باید ۳ تا ۳۰۰ حرف داشته باشد.")
        val b = content.trim().length
        if (b !in 10..20000) add("متن تجربه باید ۱۰ تا ۲۰۰۰۰ حرف داشته باشد.")
        // The default categoryId of 0 fails here, so a category must be chosen before the draft
        // validates.
        if (categoryId <= 0) add("یک دسته\u200cبندی انتخاب کن.")
    }
}
