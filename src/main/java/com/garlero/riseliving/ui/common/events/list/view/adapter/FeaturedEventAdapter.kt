/*
 * Shows featured events as image cards and uses the same card to show a loading spinner.
 * getItemViewType marks an item whose showLoading flag is set as the loader type.
 * onCreateViewHolder ignores viewType and always inflates list_item_feature_event.
 * onBindViewHolder then decides which parts of the card to show. Clicks on event cards report the
 * adapter position to the OnRecyclerItemClickListener.
 */
package com.garlero.riseliving.ui.common.events.list.view.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.ui.common.events.list.model.EventItem
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.visible

import org.jetbrains.anko.imageResource

class FeaturedEventAdapter(
    val context: Context,
    var eventList: List<EventItem>,
    var clickListener: OnRecyclerItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Internal codes returned by getItemViewType, so only the difference between the two values
     * matters.
     */
    private val viewTypeEventList = 1
    private val viewTypeLoader = 2

    override fun getItemViewType(position: Int): Int {
        return if (eventList[position].showLoading) {
            viewTypeLoader
        } else {
            viewTypeEventList
        }
    }

    override fun getItemCount(): Int {
        return eventList.size
    }

    /**
     * Holders are recycled between event and loader rows. Every bind therefore first resets both
     * progress bars before the branch for the row's type.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item: EventItem = eventList[position]
        val holder = viewHolder as ViewHolder

        // This is the default state for an event row: the image spinner is shown until ImageLoader
        // finishes, and the list loader is hidden.
        holder.progressBarImage?.visible()
        holder.pbLoader?.gone()

        if (getItemViewType(position) == viewTypeEventList) {
            holder.tvEventTitle?.text = item.title
            holder.tvDate?.text = item.getEventStartDateWithDay(context, "EEE, MMM d")

            // Requests the image at 144dp by 108dp in pixels, from the base URL joined with
            // profileImage. The event_thumbnail drawable is the fallback, and progressBarImage is
            // handed over as the image spinner.
            ImageLoader.loadResizedImage(
                holder.ivEvent,
                BaseUtil.getBaseUrl(context) + item.profileImage,
                context.resources.getDimensionPixelSize(R.dimen.dimen_144dp),
                context.resources.getDimensionPixelSize(R.dimen.dimen_108dp),
                R.drawable.event_thumbnail,
                holder.progressBarImage
            )

            holder.itemView.setOnClickListener {
                clickListener.onItemClick(holder.adapterPosition)
            }
        } else if (getItemViewType(position) == viewTypeLoader) {
            holder.progressBarImage?.gone()
            holder.pbLoader?.bringToFront()
            holder.pbLoader?.visible()
            // The title and date keep whatever text the recycled holder last had, because only the
            // image is cleared here.
            holder.ivEvent?.imageResource = R.color.lightBackground
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.list_item_feature_event, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvEventTitle: TextView? = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        val tvDate: TextView? = itemView.findViewById<View>(R.id.tvDate) as? TextView
        val ivEvent: ImageView? = itemView.findViewById<View>(R.id.ivProfile) as? ImageView
        val progressBarImage: ProgressBar? = itemView.findViewById<View>(R.id.progressBarImage) as? ProgressBar
        val pbLoader: ProgressBar? = itemView.findViewById<View>(R.id.pbLoader) as? ProgressBar

        /**
         * mutate() is called before the corner radius is set. This gives the card its own drawable
         * state, so the radius change does not reach other views that share the background.
         * clipToOutline then crops the image to those 2dp corners.
         */
        init {
            val background = ivEvent?.background as? GradientDrawable
            background?.mutate()
            val padding = itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_2dp)
            background?.cornerRadius = padding.toFloat()
            ivEvent?.clipToOutline = true
        }
    }
}
