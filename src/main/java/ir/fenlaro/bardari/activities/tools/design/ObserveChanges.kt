/*
 * Collects results from model.changes and applies each to the activity. While a change is running,
 * the form body is disabled. On error, the body is re-enabled and error is called with a message,
 * leaving the form as it was. On success, the draft is reset under a new id and the home screen is
 * rendered.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.os.Bundle
import android.view.View
import java.util.UUID

internal suspend fun PersonalToolsActivity.observeChanges(): Nothing = model.changes.collect { result ->
    if (!active() || result == null) return@collect
    working = result.running

    when {
        result.running -> {
            // The change is still in progress; it is acknowledged once it finishes
            setEnabled(page.body as View, false)
            return@collect
        }
        result.error -> {
            setEnabled(page.body as View, true)
            error("ذخیره انجام نشد؛ فرم حفظ شده است.")
        }
        else -> {
            // A null record list keeps the records already shown.
            records = result.records ?: records
            val savedChild = result.change.selectedChild
            if (savedChild != null) child = savedChild
            editing = null
            draft = Bundle()
            draftId = UUID.randomUUID().toString()
            screen = "home"
            render()
        }
    }

    // Running results return early, so only finished or failed results are acknowledged.
    model.acknowledge()
}
