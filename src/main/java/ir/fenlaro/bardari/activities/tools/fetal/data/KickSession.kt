/*
 * A Room entity for one kick session, where the default id of 0 lets Room generate the key.
 */
package ir.fenlaro.bardari.activities.tools.fetal.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "kick_sessions")
data class KickSession(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val date: String,
    val count: Int,
    val duration: Long
)
