/*
 * Reads the occurrence list it is given and keeps only the selected id. While no id is selected,
 * the first real row bound becomes the selection. A tap replaces the selection, redraws every row
 * and passes the position to the click listener.
 */
package com.garlero.riseliving.ui.common.events.detail.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.databinding.ItemEventOccurrenceBinding
import com.garlero.riseliving.ui.common.events.list.model.EventOccurrence
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener

/**
 * Horizontal list of the dates of a recurring event. The tapped date is drawn selected and
 * reported to the listener; a row flagged showLoading is the paging loader.
 */
class EventOccurrenceAdapter(
    val context: Context?,
    private val occurrenceList: ArrayList<EventOccurrence>,
    private val clickListener: OnRecyclerItemClickListener
) : RecyclerView.Adapter<EventOccurrenceAdapter.ViewHolder>() {

    private var isAllDayEvent = false
    /**
     * Kept as an id rather than a position, so the selection survives rows being added when a new
     * page arrives.
     */
    private var selectedOccurrenceId: String? = null

    fun updateAllDayEvent(isAllDayEvent: Boolean) {
        this.isAllDayEvent = isAllDayEvent
        // A new first page starts with its first date selected
        selectedOccurrenceId = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemEventOccurrenceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount() = occurrenceList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val occurrence = occurrenceList[position]
        // Example: after updateAllDayEvent clears the selection, the first non-loader row that is
        // bound becomes selected. A loader row never becomes the selection.
        if (selectedOccurrenceId == null && !occurrence.getShowLoading()) selectedOccurrenceId = occurrence.id
        holder.binding.eventOccurrence = occurrence
        holder.binding.isAllDayEvent = isAllDayEvent
        holder.binding.isLoader = occurrence.getShowLoading()
        holder.binding.llOccurrence.isSelected = occurrence.id == selectedOccurrenceId
        // Past dates stay tappable; they are only drawn at half opacity.
        holder.binding.llOccurrence.alpha = if (occurrence.isPastOccurrence()) 0.5f else 1f
        holder.binding.executePendingBindings()
        holder.itemView.setOnClickListener {
            // Reads the holder's position at tap time, since the position bound earlier may be
            // stale after the list has changed.
            val adapterPosition = holder.adapterPosition
            // Ignores taps while the row is being removed (position -1 or past the end) and taps
            // on the loader row.
            if (adapterPosition in 0 until occurrenceList.size && !occurrenceList[adapterPosition].getShowLoading()) {
                selectedOccurrenceId = occurrenceList[adapterPosition].id
                notifyDataSetChanged()
                clickListener.onItemClick(adapterPosition)
            }
        }
    }

    class ViewHolder(val binding: ItemEventOccurrenceBinding) : RecyclerView.ViewHolder(binding.root)
}
