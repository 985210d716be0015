/*
 * One stored allergy. An id of 0 lets Room assign the key on insert, and category defaults to a
 * fixed Persian label.
 */
package ir.fenlaro.bardari.activities.tools.allergy.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_allergies")
data class UserAllergy(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "description") val description: String,
    @ColumnInfo(name = "category") val category: String = "سایر آلرژی ها",
    @ColumnInfo(name = "createdAt") val createdAt: String
)
