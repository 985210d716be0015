/*
 * Returns the records listed by model.store, with no sorting or filtering here.
 */
package ir.fenlaro.bardari.activities.tools.design

import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord

internal fun PersonalToolsActivity.loadRecords(): List<ToolRecord> = model.store.list()
