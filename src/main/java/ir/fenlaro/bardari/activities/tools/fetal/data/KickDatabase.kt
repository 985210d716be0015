/*
 * A Room database of KickSession rows, opened per database name. LocalAccountStorage derives that
 * name from the optional account id. A companion map caches each built instance, so repeated
 * getDatabase calls for the same name share one database.
 */
package ir.fenlaro.bardari.activities.tools.fetal.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import ir.fenlaro.bardari.providers.LocalAccountStorage

@Database(entities = [KickSession::class], version = 1, exportSchema = false)
internal abstract class KickDatabase : RoomDatabase() {

    abstract fun kickDao(): KickDao

    companion object {
        /**
         * Entries are keyed by database name and are never removed.
         */
        private val instances: MutableMap<String, KickDatabase> = mutableMapOf()

        fun getDatabase(context: Context, accountId: Int? = null): KickDatabase {
            val databaseName = LocalAccountStorage.databaseName(context, "kick_database", accountId)
            // Locking the companion stops concurrent callers from building two instances for one
            // name.
            return synchronized(this) {
                instances.getOrPut(databaseName) {
                    // The application context keeps the cached database from holding on to an
                    // Activity.
                    Room.databaseBuilder(
                        context.applicationContext,
                        KickDatabase::class.java,
                        databaseName,
                    ).build()
                }
            }
        }
    }
}
