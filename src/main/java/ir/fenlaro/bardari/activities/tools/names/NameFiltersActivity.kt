/*
 * Shows the filter page and returns the chosen filters, packed by NameBundles under name_filters,
 * only when showNames is tapped while the session is active. The draft selection is saved across
 * recreation, and on restore it takes precedence over the filters passed in the intent.
 */
package ir.fenlaro.bardari.activities.tools.names

import android.content.Intent
import android.os.Bundle

import ir.fenlaro.bardari.views.tools.names.NamesFilterView

/** دیالوگ پایدار فیلتر: پاسخ فقط پس از OK برگردانده می‌شود. */
internal open class NameFiltersActivity : NamesActivityBase() {

    lateinit var screen: NamesFilterView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the base onCreate has already finished the activity, screen is never set, which is
        // why onSaveInstanceState checks isInitialized.
        if (isFinishing) return
        val groups = NameBundles.groups(
            intent.getStringArrayListExtra("name_groups")
        )
        screen = NamesFilterView(
                this,
                groups,
                NameBundles.read(
                    savedInstanceState?.getBundle("filter_draft")
                        ?: intent.getBundleExtra("name_filters")
                )
            )
        show(screen.page)
        screen.showNames.setOnClickListener {
            if (active()) {
                setResult(
                    RESULT_OK,
                    Intent().putExtra(
                        "name_filters",
                        NameBundles.pack(screen.selection)
                    )
                )
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (::screen.isInitialized) {
            outState.putBundle(
                "filter_draft",
                NameBundles.pack(screen.selection)
            )
        }
        super.onSaveInstanceState(outState)
    }
}
