/*
 * Shows amenity items as cards with a name, a booked or available badge and an image. The adapter
 * keeps the list reference it is given, and each bind reads `data[position]` again, so a caller
 * can append to that same list and then notify inserts. Each row's views are looked up once in
 * `ViewHolder`, and every lookup is a nullable cast. Because of this, every bind step goes through
 * safe calls and skips any view that is missing.
 */
package com.garlero.riseliving.ui.staff.reservations.availableSubcategory

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.resident.reservations.AmenityNonCalendarItem
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.ScaleImageView
import com.garlero.riseliving.utils.ViewUtil

import timber.log.Timber

class AmenityNonCalendarAdapter(
    var data: List<AmenityNonCalendarItem>,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mRecyclerView: RecyclerView? = null
    /**
     * Rows are inflated from item_available_booking without being attached to the parent, since
     * RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_available_booking, false))
    }

    override fun getItemCount(): Int {
        // The count follows the shared list, so items the owner appends are counted as soon as
        // they are added.
        return data.size
    }

    override fun onBindViewHolder(mHolder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        // This cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        val holder = mHolder as ViewHolder
        holder.tvTitle?.text = item.name
        // Only an explicit false is shown as booked. True and null both take the available branch,
        // so an item with isAvailable null shows the available text on price_background.
        if (item.isAvailable == false) {
            holder.tvPrice?.visible()
            holder.tvPrice?.text = context.resources.getString(R.string.booked)
            holder.tvPrice?.setBackgroundResource(
                R.drawable.price_background_red
            )
        } else {
            holder.tvPrice?.visible()
            holder.tvPrice?.text = context.resources.getString(R.string.available)
            holder.tvPrice?.setBackgroundResource(
                R.drawable.price_background
            )
        }

        val itemImage = item.image
        // A null or empty image takes the placeholder branch. Otherwise loading goes to
        // ViewUtil.loadImage, which also gets the row's progress bar.
        if (!itemImage.isNullOrEmpty()) {
            Timber.d("item.image.title " + item.name)
            Timber.d(
                "item.image.isNotEmpty() " + BaseUtil.getBaseUrl(
                    context
                ) + item.image
            )
            holder.ivImage?.let {
                ViewUtil.loadImage(
                    itemImage,
                    it, context, true,
                    holder.progressBarImage
                )
            }
        } else {
            // The placeholder is set explicitly because a recycled holder may still show the image
            // of an earlier row.
            holder.ivImage?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.no_image
                )
            )
            holder.progressBarImage?.gone()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mRecyclerView = recyclerView
    }

    /**
     * The `as?` casts make a view of another type come back as null rather than throwing.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvTitle) as? TextView
        val ivImage = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivImage) as? ScaleImageView
        val tvPrice = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvPrice) as? TextView
        val cvLayout = itemView.findViewById<View>(R.id.cvLayout) as? CardView
        val progressBarImage = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.progressBarImage) as? ProgressBar
    }
}
