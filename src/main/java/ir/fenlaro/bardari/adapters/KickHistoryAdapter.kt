/*
 * Lists recorded kick-counting sessions with their date, kick count and duration, and gives each
 * row a delete button. Each date is converted from Gregorian text to the Persian calendar.
 * Deletion is passed to the owner through onDeleteClick, and the adapter never removes items from
 * its list itself.
 */
package ir.fenlaro.bardari.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ir.fenlaro.bardari.activities.tools.fetal.data.KickSession
import ir.fenlaro.bardari.databinding.ItemKickSessionBinding
import ir.fenlaro.bardari.views.PersianDate
import ir.fenlaro.bardari.views.PersianDateFormat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class KickHistoryAdapter(
    private val list: List<KickSession>,
    private val onDeleteClick: (KickSession) -> Unit
) : RecyclerView.Adapter<KickHistoryAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemKickSessionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemKickSessionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val session = list[position]
        
        val persianDate = fixDateString(session.date)
        holder.binding.tvDate.text = persianDate
        
        holder.binding.tvCount.text = "لگدها: ${session.count}"
        
        // duration is read as milliseconds. For 125000, totalSeconds is 125, minutes is 2 and secs
        // is 5, shown as 02:05. Minutes do not roll over into hours, so 3725000 shows as 62:05.
        val totalSeconds = session.duration / 1000
        val minutes = totalSeconds / 60
        val secs = (session.duration / 1000) % 60
        holder.binding.tvDuration.text = "زمان: ${String.format("%02d:%02d", minutes, secs)}"

        holder.binding.btnDelete.setOnClickListener {
            onDeleteClick(session)
        }
    }

    // Converts a Gregorian "yyyy-MM-dd HH:mm" string to a Persian date; returns the input if parsing fails
    private fun fixDateString(dateTimeString: String): String {
        // Locale.ENGLISH makes the pattern's numeric fields parse the same way whatever the device
        // locale is.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        return try {
            // Input that does not parse falls back to the raw string, either through this return
            // or through the catch below.
            val date = inputFormat.parse(dateTimeString) ?: return dateTimeString
            val cal = Calendar.getInstance().apply { time = date }
            val year = cal.get(Calendar.YEAR)
            // Calendar months are zero-based, so January (0) becomes 1 in the Gregorian date
            // passed on.
            val month = cal.get(Calendar.MONTH) + 1
            val day = cal.get(Calendar.DAY_OF_MONTH)
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            val minute = cal.get(Calendar.MINUTE)
            // The input pattern has no seconds, so this is 0 for any string it parsed.
            val second = cal.get(Calendar.SECOND)

            PersianDateFormat.format(
                PersianDate().initGrgDate(year, month, day, hour, minute, second),
                "Y/m/d H:i"
            )
        } catch (e: Exception) {
            dateTimeString
        }
    }
}
