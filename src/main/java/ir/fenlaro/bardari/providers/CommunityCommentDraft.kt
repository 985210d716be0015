/*
 * Holds one unsent comment: a random request id, its text and an optional parent id.
 */
package ir.fenlaro.bardari.providers

import java.util.UUID

data class CommunityCommentDraft(
    val requestId: String = UUID.randomUUID().toString(),
    val content: String = "",
    val parentId: Int? = null
)
