/*
 * Keeps a separate SQLite database of liked names for each owner. Each row holds a name's key, its
 * JSON payload and the time it was saved. set adds or removes a row inside a transaction that
 * checks the caller's authorization both before and after the change. list reads the rows back in
 * save order. encode and decode convert a NameChoice to and from the stored JSON, and decode
 * rebuilds the choice through NameCatalog.choice.
 */
package ir.fenlaro.bardari.activities.tools.names

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import org.json.JSONArray
import org.json.JSONObject

/**
 * databaseName runs during construction, so an owner of zero or less throws before any database is
 * opened; for example, owner 7 uses names_account_7.db.
 */
internal class NameFavoritesStore(context: Context, val owner: Int) :
    SQLiteOpenHelper(context.applicationContext, databaseName(owner), null, 1) {

    override fun onCreate(database: SQLiteDatabase) =
        database.execSQL("CREATE TABLE favorites (key TEXT PRIMARY KEY, payload TEXT NOT NULL, saved_at INTEGER NOT NULL)")

    /**
     * The schema version is 1 and this method does nothing, so raising the version would keep the
     * existing table as it is.
     */
    override fun onUpgrade(
        database: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int
    ) = Unit

    /**
     * Returns the oldest favorites first; rowid orders rows that were saved in the same
     * millisecond.
     */
    fun list(): List<ir.fenlaro.bardari.activities.tools.names.NameChoice> =
        readableDatabase.query(
            "favorites",
            arrayOf("key", "payload"),
            null,
            null,
            null,
            null,
            "saved_at ASC, rowid ASC"
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    val name = decode(cursor.getString(1))
                    // The stored key must equal the key of the decoded choice; a mismatch throws
                    // IllegalStateException and the whole list call fails.
                    check(name.key == cursor.getString(0))
                    add(name)
                }
            }
        }

    fun set(
        choice: ir.fenlaro.bardari.activities.tools.names.NameChoice,
        liked: Boolean,
        authorized: () -> Boolean
    ) {
        // The key must match what NameCatalog.key returns for this name and gender, or
        // IllegalStateException is thrown before the database is touched.
        check(choice.key == ir.fenlaro.bardari.activities.tools.names.NameCatalog.key(choice.name, choice.gender))
        writableDatabase.run {
            beginTransaction()
            try {
                // در طول تراکنش، حق ثبت این صاحب دوباره بررسی می‌شود.
                check(authorized())
                // Unliking deletes by key and does nothing when no row exists.
                if (!liked) delete("favorites", "key=?", arrayOf(choice.key))
                else {
                    val exists = query(
                        "favorites",
                        arrayOf("key"),
                        "key=?",
                        arrayOf(choice.key),
                        null,
                        null,
                        null
                    ).use { it.moveToFirst() }
                    // Liking a name that is already stored keeps its row as it is, so its saved_at
                    // and its place in list stay the same.
                    if (!exists) {
                        insertOrThrow(
                            "favorites",
                            null,
                            ContentValues().apply {
                                put("key", choice.key)
                                put("payload", encode(choice))
                                put("saved_at", System.currentTimeMillis())
                            }
                        )
                    }
                }
                // If authorization no longer holds, this check throws, setTransactionSuccessful is
                // skipped, and endTransaction rolls back the insert or delete.
                check(authorized())
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }

    companion object {
        fun databaseName(owner: Int): String {
            require(owner > 0)
            return "names_account_$owner.db"
        }

        fun encode(
            choice: ir.fenlaro.bardari.activities.tools.names.NameChoice
        ): String = JSONObject()
            .put("name", choice.name)
            .put("gender", choice.gender)
            .put("groups", JSONArray().apply {
                choice.groups.forEach {
                    put(
                        JSONObject()
                            .put("key", it.key)
                            .put("title", it.title)
                    )
                }
            }).toString()

        /**
         * A missing groups array decodes as an empty list and a missing gender as an empty string;
         * if NameCatalog.choice returns null, requireNotNull throws IllegalArgumentException.
         */
        fun decode(
            value: String
        ): ir.fenlaro.bardari.activities.tools.names.NameChoice {
            val json = JSONObject(value)
            val list = json.optJSONArray("groups") ?: JSONArray()
            return requireNotNull(
                ir.fenlaro.bardari.activities.tools.names.NameCatalog.choice(
                    json.getString("name"),
                    json.optString("gender"),
                    List(list.length()) { index ->
                        list.getJSONObject(index).let {
                            ir.fenlaro.bardari.activities.tools.names.NameGroup(
                                it.getString("key"),
                                it.getString("title")
                            )
                        }
                    }
                )
            )
        }
    }
}
