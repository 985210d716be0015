/*
 * Binds a list of courses to RecyclerView rows, each showing the title, a label for free or
 * subscription courses, the first category, the doctor's name and a banner image. The banner is
 * loaded from its URL through Picasso when the course has one; otherwise it comes from a bundled
 * drawable chosen by course id. setData replaces the whole list and redraws every row. Tapping a
 * row opens the course detail screen using the course's token.
 */
package ir.fenlaro.bardari.activities.home.fragments

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.course.CourseDetailActivity
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.models.Course

/**
 * setData clears and refills the list passed in here, so the caller's list object changes along
 * with the adapter.
 */
class CoursesAdapter(
    val context: Context,
    private val dataItems: ArrayList<Course>
) : RecyclerView.Adapter<CoursesAdapter.Holder>() {

    fun setData(data: ArrayList<Course>) {
        dataItems.clear()
        dataItems.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.course_item_row, parent, false)

        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataItems[position]
        holder.txtItemTitle.text = item.title ?: ""

        // Cases are checked in order. A paid course with a valid price shows no label even if its
        // price text is blank. A course that matches no flag but has a price of "" or "0" gets the
        // same label as a free one.
        val freeSign = when {
            item.isFree() -> "رایگان"
            item.isSubscription() -> "اشتراک"
            item.isPaid() && item.hasValidPrice() -> null
            item.price.isNullOrEmpty() || item.price.toInt() <= 0 -> "رایگان"

            else -> null
        }

        if (freeSign != null) {
            holder.txtFreeSign.visibility = View.VISIBLE
            holder.txtFreeSign.text = freeSign
        } else {
            holder.txtFreeSign.visibility = View.GONE
        }


        // Only the first category's title is shown. The view is hidden when the list is empty, its
        // first entry is null or that title is empty.
        if (!item.categories.isNullOrEmpty() && item.categories?.get(0) != null) {
            if (!item.categories?.get(0)?.category_title.isNullOrEmpty()) {
                holder.txtCategory.visibility = View.VISIBLE
                holder.txtCategory.text = item.categories?.get(0)?.category_title
            } else {
                holder.txtCategory.visibility = View.GONE
            }
        } else {
            holder.txtCategory.visibility = View.GONE
        }

        val releaseDate =
            if (!item.solar_created.isNullOrEmpty() && item.solar_created!!.contains(' ')) {
                item.solar_created!!.split(' ')[0]
            } else {
                null
            }

        // The release-date view holds the doctor's full name. It is cleared when there is no
        // doctor, so a reused row keeps no old text.
        if (item.doctor != null)
            holder.txtItemReleaseDate.text =
                "${item.doctor?.first_name_fa} ${item.doctor?.last_name_fa}"
        else
            holder.txtItemReleaseDate.text = ""

        // Cancels any load still aimed at this reused view and clears it, so an earlier row's
        // banner cannot arrive here late.
        Picasso.get().cancelRequest(holder.imageBanner)
        holder.imageBanner.setImageDrawable(null)

        if (item.banner != null) {
            item.banner?.url.let { imageUrl ->
                if (!imageUrl.isNullOrEmpty()) {
                    // NO_CACHE skips the memory cache lookup, so the image is fetched again on
                    // each bind.
                    Picasso.get()
                        .load(imageUrl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(holder.imageBanner)
                }
            }
        } else {
            // there is no banner, load raw image from resources
            if (item.id!! <= 15) {
                // Ids up to 15 map to bundled drawables: id 7 becomes "07" and the name
                // "course_07". Larger ids leave the banner empty.
                val formattedId: String = "%02d".format(item.id!!)
                val resName = "course_$formattedId"
                val banner =
                    context.resources.getIdentifier(resName, "drawable", context.packageName)
                // getIdentifier returns 0 when no drawable has that name; the view then stays
                // empty.
                if (banner != 0) {
                    holder.imageBanner.setImageResource(banner)
                }
            }
        }

        // Courses without a token ignore the tap.
        holder.itemView.setOnClickListener {

            item.token?.let {
                CourseDetailActivity.start(context, it)
            }
        }
    }

    fun startGetVip(context: Context) {
        context.startActivity(Intent(context, PremiumActivity::class.java))
    }

    override fun getItemCount(): Int {
        return dataItems.size
    }


    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtItemTitle = itemView.findViewById<AppCompatTextView>(R.id.txtTitle)
        val txtItemReleaseDate = itemView.findViewById<AppCompatTextView>(R.id.txtReleaseDate)
        val imageBanner = itemView.findViewById<ShapeableImageView>(R.id.imgBanner)
        val txtFreeSign = itemView.findViewById<AppCompatTextView>(R.id.txtFreeSign)
        val txtCategory = itemView.findViewById<AppCompatTextView>(R.id.txtCategory)
    }


}
