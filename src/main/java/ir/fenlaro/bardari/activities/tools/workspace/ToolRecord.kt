package ir.fenlaro.bardari.activities.tools.workspace

import java.util.UUID
import org.json.JSONObject

/** Immutable projection of one row in the account's tools database. */
data class ToolRecord(
    val id: String = UUID.randomUUID().toString(),
    val kind: String,
    val date: Long,
    val title: String,
    val values: JSONObject = JSONObject()
)
