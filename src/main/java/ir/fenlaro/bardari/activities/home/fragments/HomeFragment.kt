/*
 * Shows a home dashboard built from a week-based feed, drawing first from locally stored account
 * data and then from the server response. Each load takes a new generation number and snapshots
 * the token, account id and profile revision, so a callback that arrives after a newer load, a
 * destroyed view or an account change is dropped. Dashboard callbacks lead back into load or
 * navigate, and navigate maps string targets to activities or MainActivity fragments. Scroll
 * position and the selected week live in fields across view recreation, and in the saved-state
 * bundle across recreation of the fragment.
 */
package ir.fenlaro.bardari.activities.home.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.google.gson.Gson

import ir.fenlaro.bardari.AppController
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.auth.StepperActivity
import ir.fenlaro.bardari.activities.course.CourseDetailActivity
import ir.fenlaro.bardari.activities.home.FeedActionDetailActivity
import ir.fenlaro.bardari.activities.home.FullScreenVideoActivity
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.home.NotificationsCenterActivity
import ir.fenlaro.bardari.activities.home.PregnancyWeeksDataActivity
import ir.fenlaro.bardari.activities.tools.doctors.DoctorsListActivity
import ir.fenlaro.bardari.activities.tools.note.NotesListActivity
import ir.fenlaro.bardari.databinding.FragmentHomeBinding
import ir.fenlaro.bardari.models.HomeBannerTargets
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiHelper
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.providers.ProfileStore
import ir.fenlaro.bardari.views.HomeDashboardView

import org.json.JSONObject

/**
 * Every constructor parameter has a default, so Kotlin also generates the no-argument constructor
 * that fragment recreation uses; callers can still pass their own feed fetch and delivery-date
 * lookup.
 */
class HomeFragment(
    private val feedSource: HomeFeedSource = HomeFeedSource { context, week, callback ->
        ApiHelper.getMainFeed(context, week, callback)
    },
    private val deliverySource: (Context) -> String? = { context ->
        PrefManager(context).accountPregnancyEndDateSolar
    }
) : Fragment() {

    private var binding: FragmentHomeBinding? = null
    // Account-level data, replaced only by responses to loads made with updateProfile, or by the
    // first response when none is stored yet.
    private var profile: ApiResponse.Data? = null
    // Data of the last week actually rendered from a response; navigate reads the father advice
    // action from it.
    private var feed: ApiResponse.Data? = null
    private var selectedWeek: Int? = null
    // Raised by every load and by onDestroyView; a callback whose captured number no longer
    // matches is stale and is ignored.
    private var requestGeneration = 0
    private var scrollY = 0
    // Stays false until the first resume, so onResume does not repeat the load that onViewCreated
    // has just started.
    private var resumed = false
    private var restoreScroll = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt gives 0 when the key is absent, and 0 fails the 1..<43 range (weeks 1 to 42), so
        // a missing week stays null instead of becoming week 0.
        scrollY = savedInstanceState?.getInt("scroll_y") ?: scrollY
        selectedWeek = savedInstanceState
            ?.getInt("selected_home_week")
            ?.takeIf { it in 1..<43 }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ui = binding ?: return
        // A recreated view should return to the remembered scroll offset once its first response
        // is rendered.
        restoreScroll = true
        ui.homeRefresh.setColorSchemeResources(R.color.home_primary)
        ui.homeRefresh.setOnRefreshListener { load(week = null, updateProfile = true) }
        // Without a profile the full account load is retried; once a profile exists, only the
        // selected week is fetched again.
        ui.homeDashboard.onRetry = {
            load(
                week = if (profile == null) null else selectedWeek,
                updateProfile = profile == null
            )
        }
        // A week picked before any profile arrives is only stored; the profile response later
        // follows it up with its own week load.
        ui.homeDashboard.onWeekSelected = { week ->
            selectedWeek = week
            if (profile != null) load(week, updateProfile = false)
        }
        ui.homeDashboard.onPlay = { url, name ->
            FullScreenVideoActivity.start(requireContext(), url, name)
        }
        ui.homeDashboard.onAction = { action, state ->
            FeedActionDetailActivity.start(requireContext(), action, state)
        }
        ui.homeDashboard.onBanner = banner@{ banner ->
            if (!HomeBannerTargets.canOpen(banner)) return@banner
            when (banner.linkType) {
                "internal" -> banner.linkValue?.let(::navigate)
                "external" -> HomeBannerTargets.normalizedWebUrl(banner.linkUrl)?.let { url ->
                    runCatching {
                        // runCatching keeps a URL that no installed app can open from crashing the
                        // fragment.
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        )
                    }
                }
                "course" -> banner.linkValue
                    ?.takeIf { it.isNotBlank() }
                    ?.let { courseId ->
                        CourseDetailActivity.start(requireContext(), courseId)
                    }
            }
        }
        ui.homeDashboard.onNavigate = ::navigate
        val prefManager = PrefManager(requireContext())
        // Until the feed arrives, render from the locally stored account data
        val data = profile ?: Gson().fromJson(
            JSONObject().put("current_status", prefManager.accountStatus ?: "unknown")
                .put("week", prefManager.accountPregnancyWeek)
                .put(
                    "display_name",
                    prefManager.accountDisplayName ?: "مامان عزیز"
                ).toString(), ApiResponse.Data::class.java
        )
        // The last argument is true only once a server response has been stored in this fragment
        // instance, which can be the case here after the view is rebuilt.
        ui.homeDashboard.render(
            data, feed ?: data, deliverySource(requireContext()), selectedWeek,
            profile != null || feed != null
        )
        if (activity is MainActivity) {
            // A week request from elsewhere in the navigation graph arrives through the saved
            // state handle. It is reset to 0 so LiveData does not deliver it again to a later
            // observer, and it triggers a load only for a pregnant profile.
            NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle?.let { handle ->
                handle.getLiveData<Int>("requested_home_week", 0)
                    .observe(viewLifecycleOwner) { week ->
                        if (week in 1..<43) {
                            handle["requested_home_week"] = 0
                            selectedWeek = week
                            if (profile?.current_status == "pregnant") {
                                load(week, updateProfile = false)
                            }
                        }
                    }
            }
        }
        // Every new view starts a fresh account load for the current week, whatever was cached.
        load(week = null, updateProfile = true)
    }

    private fun load(week: Int?, updateProfile: Boolean) {
        val ui = binding ?: return
        // The numbers and ids captured here are compared in both callbacks to detect a superseded
        // request or an account change.
        val generation = ++requestGeneration
        val token = PrefManager(requireContext()).accountToken
        val accountId = PrefManager(requireContext()).accountId
        val profileRevision = ProfileStore(
            requireContext(),
            accountId
        ).revision()
        ui.homeDashboard.showError(null)
        ui.homeDashboard.showLoading(true, week)
        feedSource.load(requireContext(), week, object : ApiController.ServerCallback {
            override fun onResponse(response: ApiResponse?) {
                // Drop results of a superseded request, a destroyed view or a changed account
                if (binding != ui || generation != requestGeneration || !isAdded ||
                    PrefManager(requireContext()).accountToken != token ||
                    PrefManager(requireContext()).accountId != accountId ||
                    ProfileStore(
                        requireContext(),
                        accountId
                    ).revision() != profileRevision
                ) return
                ui.homeRefresh.isRefreshing = false
                ui.homeDashboard.showLoading(false)
                val data = response?.data
                // A failed status and a missing data object are handled the same way: an error
                // message is shown and no cached state is touched.
                if (response?.status != true || data == null) {
                    ui.homeDashboard.showError("اطلاعات دریافت نشد. دوباره تلاش کنید.")
                    return
                }
                // A profile that is no longer pregnant drops any selected week, so later loads ask
                // for the default week.
                if (updateProfile && data.current_status != "pregnant") selectedWeek = null
                // Week-only responses leave the account profile alone, unless there is no profile
                // yet.
                if (updateProfile || profile == null) profile = data
                // Sets the app-wide flag only when the tool entry is present; if it is absent, the
                // previous value is kept.
                data.accessConfig?.tools
                    ?.firstOrNull { it.name == "vip_answer_doctor_checkbox" }
                    ?.let { setting ->
                        AppController.VipAnswerDoctorCheckbox = setting.access != "free"
                    }
                // A stored week that differs from the server's current week triggers a follow-up
                // load. For example, a saved week of 20 against a current week of 24 first renders
                // the profile, then loads week 20. That load gets a new generation, and feed is
                // not replaced by the week 24 data.
                if (updateProfile && selectedWeek != null && selectedWeek != data.week &&
                    data.current_status == "pregnant"
                ) {
                    ui.homeDashboard.render(
                        profile ?: data, feed ?: data, deliverySource(requireContext()), selectedWeek
                    )
                    load(selectedWeek, updateProfile = false)
                    return
                }
                feed = data
                ui.homeDashboard.render(profile ?: data, data, deliverySource(requireContext()), selectedWeek)
                // The scroll is restored once per view or resume cycle, posted so it runs after
                // the rendered content has been laid out.
                if (restoreScroll) {
                    restoreScroll = false
                    ui.scrollRoot.post {
                        if (binding == ui) ui.scrollRoot.scrollTo(0, scrollY)
                    }
                }
            }

            override fun onFailed(message: String?) {
                if (binding != ui || generation != requestGeneration || !isAdded ||
                    PrefManager(requireContext()).accountToken != token ||
                    PrefManager(requireContext()).accountId != accountId ||
                    ProfileStore(
                        requireContext(),
                        accountId
                    ).revision() != profileRevision
                ) return
                ui.homeRefresh.isRefreshing = false
                ui.homeDashboard.showLoading(false)
                // A forced logout expires the session using the token and id captured when the
                // request started, not whatever is current at that point.
                if ("FORCE_LOGOUT" == message) {
                    AccountSession.expire(requireContext(), accountId, token)
                    return
                }
                ui.homeDashboard.showError("ارتباط برقرار نشد. برای دریافت اطلاعات دوباره تلاش کنید.")
            }
        })
    }

    // Targets that match no branch do nothing, and so does any call made while the fragment is
    // detached from a context.
    fun navigate(target: String) {
        val context = context ?: return
        when {
            target.startsWith("tool:") -> {
                // Tool targets are passed on without their prefix, and only after
                // HomeBannerTargets accepts the full target string.
                if (!HomeBannerTargets.supports(target)) return
                (activity as? MainActivity)?.openToolFromHome(target.removePrefix("tool:"))
            }
            target == "tools" -> (activity as? MainActivity)?.changeFragment(R.id.ToolsFragment)
            // Opens the baby view of the profile's week if it is between 1 and 42; a missing
            // profile, missing week or out-of-range week opens the stepper instead.
            target == "calendar" -> profile?.week
                ?.takeIf { it in 1..<43 }?.let { week ->
                    startActivity(Intent(context, PregnancyWeeksDataActivity::class.java).putExtra("WEEK", week).putExtra("STATE", "baby"))
                } ?: startActivity(Intent(context, StepperActivity::class.java))
            target == "community" -> (activity as? MainActivity)?.changeFragment(R.id.CommunityFragment)
            // A pregnant profile scrolls to the care section in place; if the dashboard reports
            // that it could not scroll, or the profile is not pregnant, the care tool opens.
            target == "care" -> if (profile?.current_status != "pregnant" ||
                binding?.homeDashboard?.scrollToCare() != true
            ) (activity as? MainActivity)?.openToolFromHome("care")
            target == "education" -> (activity as? MainActivity)?.changeFragment(R.id.CourseFragment)
            target == "doctors" -> startActivity(
                Intent(
                    context,
                    DoctorsListActivity::class.java
                )
            )
            target == "notes" -> startActivity(Intent(context, NotesListActivity::class.java))
            target == "notifications" -> startActivity(Intent(context, NotificationsCenterActivity::class.java))
            target == "profile" -> (activity as? MainActivity)?.changeFragment(R.id.ProfileFragment)
            target == "configure" -> startActivity(Intent(context, StepperActivity::class.java))
            target == "home" -> (activity as? MainActivity)?.changeFragment(R.id.homeFragment)
            target == "essentials" -> (activity as? MainActivity)?.openToolFromHome("shopping")
            target == "father_advice" -> {
                // Uses the feed of the week currently shown, so the result depends on which week
                // was last loaded.
                val action = feed?.actions?.father_advice
                if (action != null) {
                    FeedActionDetailActivity.start(context, action, "father_advice")
                } else Toast.makeText(context, "راهنمای همراهی برای این بازه ثبت نشده است.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        context ?: return
        // Only returns after the first one reload the data; the scroll is read first, so the
        // refreshed render can put the view back where it was.
        if (resumed && binding != null) {
            scrollY = binding?.scrollRoot?.scrollY ?: scrollY
            restoreScroll = true
            load(week = null, updateProfile = true)
        }
        resumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Reads the live scroll offset while the view exists, and otherwise uses the last value
        // stored.
        outState.putInt("scroll_y", binding?.scrollRoot?.scrollY ?: scrollY)
        selectedWeek?.let { outState.putInt("selected_home_week", it) }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        scrollY = binding?.scrollRoot?.scrollY ?: scrollY
        resumed = false
        // Raising the generation drops any response still in flight for the view being destroyed,
        // before the binding is released and cleared.
        requestGeneration++
        binding?.homeDashboard?.release()
        binding = null
        super.onDestroyView()
    }
}
