package ir.fenlaro.bardari.activities.home.fragments

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ir.fenlaro.bardari.activities.course.CourseDetailActivity
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiHelper
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.views.education.EducationFilter
import ir.fenlaro.bardari.views.education.EducationListView

class CourseFragment(
    private val source: EducationSource = EducationSource { context, callback ->
        ApiHelper.getCoursesList(context, null, null, callback)
    },
) : Fragment() {

    private var screen: EducationListView? = null
    // Bumped by every load and by onDestroyView, so a reply whose request number no longer matches
    // is dropped.
    private var generation = 0

    /** Saved in onDestroyView before the view is recreated, then handed
     * to the fresh screen. */
    private var listState: Parcelable? = null

    /**
     * The screen's input state — the filter and the search text. They live
     * in fields, not in the view, so they survive the view recreation.
     */
    private var filter: EducationFilter = EducationFilter()
    private var query: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable(KEY_LIST_STATE)
        }
        // The saved input takes precedence over the fields it mirrors.
        savedInstanceState?.let {
            filter = EducationFilter(
                it.getString(KEY_DOCTOR),
                it.getString(KEY_TOPIC),
                it.getString(KEY_ACCESS)
            )
            query = it.getString(KEY_QUERY).orEmpty()
        }
        screen = EducationListView(requireContext())
        return screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val s = screen ?: return
        // Restore the input before the load.
        s.restoreFilter(filter)
        s.search.setText(query)
        s.onCourse = { c -> CourseDetailActivity.start(requireContext(), c) }
        s.onRetry = { load() }
        load()
    }

    private fun load() {
        val ctx = context ?: return
        val target = screen ?: return
        val request = ++generation
        // The token is captured at request time, so a reply is ignored if the account changed
        // before it arrived.
        val owner = PrefManager(ctx).accountToken
        target.setLoading(true)
        source.load(ctx, object : ApiController.ServerCallback {
            // A reply counts only for the same view, the latest request, an attached fragment and
            // the same account.
            private fun active(): Boolean = screen === target
                    && request == generation
                    && isAdded
                    && PrefManager(ctx).accountToken == owner

            override fun onResponse(response: ApiResponse?) {
                if (!active()) return
                if (response?.status == true) {
                    target.setCourses(response.data?.courses.orEmpty())
                    // Only restore when the search text and filter still match
                    // the saved input. The snapshot travels in a local because
                    // listState is cleared before the posted block runs.
                    val pending = listState
                    if (target.search.text?.toString() == query &&
                        target.filters == filter && pending != null
                    ) {
                        // Posted so the saved position is applied after the new items are laid
                        // out; the view may be destroyed before the block runs.
                        target.recycler.post {
                            if (screen === target) {
                                target.recycler.layoutManager?.onRestoreInstanceState(pending)
                            }
                        }
                    }
                    // Cleared after any successful load, so a later reload starts at the top;
                    // after an error it is kept for the retry.
                    listState = null
                } else target.showError()
            }

            override fun onFailed(errorMessage: String?) {
                if (active()) target.showError()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on load, so bookmark state reflects changes made while
        // paused.
        screen?.refreshBookmarks()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val s = screen
        // Without a view, the fields hold the last known input.
        val f = s?.filters ?: filter
        outState.putString(KEY_DOCTOR, f.doctor)
        outState.putString(KEY_TOPIC, f.topic)
        outState.putString(KEY_ACCESS, f.access)
        // Without a view, the snapshot taken in onDestroyView is saved again rather than lost.
        outState.putParcelable(
            KEY_LIST_STATE,
            s?.recycler?.layoutManager?.onSaveInstanceState() ?: listState
        )
        outState.putString(KEY_QUERY, s?.search?.text?.toString() ?: query)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        screen?.let {
            listState = it.recycler.layoutManager?.onSaveInstanceState()
            filter = it.filters
            query = it.search.text?.toString().orEmpty()
            // Detach the adapter so the dying recycler drops it.
            it.recycler.adapter = null
        }
        // Invalidates any load still in flight for the view being destroyed.
        generation++
        screen = null
        super.onDestroyView()
    }

    private companion object {
        const val KEY_LIST_STATE = "list_state"
        const val KEY_DOCTOR = "doctor"
        const val KEY_TOPIC = "topic"
        const val KEY_ACCESS = "access"
        const val KEY_QUERY = "query"
    }
}
