/*
 * A Room DAO for kick_sessions that inserts a row, streams all rows newest id first as a Flow, and
 * deletes a row by id.
 */
package ir.fenlaro.bardari.activities.tools.fetal.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface KickDao {

    /**
     * With REPLACE, an existing id overwrites its row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSession(session: KickSession)

    @Query("SELECT * FROM kick_sessions ORDER BY id DESC")
    fun getAllSessions(): Flow<List<KickSession>>

    @Query("DELETE FROM kick_sessions WHERE id = :sessionId")
    suspend fun deleteSession(sessionId: Int)
}
