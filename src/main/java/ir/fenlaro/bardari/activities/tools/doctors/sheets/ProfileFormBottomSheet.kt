/*
 * Shows a bottom sheet where the user confirms their account details and starts a visit with the
 * doctor chosen in the hosting activity. The sheet shows the stored phone number and full name,
 * and it watches the activity-scoped ProfileViewModel for the selected doctor. Tapping Continue
 * sends OPEN_NEW_VISIT with that doctor's id. When a successful response carries a visit, the
 * sheet opens ChatActivity with the visit id and closes itself. The isLoading flag is set when a
 * request starts and cleared in both callbacks, so only one request runs at a time.
 */
package ir.fenlaro.bardari.activities.tools.doctors.sheets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.doctors.ChatActivity
import ir.fenlaro.bardari.activities.tools.doctors.ProfileViewModel
import ir.fenlaro.bardari.databinding.BottomSheetProfileFormBinding
import ir.fenlaro.bardari.models.Doctor
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.providers.PrefManager
import java.util.HashMap

class ProfileFormBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetProfileFormBinding
    private var isLoading = false
    /**
     * Stays null until the view model emits a doctor, so Continue does nothing before then.
     */
    private var currentDoctor: Doctor? = null

    companion object {
        const val TAG = "ProfileFormBottomSheet"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetProfileFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoping the ViewModel to the activity gives this sheet the same instance the activity
        // writes to, so the selection made there is visible here.
        val viewModel = ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)
        viewModel.selectedDoctor.observe(viewLifecycleOwner) { doctor ->
            currentDoctor = doctor
        }

        val pref = PrefManager(requireContext())
        binding.txtPhoneInfo.text = getString(R.string.profile_account_phone_info, pref.accountPhone)
        binding.layoutName.editText?.setText(pref.accountFullName.orEmpty())

        binding.btnContinue.setOnClickListener {
            if (isLoading || currentDoctor == null) return@setOnClickListener
            // The activity, not the sheet, is passed as the context, so the request and the
            // ChatActivity intent keep working with a context that outlives the sheet.
            createVisit(requireActivity(), currentDoctor?.id!!)
        }
    }

    private fun createVisit(context: Context, doctorId: Int) {
        // This second guard covers calls to createVisit that do not come through the click
        // listener.
        if (isLoading) return
        isLoading = true
        val params = HashMap<String, String>()
        params["doctor_id"] = doctorId.toString()
        ApiController.request(
            context,
            ApiController.OPEN_NEW_VISIT,
            params,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    isLoading = false
                    // A null response, a false status or a missing visit only resets the flag, so
                    // the sheet stays open and Continue can be tapped again.
                    if (response != null && response.status) {
                        val visit = response.data?.visit
                        visit?.let {
                            val intent = Intent(context, ChatActivity::class.java).apply {
                                putExtra("VISIT_ID", it.id)
                            }
                            // The response can arrive after the sheet has been detached;
                            // startActivity on a detached fragment throws, so the intent is
                            // dropped in that case.
                            if (!isAdded) return@let
                            startActivity(intent)
                            dismiss()
                        }
                    }
                }

                override fun onFailed(error: String?) {
                    // On failure the sheet stays open and accepts another tap.
                    isLoading = false
                }
            })
    }
}
