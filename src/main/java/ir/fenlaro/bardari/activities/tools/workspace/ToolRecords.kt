/*
 * Stores ToolRecord rows for one account in a SQLite file named from the owner id, keeping each
 * record's values JSON as a text payload. list returns rows newest first. save throws on a
 * duplicate id. update must hit exactly one row with the same id and kind. deleteChild removes a
 * record and its children inside one transaction.
 */
package ir.fenlaro.bardari.activities.tools.workspace

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import ir.fenlaro.bardari.providers.PrefManager
import kotlin.io.use
import org.json.JSONObject

/** One plaintext SQLite database owned by exactly one account. */
class ToolRecords(
    context: Context,
    val owner: Int
) : SQLiteOpenHelper(context.applicationContext, databaseName(owner), null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // The column order here matches the cursor indexes read in list.
        db.execSQL("CREATE TABLE records (id TEXT PRIMARY KEY, kind TEXT NOT NULL, date INTEGER NOT NULL, title TEXT NOT NULL, payload TEXT NOT NULL)")
        db.execSQL("CREATE INDEX records_kind_date ON records(kind,date)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * A null kind drops the where clause and returns every record; rows with equal dates fall back
     * to descending id.
     */
    fun list(kind: String? = null): List<ToolRecord> = readableDatabase.query(
        "records",
        null,
        kind?.let { "kind=?" },
        kind?.let { arrayOf(it) },
        null,
        null,
        "date DESC, id DESC"
    ).use { cursor ->
        buildList {
            while (cursor.moveToNext()) add(
                ToolRecord(
                    id = cursor.getString(0),
                    kind = cursor.getString(1),
                    date = cursor.getLong(2),
                    title = cursor.getString(3),
                    values = JSONObject(cursor.getString(4))
                )
            )
        }
    }

    fun save(record: ToolRecord) {
        writableDatabase.insertOrThrow("records", null, ContentValues().apply {
            put("id", record.id); put("kind", record.kind); put("date", record.date)
            put("title", record.title); put("payload", record.values.toString())
        })
    }

    fun update(record: ToolRecord) {
        val changed = writableDatabase.update("records", ContentValues().apply {
            put("date", record.date); put("title", record.title)
            put("payload", record.values.toString())
        }, "id=? AND kind=?", arrayOf(record.id, record.kind))
        // Throws IllegalStateException when no row matches both id and kind, so update cannot move
        // a record to another kind.
        check(changed == 1)
    }

    fun delete(id: String) {
        writableDatabase.delete("records", "id=?", arrayOf(id))
    }

    /** Runs [action] inside a single database transaction. */
    fun <T> transaction(action: () -> T): T {
        // Reads the handle once so begin and end apply to the same database; if action throws, the
        // transaction is never marked successful and rolls back.
        val database = writableDatabase
        database.beginTransaction()
        return try {
            action().also { database.setTransactionSuccessful() }
        } finally { database.endTransaction() }
    }

    /** Deletes the record with [id] and every record whose "child" value is [id]. */
    fun deleteChild(id: String) = transaction {
        // Loads every record and filters in memory because child lives in the JSON payload; each
        // delete joins the outer transaction.
        list().filter { it.id == id || it.values.optString("child") == id }
            .forEach { delete(it.id) }
    }

    /** True while the owner is the signed-in account and has a non-blank token. */
    fun isCurrent(context: Context): Boolean =
        PrefManager(context).run { accountId == owner && accountToken?.isNotBlank() == true }

    companion object {
        /** Owner ids must be positive. */
        fun databaseName(owner: Int): String {
            // Zero or negative owners throw IllegalArgumentException before any file name is
            // built.
            require(owner > 0)
            return "tools_account_$owner.db"
        }
    }
}
