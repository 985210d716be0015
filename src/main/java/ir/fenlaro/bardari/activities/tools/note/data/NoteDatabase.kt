package ir.fenlaro.bardari.activities.tools.note.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ir.fenlaro.bardari.providers.LocalAccountStorage

@Database(entities = [Note::class], version = 1, exportSchema = false)
abstract class NoteDatabase : RoomDatabase() {

    abstract fun noteDao(): NoteDao

    companion object {
        /**
         * One cached instance per database name, which means one per account.
         */
        private val instances: MutableMap<String, NoteDatabase> = mutableMapOf()

        fun getDatabase(context: Context, accountId: Int? = null): NoteDatabase {
            val databaseName = LocalAccountStorage.databaseName(context, "notes", accountId)
            return synchronized(this) {
                instances.getOrPut(databaseName) {
                    Room.databaseBuilder(context.applicationContext, NoteDatabase::class.java, databaseName).build()
                }
            }
        }
    }
}
