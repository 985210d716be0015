/*
 * Resolves which account owns pre-existing local data and names per-account databases.
 * databaseName reads the signed-in account from PrefManager, claims legacy ownership through
 * claimLegacyData, and passes both ids to AccountStorageNames.
 */
package ir.fenlaro.bardari.providers

import android.content.Context

object LocalAccountStorage {
    private const val OWNER_PREFS = "local_storage_ownership"
    private const val LEGACY_OWNER = "legacy_account_id"

    @Synchronized
    fun claimLegacyData(context: Context, accountId: Int): Int {
        require(accountId > 0) { "An authenticated account is required" }
        val prefs = context.applicationContext.getSharedPreferences(OWNER_PREFS, Context.MODE_PRIVATE)
        val owner = prefs.getInt(LEGACY_OWNER, 0)
        // The first claim is permanent: if 7 is stored, a call with 12 still returns 7.
        if (owner > 0) return owner
        // commit writes synchronously, so a failed save throws instead of being lost.
        check(prefs.edit().putInt(LEGACY_OWNER, accountId).commit()) { "Cannot persist local data ownership" }
        return accountId
    }

    fun databaseName(context: Context, legacyName: String, expectedAccountId: Int? = null): String {
        val app = context.applicationContext
        val prefs = PrefManager(app)
        if (prefs.accountToken.isNullOrBlank()) error("An authenticated account is required")
        val accountId = prefs.accountId
        // Fails if the account switched after the caller captured its id.
        check(expectedAccountId == null || expectedAccountId == accountId) {
            "The account changed before opening local records"
        }
        return AccountStorageNames.databaseName(legacyName, claimLegacyData(context, accountId), accountId)
    }
}
