/*
 * Room access to user_allergies: watch all rows, insert, update three text fields by id, and
 * delete by id.
 */
package ir.fenlaro.bardari.activities.tools.allergy.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface AllergyDao {

    @Query("DELETE FROM user_allergies WHERE id = :allergyId")
    suspend fun deleteAllergy(allergyId: Int)

    /**
     * createdAt is a String, so "newest first" is a text sort; the Flow emits again after each
     * table change.
     */
    @Query("SELECT * FROM user_allergies ORDER BY createdAt DESC")
    fun getAllAllergies(): Flow<List<UserAllergy>>

    /**
     * With REPLACE, inserting a row whose id already exists overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllergy(allergy: UserAllergy)

    @Query("UPDATE user_allergies SET name = :name, description = :description, category = :category WHERE id = :allergyId")
    suspend fun updateAllergy(allergyId: Int, name: String, description: String, category: String)
}
