/*
 * Shows the signed-in account's profile screen: it draws from stored preferences at once, then
 * refreshes from the server on every resume. Each refresh captures a generation counter, the
 * account id and token, and the profile store revision. The reply is applied only if none of these
 * changed and the same view is still attached. The scroll offset is kept across view recreation
 * through the saved bundle and a field, then restored after layout.
 */
package ir.fenlaro.bardari.activities.home.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ir.fenlaro.bardari.activities.profile.ProfileFlowActivity
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.networks.NetworkProfileGateway
import ir.fenlaro.bardari.networks.ProfileGateway
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.providers.ProfileStore
import ir.fenlaro.bardari.views.profile.ProfileHomeView
import org.json.JSONObject

class ProfileFragment(private val gateway: ProfileGateway = NetworkProfileGateway) : Fragment() {
    private var screen: ProfileHomeView? = null
    /**
     * Rises with each request and each view teardown, so a reply whose captured value no longer
     * matches is ignored.
     */
    private var generation = 0
    private var scrollY = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        // A saved bundle value takes priority; without one, the field keeps the offset from the
        // last destroyed view, or 0 at first.
        scrollY = state?.getInt("profile_scroll") ?: scrollY
        return ProfileHomeView(requireContext()).also {
            screen = it
            it.onOpen = { page -> ProfileFlowActivity.start(requireContext(), page) }
            it.render(PrefManager(requireContext()))
        }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        // Posting delays the scroll until the view has been laid out and has content to scroll.
        screen?.post { screen?.scroll?.scrollTo(0, scrollY) }
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        val view = screen ?: return
        val pref = PrefManager(context)
        view.render(pref)
        // Without an id and token, only the stored data is shown and no request is sent.
        if (pref.accountId <= 0 || pref.accountToken.isNullOrBlank()) return
        val userId = pref.accountId
        val token = pref.accountToken
        val current = ++generation
        val profile = ProfileStore(context, userId)
        val revision = profile.revision()
        gateway.request(context, ApiController.GET_PROFILE, JSONObject(), object : ApiController.ServerCallback {
            override fun onResponse(response: ApiResponse?) {
                // Drop responses that arrive after the view, the account or the stored profile has changed
                if (!isAdded || screen !== view || current != generation || PrefManager(context).accountToken != token || PrefManager(context).accountId != userId || profile.revision() != revision || response == null) return
                val item = response.data?.profile
                // The id check keeps a profile for a different account from being stored under
                // this one.
                if (item != null && response.status && item.id == userId) {
                    ProfileStore(context, userId).applySession(context, item)
                    view.render(PrefManager(context))
                }
            }

            override fun onFailed(errorMessage: String?) {
                // Only this message ends the session, and only for the captured id and token;
                // other failures keep the stored render.
                if (errorMessage == "FORCE_LOGOUT") AccountSession.expire(context, userId, token)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Falls back to the field once the view is gone.
        outState.putInt("profile_scroll", screen?.scroll?.scrollY ?: scrollY)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Keeps the offset for the next onCreateView that has no bundle.
        scrollY = screen?.scroll?.scrollY ?: scrollY
        screen = null
        generation++
        super.onDestroyView()
    }
}
