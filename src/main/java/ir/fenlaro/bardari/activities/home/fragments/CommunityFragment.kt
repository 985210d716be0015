/*
 * Shows a paged community feed filtered by mode, search keyword and category, fetching each page
 * through the injected CommunitySource. Every action funnels into load, which bumps a generation
 * counter and snapshots the account token so callbacks from superseded requests, a replaced view
 * or a switched account are ignored. Across view recreation and state restore it keeps the loaded
 * page count and list scroll state, refetches page by page from page one, then reapplies the
 * scroll position. Search input is debounced on a main-thread handler.
 */
package ir.fenlaro.bardari.activities.home.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import ir.fenlaro.bardari.activities.community.CommunityPostActivity
import ir.fenlaro.bardari.activities.community.CreatePostActivity
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.providers.CommunityStore
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.views.community.CommunityActions
import ir.fenlaro.bardari.views.community.CommunityListView

/**
 * By default requests community/experiences under ApiController.BASE_URL; another CommunitySource
 * can be passed in to supply responses.
 */
class CommunityFragment(
    private val source: CommunitySource = CommunitySource {
        c, p, cb -> ApiController.request(c, ApiController.BASE_URL + "community/experiences", p, cb)
    }
) : Fragment() {
    private var screen: CommunityListView? = null
    // Kept to "all", "mine" or "saved"; changeMode and incoming routes map any other value to
    // "all".
    private var mode = "all"
    private var query = ""
    private var categoryId = 0
    private var categoryName: String? = null
    // Last page successfully loaded, 0 before the first response; more mirrors the server's
    // hasMore for that page.
    private var page = 0
    private var more = false
    private var loading = false
    // Bumped by every request, by search input and by view teardown; a response is applied only
    // while this still equals its request's value.
    private var generation = 0
    private var listState: Parcelable? = null
    // Number of pages to reload before reapplying listState; 0 means no restore is pending.
    private var restorePage = 0
    // False until the first onResume after the view is created, so that resume does not repeat the
    // load onViewCreated started.
    private var resumed = false
    private val handler = Handler(Looper.getMainLooper())
    // Debounced search load waiting on handler; while set, reaching the list end fetches nothing
    // more.
    private var pending: Runnable? = null
    // After a post is created with RESULT_OK, switches to the user's own posts.
    private val creator = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) changeMode("mine")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        resumed = false
        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable("list_state")
            restorePage = savedInstanceState.getInt("loaded_pages", 1)
        }
        savedInstanceState?.let {
            mode = it.getString("mode", "all")
            query = it.getString("query", "")
            categoryId = it.getInt("category")
            categoryName = it.getString("categoryName")
        }
        return CommunityListView(requireContext()).also {
            screen = it
            it.search.setText(query)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A community_mode extra is a one-time route: it resets filters, drops any pending restore
        // and is removed so later callbacks skip it.
        activity?.intent?.getStringExtra("community_mode")?.let {
            mode = it.takeIf { value -> value in setOf("all", "mine", "saved") } ?: "all"
            query = ""
            categoryId = 0
            categoryName = null
            listState = null
            restorePage = 0
            screen?.search?.setText("")
            activity?.intent?.removeExtra("community_mode")
        }
        val s = screen ?: return
        // Each new value invalidates in-flight responses and restarts a 350 ms timer; only the
        // last value in that window loads page one.
        s.onSearch = { value ->
            query = value
            generation++
            loading = false
            pending?.let(handler::removeCallbacks)
            pending = Runnable(::load)
            handler.postDelayed(pending!!, 350)
        }
        s.onMode = ::changeMode
        s.onCategory = { category ->
            categoryId = category?.id ?: 0
            categoryName = category?.name
            mode = "all"
            load()
        }
        s.onOpen = { startActivity(Intent(requireContext(), CommunityPostActivity::class.java).putExtra("post_id", it.id)) }
        s.onCreate = { draft ->
            creator.launch(
                Intent(requireContext(), CreatePostActivity::class.java)
                    .putExtra("draft_id", draft)
                    .putExtra("category_id", categoryId)
                    .putExtra("category_name", categoryName)
            )
        }
        s.onRetry = { load(restore = true) }
        // Appends only when nothing is loading, the server reported more and no debounced search
        // is waiting.
        s.onMore = { if (!loading && more && pending == null) load(append = true) }
        s.onLike = { post, type ->
            CommunityActions.react(requireContext(), "post", post.id, type) { result ->
                if (isAdded && screen === s) s.updateReaction(post, result)
            }
        }
        s.onReport = { CommunityActions.report(requireContext(), it.id) }
        load(restore = true)
    }

    override fun onResume() {
        super.onResume()
        val route = activity?.intent?.getStringExtra("community_mode")
        route?.let {
            mode = it.takeIf { value -> value in setOf("all", "mine", "saved") } ?: "all"
            query = ""
            categoryId = 0
            categoryName = null
            screen?.search?.setText("")
            activity?.intent?.removeExtra("community_mode")
        }
        // Reloads on returning to the fragment keeping scroll depth, or on a new route with a
        // fresh page one; the first resume after view creation is skipped.
        if ((resumed || route != null) && screen != null) load(restore = route == null)
        resumed = true
    }

    private fun changeMode(value: String) {
        mode = value.takeIf { it in setOf("all", "mine", "saved") } ?: "all"
        categoryId = 0
        categoryName = null
        query = ""
        screen?.search?.setText("")
        load()
    }

    private fun load(append: Boolean = false, restore: Boolean = false) {
        val s = screen ?: return
        val context = context ?: return
        if (!append) {
            // Example: with page 3 loaded and nothing pending, restorePage becomes 3 and page 1 is
            // requested; each response chains the next append until page 3 is in, then scroll is
            // reapplied. An existing restorePage, such as one kept after a failure, stays
            // unchanged.
            if (restore) {
                if (restorePage == 0) {
                    restorePage = page.coerceAtLeast(1)
                    listState = s.recycler.layoutManager?.onSaveInstanceState() ?: listState
                }
            } else {
                restorePage = 0
                listState = null
            }
        }
        pending?.let(handler::removeCallbacks)
        pending = null
        if (append && loading) return
        val request = generation + 1
        generation = request
        // Captured now so a response arriving after an account switch is dropped.
        val token = PrefManager(context).accountToken
        loading = true
        val targetPage = if (append) page + 1 else 1
        s.configure(mode, categoryName)
        s.setLoading(true)
        val params = hashMapOf("page" to targetPage.toString(), "mode" to mode, "keyword" to query)
        if (categoryId > 0) params["category_id"] = categoryId.toString()
        if (mode == "saved") params["post_ids"] = CommunityStore(context).saved().joinToString(",")
        source.load(context, params, object : ApiController.ServerCallback {
            // Drops responses for outdated requests, a replaced view or a changed account
            private fun active() = isAdded && screen === s && generation == request &&
                PrefManager(context).accountToken == token
            override fun onResponse(r: ApiResponse?) {
                if (!active()) return
                loading = false
                val feed = r?.data?.communityFeeds
                // A missing response, false status or missing feed shows the error state, with
                // loading already cleared.
                if (r == null || !r.status || feed == null) return s.error()
                page = targetPage
                more = feed.hasMore
                s.setData(feed.latestPosts ?: emptyList(), feed.categories ?: emptyList(), append)
                // Keeps appending while fewer than restorePage pages are loaded and more exist;
                // listState waits for the last one.
                if (restorePage > page && more) return load(append = true)
                // Posted so the layout state is applied after the recycler takes the new data, and
                // skipped if the view was replaced.
                listState?.let { state ->
                    s.recycler.post {
                        if (this@CommunityFragment.screen === s) s.recycler.layoutManager?.onRestoreInstanceState(state)
                    }
                }
                listState = null
                restorePage = 0
            }
            // restorePage is not cleared on failure, so onRetry resumes the same restore.
            override fun onFailed(e: String?) { if (active()) { loading = false; s.error() } }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val state = screen?.recycler?.layoutManager?.onSaveInstanceState() ?: listState
        outState.putParcelable("list_state", state)
        // The larger value, so an unfinished restore still records its full target depth.
        outState.putInt("loaded_pages", maxOf(page, restorePage))
        outState.putString("mode", mode)
        outState.putString("query", query)
        outState.putInt("category", categoryId)
        outState.putString("categoryName", categoryName)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Keeps scroll state and page depth for this instance's next view; bumping generation
        // makes in-flight responses be ignored.
        listState = screen?.recycler?.layoutManager?.onSaveInstanceState() ?: listState
        restorePage = maxOf(page, restorePage)
        generation++
        pending?.let(handler::removeCallbacks)
        screen?.recycler?.adapter = null
        screen = null
        super.onDestroyView()
    }
}
