/*
 * Shows a two-column grid of clinics fetched from the server and opens a clinic's doctor list on
 * tap. onCreate wires the buttons and an empty ClinicsAdapter, then calls loading before
 * getClinics, because hideLoading in the request callbacks needs the skeleton that loading
 * creates. The server reply is copied into the adapter's own list through setData, and each bound
 * row passes its clinic's id to DoctorsListActivity.
 */
package ir.fenlaro.bardari.activities.tools

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.doctors.DoctorsListActivity
import ir.fenlaro.bardari.activities.tools.doctors.VisitsArchiveActivity
import ir.fenlaro.bardari.databinding.ActivityDoctorVisitBinding
import ir.fenlaro.bardari.models.Clinic
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse

class DoctorVisitActivity : ToolsChromeActivity() {

    private lateinit var binding: ActivityDoctorVisitBinding
    private var isLoading = false
    private lateinit var adapter: ClinicsAdapter
    private lateinit var skeleton: Skeleton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the base class's onCreate already finished the activity, nothing is inflated and no
        // request is sent.
        if (isFinishing) return

        binding = ActivityDoctorVisitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBackward.setOnClickListener { finish() }
        binding.cardArchiveVisits.setOnClickListener {
            startActivity(Intent(this, VisitsArchiveActivity::class.java))
        }

        // The grid starts empty, and setData later refills this same list object in place.
        adapter = ClinicsAdapter(this, ArrayList())
        binding.recyclerViewClinics.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerViewClinics.adapter = adapter

        loading(this)
        getClinics(this)
    }

    private fun loading(context: Context) {
        // Lays six placeholder items over the grid, which is three rows at two columns, until
        // hideLoading puts the real list back.
        skeleton = binding.recyclerViewClinics.applySkeleton(
            R.layout.item_clinic_placeholder,
            6
        )
        skeleton.maskColor = ContextCompat.getColor(context, R.color.background_card)
        skeleton.shimmerColor = ContextCompat.getColor(context, R.color.text_secondary)
        skeleton.shimmerDurationInMillis = 1200L
        skeleton.shimmerAngle = 20
        skeleton.showSkeleton()
    }

    /**
     * Throws if called before loading has set skeleton, since skeleton is lateinit.
     */
    fun hideLoading() = skeleton.showOriginal()

    private fun getClinics(context: Context) {
        if (isLoading) return
        val params = HashMap<String, String>()
        params["item"] = "example"

        ApiController.request(
            context,
            ApiController.CLINICS_LIST,
            params,
            object : ApiController.ServerCallback {
                // Every reply removes the skeleton. The adapter is updated only when status is
                // true and the clinic list is present and non-empty, so any other reply leaves the
                // grid as it was.
                override fun onResponse(apiResponse: ApiResponse?) {
                    isLoading = false
                    hideLoading()
                    if (apiResponse?.status == true) {
                        apiResponse.data?.clinics?.let { clinics ->
                            if (clinics.isNotEmpty()) {
                                // Passes a copy so the adapter never holds the response's list,
                                // since setData clears dataItems before adding the new items.
                                adapter.setData(ArrayList(clinics))
                            }
                        }
                    }
                }

                // A failure only removes the skeleton, and the grid keeps its current rows with no
                // message shown.
                override fun onFailed(errorMessage: String?) {
                    isLoading = false
                    hideLoading()
                }
            }
        )
    }

    /**
     * Renders dataItems as clinic cards and uses context both to format strings and to start
     * DoctorsListActivity from a row click.
     */
    class ClinicsAdapter(
        val context: Context,
        private val dataItems: ArrayList<Clinic>
    ) : RecyclerView.Adapter<ClinicsAdapter.Holder>() {

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val txtItemTitle: AppCompatTextView = itemView.findViewById(R.id.txtItemTitle)
            val txtItemDoctorCount: AppCompatTextView = itemView.findViewById(R.id.txtItemDoctorCount)
        }

        fun setData(data: ArrayList<Clinic>) {
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.clinic_item_row, parent, false)
            return Holder(view)
        }

        override fun getItemCount() = dataItems.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val clinic = dataItems[position]
            holder.txtItemTitle.text = clinic.title
            // The count is passed as a string argument, so doctors_count 5 fills the placeholder
            // with "5".
            holder.txtItemDoctorCount.text = context.getString(
                R.string.doctor_count_placeholder, clinic.doctors_count.toString()
            )
            // The listener is set again on each bind, so a recycled holder opens the clinic it
            // shows now and not the one it held before.
            holder.itemView.setOnClickListener {
                context.startActivity(
                    Intent(context, DoctorsListActivity::class.java)
                        .putExtra("CLINIC_ID", clinic.id)
                )
            }
        }
    }
}
