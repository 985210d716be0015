/*
 * Stores course bookmark tokens as a string set per account under "account_<id>" in the
 * "course_bookmarks" preferences; without a positive account id, reads are empty and toggle
 * returns false.
 */
package ir.fenlaro.bardari.providers

import android.content.Context

class CourseBookmarks(context: Context, private val accountId: Int = PrefManager(context).accountId) {
    private val prefs = context.applicationContext.getSharedPreferences(
        "course_bookmarks",
        Context.MODE_PRIVATE
    )

    fun contains(token: String): Boolean {
        return accountId > 0 &&
            prefs.getStringSet("account_$accountId", emptySet()).orEmpty().contains(token)
    }

    fun saved(): Set<String> {
        return if (accountId > 0) {
            // toSet returns a copy, so callers never hold the set the preferences returned.
            prefs.getStringSet("account_$accountId", emptySet()).orEmpty().toSet()
        } else emptySet()
    }

    /**
     * Locks only this instance, so two CourseBookmarks objects can still interleave their toggles.
     */
    @Synchronized
    fun toggle(token: String): Boolean {
        if (accountId <= 0 || token.isBlank()) return false
        val bookmarks = prefs.getStringSet("account_$accountId", emptySet())
            .orEmpty()
            .toMutableSet()
        // Flips membership: {"a"} with toggle("a") gives {} and false.
        if (!bookmarks.remove(token)) bookmarks.add(token)
        prefs.edit()
            .putStringSet("account_$accountId", bookmarks)
            .apply()
        return bookmarks.contains(token)
    }
}
