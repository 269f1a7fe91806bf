/*
 * Shows one tappable time slot per row and keeps a multi-select list of picked rows, capped by the
 * vendor service's maxTimeAllowed. Binding styles each row from its holiday and booked flags, and
 * only free slots get a click handler. The handler toggles the row's index in the shared selection
 * list. Each accepted pick is passed to the day adapter through setData. A pick over the cap is
 * rolled back and explained in an alert.
 */
package com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.timeslotsType

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.resident.concierge.VendorService
import com.garlero.riseliving.ui.base.BaseActivity

import java.util.Locale

/**
 * The activity shows alert dialogs, vendorService supplies the cap, and daysWithTimePickerAdapter
 * receives the time of each accepted pick.
 */
class TimePickerAdapter(
    val data: ArrayList<TimePickerItem>,
    val vendorService: VendorService,
    val context: Context,
    val activity: BaseActivity,
    val daysWithTimePickerAdapter: DaysWithTimePickerAdapter,
): RecyclerView.Adapter<TimePickerAdapter.ViewHolder>() {

        /**
         * Holds row indices rather than items, so a stored index refers to whichever item sits at
         * that index in data.
         */
        private val selectedItemPosition = arrayListOf<Int>()

        /**
         * Clears every pick and rebinds all rows, so each row's style returns to the unselected
         * look.
         */
        fun resetSelectedItems() {
            selectedItemPosition.clear()
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent.inflate(R.layout.item_time_picker_concierge_service, false))
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Applies the selected or unselected style first, then the holiday and booked state, which
         * can override the text colour.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = data[position]
            if (selectedItemPosition.contains(position)) {
                holder.tvTime?.setBackgroundResource(R.drawable.button_concierge_time_picker_selected)
                holder.tvTime?.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                holder.tvTime?.setBackgroundResource(R.drawable.button_concierge_time_picker)
                holder.tvTime?.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary))
            }
            // A recycled holder may still carry the previous item's listener; clearing it keeps
            // holiday and unset rows from reacting to taps.
            holder.tvTime?.setOnClickListener(null)
            // When isHoliday is null the row keeps only the styling above: no text is set and it
            // takes no clicks.
            if (item.isHoliday != null) {
                if (item.isHoliday) {
                    // Holiday rows show the closed label and stay unclickable.
                    holder.tvTime?.text = context.getString(R.string.closed)
                } else {
                    holder.tvTime?.text = item.time.lowercase(Locale.getDefault())
                    // Booked rows turn red and can never be selected; a tap only shows the booked
                    // alert.
                    if(item.isBooked){
                        holder.tvTime?.setTextColor(ContextCompat.getColor(context, R.color.red))
                        holder.tvTime?.setOnClickListener {
                            activity.showDialogAlert(
                                context.getString(R.string.this_timeslot_is_booked),
                                context.getString(R.string.common_alert)
                            )
                        }
                    }else{
                        holder.tvTime?.setOnClickListener {
                            // Reads the position at tap time instead of the bound one, since the
                            // row may have moved since binding; it shadows the outer position.
                            val position = holder.adapterPosition
                            // Deselecting removes the index by value and does not call the day
                            // adapter.
                            if (selectedItemPosition.contains(position)) {
                                holder.tvTime.setBackgroundResource(R.drawable.button_concierge_time_picker)
                                holder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary))
                                selectedItemPosition.remove(position)
                            } else {
                                holder.tvTime.setBackgroundResource(R.drawable.button_concierge_time_picker_selected)
                                holder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.white))
                                // The index is added before the cap check, so the size already
                                // counts this pick.
                                selectedItemPosition.add(position)

                                // A null maxTimeAllowed counts as 0, so every new pick is undone.
                                // With maxTimeAllowed 2: first pick gives size 1 and is kept;
                                // second gives size 2, is within the cap and is kept.
                                // With maxTimeAllowed 1 the second pick gives size 2 > 1 and is
                                // rolled back with the alert.
                                if ((vendorService.maxTimeAllowed ?: 0) >= selectedItemPosition.size) {
                                    // Only accepted picks reach the day adapter, which gets the
                                    // slot's raw time string.
                                    daysWithTimePickerAdapter.setData(item.time)
                                } else {
                                    holder.tvTime.setBackgroundResource(R.drawable.button_concierge_time_picker)
                                    holder.tvTime.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.textColorSecondary
                                        )
                                    )
                                    // The rollback restores the unselected style and removes the
                                    // index, so the list size returns to its count before the tap.
                                    selectedItemPosition.remove(position)
                                    activity.showDialogAlert(
                                        context.getString(
                                            R.string.m_max_day_allowed_for_selection,
                                            vendorService.maxTimeAllowed
                                        ),
                                        context.getString(R.string.common_alert)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        class ViewHolder(
            itemView: View
        ): RecyclerView.ViewHolder(itemView) {
            /**
             * Stays null if the layout has no TextView with this id, and every ?. call in binding
             * then does nothing.
             */
            val tvTime: TextView? = itemView.findViewById<View>(R.id.tvTime) as? TextView
        }
}
