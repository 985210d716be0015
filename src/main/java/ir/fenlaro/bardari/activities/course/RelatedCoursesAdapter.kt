/*
 * Binds a list of Course items to RecyclerView rows that show a title, a doctor name or creation
 * date, and a banner image. The adapter keeps its own mutable list, which setData replaces as a
 * whole and then rebinds. Each bind first cancels and clears any image left over from the row's
 * previous item. It then loads a remote banner with Picasso or falls back to a bundled drawable.
 * Tapping a row opens the course detail screen by token.
 */
package ir.fenlaro.bardari.activities.course

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.models.Course

class RelatedCoursesAdapter(
    private val context: Context,
    private val dataItems: ArrayList<Course>,
) : RecyclerView.Adapter<RelatedCoursesAdapter.Holder>() {

    /**
     * Mutates the constructor's list in place, so any caller holding that list sees the new
     * contents; notifyDataSetChanged rebinds every visible row.
     */
    fun setData(data: ArrayList<Course>) {
        dataItems.clear()
        dataItems.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.related_course_item_row, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val course = dataItems[position]

        holder.txtTitle.text = course.title ?: ""

        if (course.doctor != null) {
            // Joins the Persian first and last name with a space; full_name is used only when both
            // Persian parts are empty. For example, first "A" with an empty last name gives "A "
            // with a trailing space.
            val formattedDoctorName = buildString {
                if (!course.doctor?.first_name_fa.isNullOrEmpty()) {
                    append(course.doctor?.first_name_fa)
                    append(" ")
                }
                if (!course.doctor?.last_name_fa.isNullOrEmpty()) {
                    append(course.doctor?.last_name_fa)
                }
                if (course.doctor?.full_name != null && (
                        course.doctor?.first_name_fa.isNullOrEmpty() &&
                            course.doctor?.last_name_fa.isNullOrEmpty()
                        )
                ) {
                    append(course.doctor?.full_name)
                }
            }
            // When no name part is available, this view shows the creation date instead.
            holder.txtReleaseDate.text = formattedDoctorName.ifEmpty {
                course.solar_created?.let { if (it.contains(' ')) it.split(*charArrayOf())[0] else it } ?: ""
            }
        } else {
            holder.txtReleaseDate.text =
                course.solar_created?.let { if (it.contains(' ')) it.split(*charArrayOf())[0] else it } ?: ""
        }

        // Prefers the medium banner and falls back to the full banner; empty URLs count as
        // missing.
        val bannerUrl = course.medium_banner?.url?.takeIf { it.isNotEmpty() }
            ?: course.banner?.url?.takeIf { it.isNotEmpty() }

        // Recycled holders may still have a load pending for an earlier item, so it is cancelled
        // and the old image cleared before the new one can appear.
        Picasso.get().cancelRequest(holder.imageBanner)
        holder.imageBanner.setImageDrawable(null)

        if (!bannerUrl.isNullOrEmpty()) {
            Picasso.get()
                .load(bannerUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(holder.imageBanner)
        } else {
            loadDefaultBanner(holder, course)
        }

        holder.itemView.setOnClickListener {
            // Rows without a token do nothing when tapped.
            course.token?.let { token -> CourseDetailActivity.start(context, token) }
        }
    }

    // Falls back to a bundled drawable looked up by name for low course ids.
    private fun loadDefaultBanner(holder: Holder, course: Course) {
        // Null ids, or ids above 15, leave the banner cleared.
        course.id?.takeIf { it <= 15 }?.let { id ->
            val bannerName = String.format("", id)
            val resourceName = "course_$bannerName"
            val imageResId = context.resources.getIdentifier(resourceName, "drawable", context.packageName)
            // getIdentifier returns 0 when no such drawable exists, and the image then stays
            // empty.
            if (imageResId != 0) {
                holder.imageBanner.setImageResource(imageResId)
            }
        }
    }

    override fun getItemCount(): Int = dataItems.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val txtTitle: TextView = view.findViewById(R.id.txtTitle)
        val txtReleaseDate: TextView = view.findViewById(R.id.txtReleaseDate)
        val imageBanner: ShapeableImageView = view.findViewById(R.id.imgBanner)
    }
}
