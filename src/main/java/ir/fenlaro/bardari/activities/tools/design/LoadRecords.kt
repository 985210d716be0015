package ir.fenlaro.bardari.activities.tools.design

import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecords

/**
 * Reads from the store on every call; nothing here caches the list.
 */
internal fun PersonalToolsActivity.loadRecords(): List<ToolRecord> = ToolRecords.list(model.store)
