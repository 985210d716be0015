/*
 * Models a community comment with its author, like and dislike counts and the current user's
 * reaction flags, plus a list of replies held in a nested class.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * id is the only non-nullable field; when built in Kotlin, parent_id defaults to null and both
 * user flags default to false.
 */
class CommunityComment(
    @SerializedName("id") val id: Int,
    @SerializedName("content") val content: String?,
    @SerializedName("created_at") val created_at: String?,
    @SerializedName("author") val author: CommunityAuthor?,
    @SerializedName("likes_count") val likes_count: Int?,
    @SerializedName("dislikes_count") val dislikes_count: Int?,
    @SerializedName("user_has_liked") val user_has_liked: Boolean? = false,
    @SerializedName("user_has_disliked") val user_has_disliked: Boolean? = false,
    @SerializedName("parent_id") val parent_id: Int? = null,
    @SerializedName("replies") val replies: List<CommunityCommentReply>?
) {
    /**
     * A reply has the same fields as a comment except parent_id and replies, so replies nest only
     * one level deep.
     */
    class CommunityCommentReply(
        @SerializedName("id") val id: Int,
        @SerializedName("content") val content: String?,
        @SerializedName("author") val author: CommunityAuthor?,
        @SerializedName("created_at") val created_at: String?,
        @SerializedName("likes_count") val likes_count: Int?,
        @SerializedName("dislikes_count") val dislikes_count: Int?,
        @SerializedName("user_has_liked") val user_has_liked: Boolean? = false,
        @SerializedName("user_has_disliked") val user_has_disliked: Boolean? = false
    )
}
