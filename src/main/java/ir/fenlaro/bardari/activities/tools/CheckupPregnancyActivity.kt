/*
 * Lists pregnancy tests from the server in a CheckupListView, filtered by a selected group.
 * onCreate restores that group, wires the retry, test and filter callbacks, then calls load. Each
 * load raises generation, and only the newest request's callbacks update the screen while active.
 * Subclasses can override both fetching and opening a test.
 */
package ir.fenlaro.bardari.activities.tools

import android.os.Bundle
import ir.fenlaro.bardari.activities.tools.checkups.CheckupActivityBase
import ir.fenlaro.bardari.activities.tools.checkups.CheckupCatalog
import ir.fenlaro.bardari.models.PregnancyTest
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.views.tools.checkups.CheckupListView
import java.util.HashMap

open class CheckupPregnancyActivity : CheckupActivityBase() {

    private var tests: List<PregnancyTest> = emptyList()
    private var selected: String? = null
    lateinit var screen: CheckupListView
        private set
    /**
     * This counter tags each request. A callback whose tag no longer matches is stale and is
     * ignored.
     */
    private var generation = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return

        // Saved state wins over the intent, so a filter the user changed survives recreation. A
        // saved null stays null rather than falling back to the intent.
        selected = if (savedInstanceState != null) {
            savedInstanceState.getString("checkup_group")
        } else {
            intent.getStringExtra("checkup_group")
        }
        screen = CheckupListView(this)
        show(screen.page)

        screen.onRetry = { load() }
        screen.onTest = { if (active()) openTest(it) }
        screen.onFilter = {
            selected = it
            screen.render(tests, selected)
        }

        load()
    }

    protected open fun fetchPregnancyTests(callback: ApiController.ServerCallback) {
        ApiController.request(this, ApiController.TOOLS_PREGNANCY_TESTS_LIST, HashMap(), callback)
    }

    protected open fun openTest(test: PregnancyTest) {
        CheckupDetailActivity.start(this, test)
    }

    private fun load() {
        // For example, if retry is pressed while the first request is pending, generation becomes
        // 2 and request 1's late response is dropped.
        val request = ++generation
        screen.state("در حال دریافت آزمایش‌ها…", false)
        fetchPregnancyTests(object : ApiController.ServerCallback {
            override fun onFailed(errorText: String?) {
                if (active() && request == generation) {
                    screen.state("دریافت آزمایش‌ها انجام نشد؛ دوباره تلاش کن.", true)
                }
            }

            override fun onResponse(response: ApiResponse?) {
                if (!active() || request != generation) return
                val result = response?.data?.pregnancy_tests
                if (response?.status == true && result != null) {
                    tests = result
                    // A selection that is missing from the new tests' groups is cleared, so render
                    // never filters by a group that no longer exists.
                    if (selected != null && selected !in CheckupCatalog.groups(tests)) selected = null
                    screen.render(tests, selected)
                } else {
                    // A false status or a missing list takes the same path as a network failure
                    // and shows the retry state.
                    onFailed(null)
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("checkup_group", selected)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Raising generation makes any in-flight callback mismatch, so it cannot touch the screen
        // after destruction.
        generation++
        super.onDestroy()
    }
}
