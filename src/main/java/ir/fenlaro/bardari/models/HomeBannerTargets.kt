/*
 * Decides whether a home banner's link can be opened, with a rule for each link type. Internal
 * targets must be a listed screen or a "tool:" id of an enabled catalog tool, and external links
 * must be http or https URLs with an authority.
 */
package ir.fenlaro.bardari.models

import ir.fenlaro.bardari.views.tools.ToolsCatalog
import java.net.URI
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object HomeBannerTargets {
    val screens: Set<String> = setOf(
        "home", "education", "community", "tools", "profile", "notes", "doctors",
        "essentials", "calendar", "care", "father_advice", "notifications", "configure",
    )

    /**
     * Example: "tool:x" passes only if ToolsCatalog has an enabled tool with id "x", and null
     * fails both checks.
     */
    fun supports(target: String?): Boolean =
        target in screens || (
            target?.startsWith("tool:") == true &&
                ToolsCatalog.tools.any { it.id == target.removePrefix("tool:") && it.enabled }
        )

    fun webUrl(value: String?): Boolean = normalizedWebUrl(value) != null

    /**
     * A malformed value makes URI throw, and runCatching turns that into null; a null value parses
     * as empty with no scheme and also yields null.
     */
    fun normalizedWebUrl(value: String?): String? = runCatching {
        val uri = URI(value.orEmpty())
        value?.takeIf { uri.scheme?.lowercase() in setOf("http", "https") && !uri.rawAuthority.isNullOrBlank() }
            ?.toHttpUrlOrNull()
            ?.toString()
    }.getOrNull()

    /**
     * A null isClickable counts as clickable, and any unknown linkType is rejected.
     */
    fun canOpen(banner: FeedBanner): Boolean =
        banner.isClickable != false && when (banner.linkType) {
            "course" -> !banner.linkValue.isNullOrBlank()
            "internal" -> supports(banner.linkValue)
            "external" -> webUrl(banner.linkUrl)
            else -> false
        }
}
