/*
 * Shows a dashboard of tools, fetches the tool access configuration from the server, and opens the
 * activity for a tapped tool once access checks pass. load() stamps each request with a generation
 * number, and its callback drops results that are out of date; a good response fills vipKeys, sets
 * freshConfigReady, and retries any pending request. Requests to open a tool arrive through the
 * current back stack entry's SavedStateHandle and wait in homeToolId until the config allows them.
 * The selected group, scroll position and pending request survive view destruction and state
 * saves.
 */
package ir.fenlaro.bardari.activities.home.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.NavHostFragment
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.activities.tools.AllowedFoodsActivity
import ir.fenlaro.bardari.activities.tools.BabyBottlesActivity
import ir.fenlaro.bardari.activities.tools.CheckupPregnancyActivity
import ir.fenlaro.bardari.activities.tools.ChooseNameActivity
import ir.fenlaro.bardari.activities.tools.DoctorVisitActivity
import ir.fenlaro.bardari.activities.tools.EmbryoWeightActivity
import ir.fenlaro.bardari.activities.tools.OfferGamesListActivity
import ir.fenlaro.bardari.activities.tools.PregnancyCareActivity
import ir.fenlaro.bardari.activities.tools.PregnancyChartActivity
import ir.fenlaro.bardari.activities.tools.SleepStoriesActivity
import ir.fenlaro.bardari.activities.tools.ToolsListActivity
import ir.fenlaro.bardari.activities.tools.ToysListActivity
import ir.fenlaro.bardari.activities.tools.VaccineListActivity
import ir.fenlaro.bardari.activities.tools.cooking.CookingListActivity
import ir.fenlaro.bardari.activities.tools.design.OrganizerToolsActivity
import ir.fenlaro.bardari.activities.tools.design.PersonalToolsActivity
import ir.fenlaro.bardari.activities.tools.design.ShareCardActivity
import ir.fenlaro.bardari.activities.tools.eye.EyeColorForcastActivity
import ir.fenlaro.bardari.activities.tools.fetal.FetalKickCounterActivity
import ir.fenlaro.bardari.activities.tools.note.NotesListActivity
import ir.fenlaro.bardari.activities.tools.workspace.ToolWorkspaceActivity
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.views.tools.FenlaroTool
import ir.fenlaro.bardari.views.tools.ToolsCatalog
import ir.fenlaro.bardari.views.tools.ToolsDashboardView
import java.util.HashMap

/**
 * The default source asks ApiController for CONFIG with an empty parameter map; another source can
 * be passed in to supply the config differently.
 */
class ToolsFragment(
    private val source: ToolsConfigSource = ToolsConfigSource { context, callback ->
        ApiController.request(context, ApiController.CONFIG, HashMap(), callback)
    },
) : Fragment() {
    private var screen: ToolsDashboardView? = null
    // Raised by every load() and by onDestroyView; a callback applies only if its captured value
    // still matches. Example: load gives 1, a retry gives 2, so a late reply to request 1 is
    // ignored.
    private var generation = 0
    // Stays false until a successful response arrives for the current view, and is reset in
    // onViewCreated.
    private var freshConfigReady = false
    private var homeRequestHandle: SavedStateHandle? = null
    private var homeToolId: String? = null
    private var group: String = "همه"
    private var scrollY = 0
    // Tools with these ids skip both access gates in open() and the wait in openPendingHomeTool.
    private val alwaysFreeIds = setOf("notes", "kick")
    // Holds the names of config entries whose access is "vip"; open() compares each tool's
    // accessKey against this set.
    private var vipKeys: Set<String> = emptySet()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A saved bundle wins; otherwise the values that onDestroyView copied into the fields are
        // kept, for a view rebuilt from the back stack.
        group = savedInstanceState?.getString(STATE_GROUP) ?: group
        scrollY = savedInstanceState?.getInt(STATE_SCROLL) ?: scrollY
        homeToolId = savedInstanceState?.getString(STATE_HOME_TOOL) ?: homeToolId
        return ToolsDashboardView(requireContext()).also { screen = it }.apply { setGroup(group) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        freshConfigReady = false
        vipKeys = emptySet()
        screen?.onTool = { open(it) }
        screen?.onRetry = { load() }
        // Posting delays the scroll until after layout, so the content has a height to scroll
        // within.
        screen?.let { target -> target.post { target.scroll.scrollTo(0, scrollY) } }
        val backStackEntry = NavHostFragment.findNavController(this).currentBackStackEntry
        backStackEntry?.savedStateHandle?.let { handle ->
            homeRequestHandle = handle
            handle.getLiveData(
                REQUESTED_HOME_TOOL_KEY,
                "",
            ).observe(viewLifecycleOwner) { id ->
                if (id.isBlank()) {
                    return@observe
                }
                // Resetting the key stops LiveData from handing the same id back to a later
                // observer and opening the tool twice.
                handle.set(REQUESTED_HOME_TOOL_KEY, "")
                homeToolId = id
                openPendingHomeTool()
            }
        }
        load()
    }

    private fun openPendingHomeTool() {
        val id = homeToolId ?: return
        // An unknown or disabled id returns without clearing homeToolId.
        val tool = ToolsCatalog.tools.firstOrNull { it.id == id && it.enabled } ?: return
        // This is the same test as the first gate in open(), but it waits quietly instead of
        // showing a dialog; the next successful response calls this method again.
        if (!freshConfigReady && tool.accessKey != null && tool.id !in alwaysFreeIds &&
            !PrefManager(requireContext()).accountVIP
        ) {
            return
        }
        // The request is cleared before opening, so it is not replayed even when open() redirects
        // to PremiumActivity.
        clearHomeRequest()
        open(tool)
    }

    private fun clearHomeRequest() {
        homeToolId = null
        homeRequestHandle?.set(REQUESTED_HOME_TOOL_KEY, "")
    }

    private fun load() {
        val activeContext = context ?: return
        val activeScreen = screen ?: return
        val requestGeneration = ++generation
        // The account token is captured so that a response arriving after an account switch is
        // discarded by active().
        val ownerToken = PrefManager(activeContext).accountToken
        source.load(activeContext, object : ApiController.ServerCallback {
            // Ignores results for a replaced view, a newer request or another account.
            private fun active() = isAdded && screen === activeScreen &&
                generation == requestGeneration &&
                PrefManager(activeContext).accountToken == ownerToken

            override fun onResponse(response: ApiResponse?) {
                if (!active()) {
                    return
                }
                val config = response?.data?.accessConfig
                // The call fails unless status is true and a tools list exists; on failure
                // freshConfigReady keeps its previous value.
                if (response?.status != true || config?.tools == null) {
                    activeScreen.showConfigError(true)
                    return
                }
                // Entries without a name are dropped from the set.
                vipKeys = config.tools!!.filter { it.access == "vip" }
                    .mapNotNull { it.name }
                    .toSet()
                freshConfigReady = true
                activeScreen.showConfigError(false)
                openPendingHomeTool()
            }

            override fun onFailed(errorMessage: String?) {
                if (active()) {
                    activeScreen.showConfigError(true)
                }
            }
        })
    }

    private fun open(tool: FenlaroTool) {
        if (!tool.enabled || !isAdded) {
            return
        }
        // Without a fresh config, a tool that has an accessKey cannot be classified, so non-VIP
        // users get a retry dialog. Choosing retry stores the id, and the next successful load
        // opens it through openPendingHomeTool.
        if (!freshConfigReady && tool.accessKey != null &&
            tool.id !in alwaysFreeIds && !PrefManager(requireContext()).accountVIP
        ) {
            AlertDialog.Builder(requireContext())
                .setTitle("دریافت دسترسی ابزارها")
                .setMessage(
                    "برای دریافت تنظیمات این ابزار، اتصال اینترنت را بررسی کنید و دوباره تلاش کنید."
                )
                .setPositiveButton("تلاش دوباره") { _, _ ->
                    homeToolId = tool.id
                    load()
                }
                .setNegativeButton("بستن", null)
                .show()
            return
        }
        // A null accessKey is never in vipKeys, so such tools pass this check. VIP accounts, and
        // ids in alwaysFreeIds, skip the premium screen.
        if (tool.id !in alwaysFreeIds && tool.accessKey in vipKeys &&
            !PrefManager(requireContext()).accountVIP
        ) {
            startActivity(Intent(requireContext(), PremiumActivity::class.java))
            return
        }
        // Several ids map to the same activity, which tells them apart by EXTRA_TOOL_ID; any id
        // not listed opens ToolWorkspaceActivity.
        val target = when (tool.id) {
            "games" -> OfferGamesListActivity::class.java
            "notes" -> NotesListActivity::class.java
            "related" -> ToolsListActivity::class.java
            "kick" -> FetalKickCounterActivity::class.java
            "hospital" -> OrganizerToolsActivity::class.java
            "mother" -> OrganizerToolsActivity::class.java
            "toys" -> ToysListActivity::class.java
            "cooking" -> CookingListActivity::class.java
            "story" -> SleepStoriesActivity::class.java
            "reminders" -> OrganizerToolsActivity::class.java
            "medical" -> PersonalToolsActivity::class.java
            "shopping" -> BabyBottlesActivity::class.java
            "cycle" -> PersonalToolsActivity::class.java
            "symptoms" -> PersonalToolsActivity::class.java
            "growth" -> PersonalToolsActivity::class.java
            "vaccines" -> OrganizerToolsActivity::class.java
            "doctor" -> DoctorVisitActivity::class.java
            "share" -> ShareCardActivity::class.java
            "calendar" -> PregnancyChartActivity::class.java
            "vaccineguide" -> VaccineListActivity::class.java
            "care" -> PregnancyCareActivity::class.java
            "fetus" -> EmbryoWeightActivity::class.java
            "foods" -> AllowedFoodsActivity::class.java
            "eyes" -> EyeColorForcastActivity::class.java
            "name" -> ChooseNameActivity::class.java
            "tests" -> CheckupPregnancyActivity::class.java
            else -> ToolWorkspaceActivity::class.java
        }
        val intent = Intent(requireContext(), target).putExtra(EXTRA_TOOL_ID, tool.id)
        startActivity(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(STATE_GROUP, screen?.selectedGroup ?: group)
        outState.putInt(STATE_SCROLL, screen?.scroll?.scrollY ?: scrollY)
        // homeToolId is saved only when the current entry's handle is the one this fragment
        // observed; otherwise null is written.
        val backStackEntry = NavHostFragment.findNavController(this).currentBackStackEntry
        val activeHandle = backStackEntry?.savedStateHandle
        outState.putString(
            STATE_HOME_TOOL,
            if (activeHandle === homeRequestHandle) homeToolId else null
        )
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // During a configuration change the request is kept, so the rebuilt view restores it from
        // the bundle; in every other case it is dropped.
        if (activity?.isChangingConfigurations != true) {
            clearHomeRequest()
        }
        homeRequestHandle = null
        // The screen state is copied into the fields so that onCreateView can reuse it when no
        // bundle is given.
        screen?.let {
            group = it.selectedGroup
            scrollY = it.scroll.scrollY
        }
        // Raising the generation makes active() reject any request still in flight for the view
        // being destroyed.
        generation++
        screen = null
        super.onDestroyView()
    }

    private companion object {
        const val STATE_GROUP = "group"
        const val STATE_SCROLL = "scroll"
        const val STATE_HOME_TOOL = "pending_home_tool"
        const val REQUESTED_HOME_TOOL_KEY = "requested_home_tool"
        const val EXTRA_TOOL_ID = "tool_id"
    }
}
