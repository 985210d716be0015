/*
 * Shows a course's files as clickable cards in a RecyclerView. `setData` replaces the whole list
 * and redraws it. Each bind fills a title, falling back to a numbered label, plus a free badge, a
 * Picasso thumbnail and optional duration and size metadata. Clicks on either the card or the
 * preview area pass the bound file to the optional listener.
 */
package ir.fenlaro.bardari.activities.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.models.CourseFile
import ir.fenlaro.bardari.utils.Utils

class CourseFilesAdapter(
    private val listener: OnFileClickListener? = null
) : RecyclerView.Adapter<CourseFilesAdapter.Holder>() {


    /**
     * The adapter copies the items into its own list, so later changes to the caller's list do not
     * reach the adapter until the next `setData`.
     */
    private val dataItems = ArrayList<CourseFile>()


    fun setData(data: List<CourseFile>) {

        dataItems.clear()
        dataItems.addAll(data)
        // The whole list is redrawn, because the old and new lists are not compared.
        notifyDataSetChanged()

    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cardView: MaterialCardView = view.findViewById(R.id.cardFile)
        /**
         * The views typed as nullable are touched only through safe calls, so a row layout without
         * them still binds.
         */
        val previewContainer: View? = view.findViewById(R.id.previewContainer)
        val imgFilePreview: ShapeableImageView = view.findViewById(R.id.imgFilePreview)
        val txtFileName: AppCompatTextView = view.findViewById(R.id.txtFileName)
        val layoutMeta: View = view.findViewById(R.id.layoutMeta)
        val txtFileSize: AppCompatTextView = view.findViewById(R.id.txtFileSize)
        val txtFileDuration: AppCompatTextView = view.findViewById(R.id.txtFileDuration)
        val txtFreeSign: View? = view.findViewById(R.id.txtFreeSign)
        val layoutFileSize: View? = view.findViewById(R.id.layoutFileSize)
    }

    interface OnFileClickListener {
        fun onFileClick(file: CourseFile)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.course_file_item_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val file = dataItems[position]

        // A blank or missing title becomes a numbered label from the 1-based position, so the
        // third row reads "ویدیو 3".
        val title = file.mediaTitle?.takeIf { it.isNotBlank() }
            ?: "ویدیو ${position + 1}"

        holder.txtFileName.text = title
        // The badge shows only when `pivot.free` equals 1; null or any other value hides it. Both
        // branches set visibility because holders are recycled.
        file.pivot?.free?.takeIf { it == 1 }?.let {
            holder.txtFreeSign?.visibility = View.VISIBLE
        } ?: run { holder.txtFreeSign?.visibility = View.GONE }

        bindPreview(holder, file)
        val hasMeta = bindMeta(holder, file)
        holder.layoutMeta.visibility = if (hasMeta) View.VISIBLE else View.GONE

        // The listener captures the file bound at this moment. When there is no listener, clicks
        // do nothing.
        val clickListener = View.OnClickListener {
            listener?.onFileClick(file)
        }

        holder.cardView.setOnClickListener(clickListener)
        holder.previewContainer?.setOnClickListener(clickListener)
    }

    override fun getItemCount(): Int {
        return dataItems.size
    }

    private fun bindPreview(holder: Holder, file: CourseFile) {
        // A null or empty thumbnail shows the play icon directly. Placeholder and error use the
        // same icon, so every row shows either a thumbnail or the play icon.
        if (file.urlThumbnail.isNullOrEmpty()) {
            holder.imgFilePreview.setImageResource(R.drawable.ic_play_fill)
            return
        }

        Picasso.get()
            .load(file.urlThumbnail)
            .placeholder(R.drawable.ic_play_fill)
            .error(R.drawable.ic_play_fill)
            .fit()
            .centerCrop()
            .into(holder.imgFilePreview)
    }

    private fun bindMeta(holder: Holder, file: CourseFile): Boolean {
        var hasMeta = false

        // A duration that is not numeric, or is zero or less, hides the duration text.
        val duration = file.mediaDuration?.toLongOrNull()

        if (duration == null || duration <= 0) {
            holder.txtFileDuration.visibility = View.GONE
        } else {
            holder.txtFileDuration.text = Utils.calculateTime(duration)
            holder.txtFileDuration.visibility = View.VISIBLE
            hasMeta = true
        }

        // Size is read as bytes and floored to whole MB with a minimum of 1. For example, 512000
        // gives 0, which is raised to 1 MB, and 5500000 gives 5 MB. Zero, negative or non-numeric
        // sizes hide the size row.
        val sizeMb = file.mediaSize?.toLongOrNull()
            ?.takeIf { it > 0 }
            ?.let { maxOf(1L, it / (1024 * 1024)) }

        if (sizeMb == null) {
            holder.layoutFileSize?.visibility = View.GONE
        } else {
            holder.txtFileSize.text = "$sizeMb MB"
            holder.layoutFileSize?.visibility = View.VISIBLE
            hasMeta = true
        }

        // This returns true if duration or size is shown, and the caller hides the whole meta row
        // when neither is.
        return hasMeta
    }
}
