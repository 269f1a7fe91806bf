/*
 * Binds EventItem rows straight from the list the fragment owns and changes. The adapter keeps no
 * copy, so it refreshes only through the fragment's notifyDataSetChanged calls. A tap reports the
 * row's position at the moment of the tap.
 */
package com.garlero.riseliving.ui.common.events.list.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ListItemEventBinding
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.common.events.list.model.EventItem
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil

/**
 * Rows of the events list; a row flagged showLoading is the paging loader. "Going" is shown on
 * the events the user has said yes to.
 */
class EventListAdapter(
    val context: Context,
    private val eventList: ArrayList<EventItem>,
    private val userId: String?,
    private val clickListener: OnRecyclerItemClickListener
) : RecyclerView.Adapter<EventListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount() = eventList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = eventList[position]
        holder.binding.eventItem = item
        // Applied at once so the layout's own bindings are in place before the loader row's early
        // return and before the manual changes below.
        holder.binding.executePendingBindings()
        if (item.showLoading) return
        if (!item.profileImage.isNullOrEmpty()) {
            // The image path is appended to the base URL and requested at 72dp by 72dp. Without a
            // path, the thumbnail is set directly.
            ImageLoader.loadResizedImage(
                holder.binding.ivEventImage, BaseUtil.getBaseUrl(context) + item.profileImage,
                context.resources.getDimensionPixelSize(R.dimen.dimen_72dp),
                context.resources.getDimensionPixelSize(R.dimen.dimen_72dp),
                R.drawable.event_thumbnail, null
            )
        } else {
            holder.binding.ivEventImage.setImageResource(R.drawable.event_thumbnail)
        }
        // A null RSVP list gives false through the == true comparison. Otherwise the current user
        // id must be listed with isAttending() equal to 1.
        val isGoing = item.getRsvpUsers()?.any { it.rsvpUserInfo?.id == userId && it.isAttending() == 1 } == true
        holder.binding.tvAttendingStatus.text = context.getString(R.string.event_going)
        holder.binding.tvAttendingStatus.setVisible(isGoing)
        // adapterPosition is read at tap time, so it follows rows that have moved since binding.
        holder.itemView.setOnClickListener { clickListener.onItemClick(holder.adapterPosition) }
    }

    class ViewHolder(val binding: ListItemEventBinding) : RecyclerView.ViewHolder(binding.root)
}
