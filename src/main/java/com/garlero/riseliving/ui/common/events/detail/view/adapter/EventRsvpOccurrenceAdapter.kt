/*
 * A display-only list: every row binds one occurrence and the all-day flag fixed at construction,
 * with no clicks and no selection. The list is read as given, so changes to it show only after the
 * owner notifies the adapter.
 */
package com.garlero.riseliving.ui.common.events.detail.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.databinding.ItemEventRsvpOccurrenceBinding
import com.garlero.riseliving.ui.common.events.list.model.EventOccurrence

/**
 * The dates an RSVP for the whole series could not change, shown in the partial-success dialog.
 */
class EventRsvpOccurrenceAdapter(
    val context: Context?,
    private val isAllDayEvent: Boolean,
    private val occurrenceList: ArrayList<EventOccurrence>
) : RecyclerView.Adapter<EventRsvpOccurrenceAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemEventRsvpOccurrenceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount() = occurrenceList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.eventOccurrence = occurrenceList[position]
        holder.binding.isAllDayEvent = isAllDayEvent
        // Binds at once, so a recycled row shows its new date before the next frame.
        holder.binding.executePendingBindings()
    }

    class ViewHolder(val binding: ItemEventRsvpOccurrenceBinding) : RecyclerView.ViewHolder(binding.root)
}
