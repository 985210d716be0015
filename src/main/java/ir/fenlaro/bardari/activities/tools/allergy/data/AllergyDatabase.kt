/*
 * Room database for the allergy table, with one cached instance per name that
 * LocalAccountStorage.databaseName derives from "allergy_database".
 */
package ir.fenlaro.bardari.activities.tools.allergy.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ir.fenlaro.bardari.providers.LocalAccountStorage

@Database(entities = [UserAllergy::class], version = 1, exportSchema = false)
abstract class AllergyDatabase : RoomDatabase() {
    abstract fun allergyDao(): AllergyDao

    companion object {
        private val instances = mutableMapOf<String, AllergyDatabase>()

        /**
         * Synchronized so that concurrent callers never build two instances for one name; the
         * application context keeps an activity from being held.
         */
        @Synchronized
        fun getDatabase(context: Context): AllergyDatabase {
            val name = LocalAccountStorage.databaseName(context, "allergy_database")
            return instances.getOrPut(name) {
                Room.databaseBuilder(context.applicationContext, AllergyDatabase::class.java, name).build()
            }
        }
    }
}
