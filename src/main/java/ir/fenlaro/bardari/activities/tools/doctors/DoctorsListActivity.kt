/*
 * Shows the doctors of one clinic in a vertical list fetched from the server through
 * ApiController, using the clinic id from the launching intent. onCreate reads CLINIC_ID, wires an
 * initially empty DoctorsAdapter, covers the list with a shimmering skeleton and then sends the
 * request. Both callbacks hide the skeleton and then fill the adapter, or empty it on failure.
 * Tapping a row passes its Doctor through OnSelectItem to openFormDialog, which stores it in the
 * activity-scoped ProfileViewModel before showing ProfileFormBottomSheet.
 */
package ir.fenlaro.bardari.activities.tools.doctors

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.ToolsChromeActivity
import ir.fenlaro.bardari.activities.tools.doctors.sheets.ProfileFormBottomSheet
import ir.fenlaro.bardari.databinding.ActivityDoctorsListBinding
import ir.fenlaro.bardari.models.Doctor
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse

class DoctorsListActivity : ToolsChromeActivity() {
    private lateinit var adapter: DoctorsAdapter
    private lateinit var binding: ActivityDoctorsListBinding
    /**
     * Stays 0 unless the intent carries a positive CLINIC_ID, and 0 is then still sent as
     * clinic_id.
     */
    private var currentClinicID = 0
    private var isLoading: Boolean = false
    private lateinit var skeleton: Skeleton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If finish() has already been called, for example during super.onCreate, setup is skipped
        // and the lateinit fields stay unset.
        if (isFinishing) return
        binding = ActivityDoctorsListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor03) // Solid color

        val context: Context = this
        intent.extras?.let {
            // A missing key defaults to 0, and both 0 and negative ids leave currentClinicID
            // unchanged.
            val clinic_id = it.getInt("CLINIC_ID",0)
            if (clinic_id > 0) {
                currentClinicID = clinic_id
            }
        }

        binding.run {
            btnBackward.setOnClickListener {
                finish()
            }
        }
        // The adapter starts with its own empty list, which setData later fills in place.
        adapter = DoctorsAdapter(context, ArrayList(), object : OnSelectItem {
            override fun onSelect(doctor: Doctor) {
                openFormDialog(doctor)
            }
        })
        binding.recyclerDoctors.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerDoctors.adapter=this.adapter
        // showLoading must run before the request because both callbacks call hideLoading, which
        // reads the lateinit skeleton.
        showLoading(context)
        getClinicDoctors(context,currentClinicID)
    }
    private fun hideLoading() {
        // Replaces the placeholder rows with the real RecyclerView content.
        skeleton.showOriginal()
    }
    private fun showLoading(context: Context) {
        // Masks the RecyclerView with 6 placeholder rows. Each call builds a new Skeleton and
        // replaces the field.
        skeleton = binding.recyclerDoctors.applySkeleton(R.layout.doctor_item_placeholder_row, 6)
        skeleton.maskColor = ContextCompat.getColor(context, R.color.background_card)
        skeleton.shimmerColor = ContextCompat.getColor(context, R.color.text_secondary)
        skeleton.shimmerDurationInMillis = 1200L
        skeleton.shimmerAngle = 20
        skeleton.showSkeleton()
    }

    /**
     * Lets the adapter report taps without holding a reference to the activity.
     */
    interface OnSelectItem {
        fun onSelect(doctor: Doctor)
    }

    fun openFormDialog(doctor: Doctor) {
        // ViewModelProvider(this) scopes the ViewModel to this activity, so repeated taps reuse
        // one instance and only overwrite selectedDoctor.
        val viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        // The doctor is set before the sheet is shown, so the value is already in place when the
        // sheet starts.
        viewModel.selectedDoctor.value = doctor

        val dialog = ProfileFormBottomSheet()
        dialog.isCancelable = true
        dialog.show(supportFragmentManager, "ProfileFormBottomSheet")
    }
    private fun getClinicDoctors(context: Context,id : Int) {
        // Returns without a request while isLoading is true. Both callbacks reset it to false.
        if (isLoading) {
            return
        }

        val inputs = HashMap<String, String>()
        // The id is sent as a string under the clinic_id key.
        inputs["clinic_id"] = id.toString()

        ApiController.request(context,
            ApiController.CLINICS_DOCTORS_LIST,
            inputs,
            object : ApiController.ServerCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    isLoading = false
                    hideLoading()
                    // The list changes only on a successful response with data. A null response, a
                    // false status, or a null clinic or doctors list leaves the rows as they were.
                    if (apiResponse != null && apiResponse.status && apiResponse.data != null) {
                        val clinic = apiResponse.data?.clinic
                        clinic?.doctors?.let {
                            // The doctors are copied into a new list because setData clears the
                            // adapter's list before adding from its argument.
                            adapter.setData(ArrayList(it))
                        }
                    }
                }

                override fun onFailed(errorMessage: String?) {
                    isLoading = false
                    hideLoading()
                    // On failure the list is emptied rather than left showing older rows.
                    adapter.setData(ArrayList())
                }
            })
    }

    class DoctorsAdapter(
        val context: Context,
        private val dataItems: ArrayList<Doctor>,
        val onSelectItem: OnSelectItem
    ) : RecyclerView.Adapter<DoctorsAdapter.Holder>() {

        fun setData(data: ArrayList<Doctor>) {
            // Replaces the contents in place. notifyDataSetChanged then redraws every row, since
            // no per-item diff is computed.
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val txtDoctorName: AppCompatTextView = itemView.findViewById(R.id.txtDoctorName)
            val txtDoctorSpecialty: AppCompatTextView = itemView.findViewById(R.id.txtDoctorSpecialty)
            val txtDoctorMedicalNumber: AppCompatTextView = itemView.findViewById(R.id.txtDoctorMedicalNumber)
            val txtDoctorConsultCount: AppCompatTextView = itemView.findViewById(R.id.txtDoctorConsultCount)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.doctor_list_item_row, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = dataItems[position]

            // Name
            if (item.full_name.isNullOrEmpty()) {
                // Holders are recycled, so the text is cleared as well as hidden; otherwise a name
                // from an earlier row could reappear.
                holder.txtDoctorName.text = ""
                holder.txtDoctorName.visibility = View.GONE
            } else {
                holder.txtDoctorName.text = item.full_name
                holder.txtDoctorName.visibility = View.VISIBLE
            }

            // Specialty
            if (item.specialization.isNullOrEmpty()) {
                holder.txtDoctorSpecialty.text = ""
                holder.txtDoctorSpecialty.visibility = View.GONE
            } else {
                holder.txtDoctorSpecialty.text = item.specialization
                holder.txtDoctorSpecialty.visibility = View.VISIBLE
            }

            // Consult count
            val consults = item.visits_count ?: 0
            // A null visits_count counts as 0. For example, 3 shows the placeholder string filled
            // with "3", while 0 hides the view.
            if (consults > 0) {
                holder.txtDoctorConsultCount.text = context.getString(R.string.visits_count_placeholder, consults.toString())
                holder.txtDoctorConsultCount.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the view's space in the row, so layouts line up whether or not a
                // count is shown.
                holder.txtDoctorConsultCount.visibility = View.INVISIBLE
            }

            // Image
            val imagePath = item.avatar?.url
            if (!imagePath.isNullOrEmpty()) {
            }

            // Click listener
            holder.itemView.setOnClickListener {
                // The listener captures this row's item, and each rebind replaces it.
                onSelectItem.onSelect(item)
            }
        }


        override fun getItemCount(): Int = dataItems.size
    }

}
