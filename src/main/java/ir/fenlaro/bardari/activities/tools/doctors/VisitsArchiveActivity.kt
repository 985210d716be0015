/*
 * Shows the visit archive fetched from VISITS_ARCHIVE_LIST, sent with no parameters. onCreate
 * binds an empty VisitsAdapter to the RecyclerView and calls loadData, whose callbacks replace the
 * adapter's rows. Each row shows the doctor, the date and a status badge chosen from the visit
 * status. Tapping either the card or its Details button opens ChatActivity with the visit id.
 */
package ir.fenlaro.bardari.activities.tools.doctors

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.ToolsChromeActivity
import ir.fenlaro.bardari.databinding.ActivityVisitsArchiveBinding
import ir.fenlaro.bardari.models.Visit
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse

class VisitsArchiveActivity : ToolsChromeActivity() {

    private lateinit var binding: ActivityVisitsArchiveBinding
    private lateinit var adapter: VisitsAdapter
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If finish() has already been called, setup is skipped before any view is inflated.
        if (isFinishing) return
        binding = ActivityVisitsArchiveBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor03) // Solid color

        val context: Context = this
        binding.run {
            btnBackward.setOnClickListener { finish() }
        }

        adapter = VisitsAdapter(context, ArrayList())
        binding.recyclerVisitHistory.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Inside run, a bare adapter would mean the RecyclerView's own property, so the
            // qualifier picks the activity's field.
            adapter = this@VisitsArchiveActivity.adapter
        }
        loadData(context)
    }

    fun loadData(context: Context) {
        // While isLoading is true no new request is sent, and both callbacks reset the flag.
        if (isLoading) return
        val params = HashMap<String, String>()
        ApiController.request(context, ApiController.VISITS_ARCHIVE_LIST, params,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    isLoading = false
                    // status == true treats a null response as not successful.
                    if (response?.status==true && response?.data != null) {
                        response?.data?.visits?.let { visits ->
                            if (visits.isNotEmpty()) {
                                // Only a non-empty list replaces the rows. An empty one leaves
                                // whatever is already shown.
                                adapter.setData(ArrayList(visits))
                            }
                        }
                    }
                }
                override fun onFailed(error: String?) {
                    isLoading = false
                    // On failure the list is emptied.
                    adapter.setData(ArrayList())
                }
            })
    }

    class VisitsAdapter(
        val context: Context,
        val dataList: ArrayList<Visit>
    ) : RecyclerView.Adapter<VisitsAdapter.Holder>() {

        fun setData(data: ArrayList<Visit>) {
            // Clears the list and refills it in place, then redraws every row.
            dataList.clear()
            dataList.addAll(data)
            notifyDataSetChanged()
        }

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val btnDetails: AppCompatButton = itemView.findViewById(R.id.btnDetails)
            val txtDoctorName: AppCompatTextView = itemView.findViewById(R.id.txtDoctorName)
            val txtSpeciality: AppCompatTextView = itemView.findViewById(R.id.txtSpeciality)
            val txtVisitDate: AppCompatTextView = itemView.findViewById(R.id.txtVisitDate)
            val txtStatus: AppCompatTextView = itemView.findViewById(R.id.txtStatus)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_visit_history_row, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = dataList[position]

            // A null doctor sets null text, which the TextView shows as empty.
            holder.txtDoctorName.text = item.doctor?.full_name
            // The solar_created date is preferred, falling back to created_at when it is null.
            holder.txtVisitDate.text = item.solar_created ?: item.created_at
            holder.txtSpeciality.text = item.doctor?.specialization

            // Status with background & text
            val statusKey = item.status?.trim()?.lowercase()
            // The status is trimmed and lowercased before matching. For example, " Completed "
            // becomes "completed" and gets visit_status_completed with bg_status_done, while null
            // or any other value gets the unknown label and background.
            val (label, bgRes) = when (statusKey) {
                "pending" -> context.getString(R.string.visit_status_pending) to R.drawable.bg_status_pending
                "active" -> context.getString(R.string.visit_status_active) to R.drawable.bg_status_active
                "completed" -> context.getString(R.string.visit_status_completed) to R.drawable.bg_status_done
                "canceled" -> context.getString(R.string.visit_status_canceled) to R.drawable.bg_status_canceled
                else -> context.getString(R.string.unknown_status) to R.drawable.bg_status_unknown
            }
            holder.txtStatus.text = label
            // The background is set on every bind so a recycled holder never keeps the previous
            // row's badge.
            holder.txtStatus.setBackgroundResource(bgRes)

            // Details button click
            holder.btnDetails.setOnClickListener {
                // The visit's id travels to ChatActivity as the VISIT_ID extra.
                val intent = Intent(context, ChatActivity::class.java)
                intent.putExtra("VISIT_ID", item.id)
                // context is the activity passed in at construction, so startActivity launches
                // normally within its task.
                context.startActivity(intent)
            }

            // Whole card click
            holder.itemView.setOnClickListener {
                // Routes card taps through the Details listener, so both paths open the same
                // screen.
                holder.btnDetails.performClick()
            }
        }

        override fun getItemCount(): Int = dataList.size
    }
}
