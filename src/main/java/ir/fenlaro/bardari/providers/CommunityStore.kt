/*
 * Keeps local community data per account in the "community_local" preferences: saved post ids,
 * experience drafts as one JSON array, and one comment draft per post, all keyed by the owner id.
 * With an owner of zero or less, reads come back empty and writes return false. Draft images live
 * under filesDir/community_images/<owner>, and draft writes delete a replaced or dropped image
 * only after the commit succeeds. Draft and comment writers share one lock across all instances,
 * so their read-modify-write steps do not interleave.
 */
package ir.fenlaro.bardari.providers

import android.content.Context

import com.google.gson.Gson

import java.io.File

class CommunityStore(context: Context, private val owner: Int = PrefManager(context).accountId) {
    companion object {
        /**
         * Monitors are reentrant, so removeSubmitted can call remove and releaseImage while it
         * already holds this lock.
         */
        private val lock = Any()
    }

    private val prefs = context.applicationContext.getSharedPreferences(
        "community_local",
        Context.MODE_PRIVATE
    )
    private val imageDirectory = File(context.applicationContext.filesDir, "community_images/$owner")
    private val gson = Gson()

    fun saved(): Set<Int> {
        if(owner <= 0) return emptySet()
        return prefs.getStringSet("saved_$owner", emptySet()).orEmpty()
            .mapNotNull { it.toIntOrNull() }
            .toSet()
    }

    fun toggle(postId: Int): Boolean {
        if(owner <= 0 || postId <= 0) return false
        val next = saved().toMutableSet()
        // Flips membership: saved {3} with toggle(3) gives {} and false, and toggle(5) gives {3,
        // 5} and true.
        if(!next.remove(postId)) next.add(postId)
        prefs.edit()
            .putStringSet("saved_$owner", next.map { it.toString() }.toSet())
            .apply()
        return next.contains(postId)
    }

    fun drafts(): List<ExperienceDraft> {
        if(owner <= 0) return emptyList()
        // Any parse failure yields an empty list; the drafts come back newest first by updated.
        return runCatching {
            gson.fromJson(
                prefs.getString("drafts_$owner", "[]"),
                Array<ExperienceDraft>::class.java
            ).toList().sortedByDescending { it.updated }
        }.getOrDefault(emptyList())
    }

    /**
     * Returns null on unreadable JSON, which makes writers return false rather than replace stored
     * drafts with a partial list.
     */
    private fun storedDrafts() = runCatching {
        gson.fromJson(
            prefs.getString("drafts_$owner", "[]"), Array<ExperienceDraft>::class.java
        )?.toList()
    }.getOrNull()

    fun save(draft: ExperienceDraft): Boolean = synchronized(lock) {
        if(owner <= 0) return false
        val all = storedDrafts() ?: return false
        val committed = prefs.edit().putString(
            "drafts_$owner",
            gson.toJson(listOf(draft.copy(updated = System.currentTimeMillis())) + all.filterNot { it.id == draft.id })
        ).commit()
        // The release runs after the commit, so releaseImage sees the new list and keeps a path
        // the new draft still uses.
        if(committed) all.filter { it.id == draft.id }.forEach { releaseImage(it.imagePath) }
        return committed
    }

    fun remove(id: String): Boolean = synchronized(lock) {
        if(owner <= 0) return false
        val all = storedDrafts() ?: return false
        val removed = all.filter { it.id == id }
        val committed = prefs.edit().putString(
            "drafts_$owner",
            gson.toJson(all.filterNot { it.id == id })
        ).commit()
        if(committed) removed.forEach { releaseImage(it.imagePath) }
        return committed
    }

    fun removeSubmitted(expected: ExperienceDraft): Boolean = synchronized(lock) {
        val current = storedDrafts()?.firstOrNull { it.id == expected.id }
        // Skips removal when the stored draft differs from the submitted one in anything but
        // updated, for example edited text; with no stored draft it still removes and releases the
        // submitted image.
        if(current != null && current.copy(updated = expected.updated) != expected) return false
        val removed = remove(expected.id)
        if(removed) releaseImage(expected.imagePath)
        return removed
    }

    // Deletes the image only if it lies in this account's image folder and no stored draft still uses it.
    fun releaseImage(path: String?): Boolean = synchronized(lock) {
        if(owner <= 0 || path.isNullOrBlank()) return false
        val all = storedDrafts() ?: return false
        return runCatching {
            // canonicalFile resolves ".." and links, so ".../community_images/7/../8/a.jpg"
            // becomes folder 8 and is rejected for owner 7; nested subfolders also fail the parent
            // check.
            val image = File(path).canonicalFile
            if(
                image.parentFile != imageDirectory.canonicalFile ||
                !image.isFile ||
                all.any { it.imagePath?.let(::File)?.canonicalFile == image }
            ) false
            else image.delete()
        }.getOrDefault(false)
    }

    fun comment(postId: Int): CommunityCommentDraft? {
        if(owner <= 0) return null
        return runCatching {
            // A missing key or unreadable JSON both give null.
            gson.fromJson(
                prefs.getString("comment_${owner}_$postId", null),
                CommunityCommentDraft::class.java
            )
        }.getOrNull()
    }

    fun saveComment(
        postId: Int,
        draft: CommunityCommentDraft
    ): Boolean = synchronized(lock) {
        owner > 0 && prefs.edit()
            .putString("comment_${owner}_$postId", gson.toJson(draft))
            .commit()
    }

    fun removeComment(
        postId: Int,
        expected: CommunityCommentDraft
    ): Boolean = synchronized(lock) {
        val current = comment(postId)
        // Compares with trimmed text, so stored "hi " matches expected "hi" when request and
        // parent ids agree, while a changed draft survives.
        if(current != null && current.copy(content = current.content.trim()) !=
            expected.copy(content = expected.content.trim())
        ) return false
        return owner > 0 && prefs.edit().remove("comment_${owner}_$postId").commit()
    }

    fun discardComment(
        postId: Int,
        requestId: String
    ): Boolean = synchronized(lock) {
        val current = comment(postId)
        // Only the request id is compared, so a draft started by a newer request is kept.
        if(current != null && current.requestId != requestId) return false
        return owner > 0 && prefs.edit().remove("comment_${owner}_$postId").commit()
    }
}
