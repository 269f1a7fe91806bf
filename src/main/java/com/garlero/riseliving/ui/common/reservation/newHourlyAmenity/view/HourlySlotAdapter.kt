/*
 * Shows slots in a RecyclerView as tappable time rows, with rows flagged as date headers shown as
 * date labels, and lets the user pick a start row and an end row. Each tap changes the two shared
 * position fields, then redraws the whole list, and every bound row works out its background and
 * arrows from those fields. After each tap the listener gets the chosen slots, or nulls. A range
 * that covers a reserved slot is sent as nulls and cleared 100 ms later with a toast.
 */
package com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.view

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ListItemSlotDateBinding
import com.garlero.riseliving.models.common.reservations.SlotDetail
import com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.interfaces.TimeSlotClickListener
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible

/**
 * Every method reads data by position, so the list order decides which slots fall inside a range;
 * isMultiDayBooking only changes the header text.
 */
class HourlySlotAdapter(
    private val context: Context,
    val data: ArrayList<SlotDetail>,
    val isMultiDayBooking: Boolean,
    val listener: TimeSlotClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewTypeSlotList = 1
    internal val viewTypeSlotDateHeader = 2

    // 500 marks a position with no slot selected
    private var startTimePosition = 500
    private var endTimePosition = 500

    /**
     * Position 0 is always a time row, even when its slot is flagged as a date header, because of
     * the position > 0 check.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position > 0 && data[position].isDateHeader) viewTypeSlotDateHeader else viewTypeSlotList
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == viewTypeSlotDateHeader) {
            val binding = ListItemSlotDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SlotDateHeaderViewHolder(binding)
        } else {
            val view = parent.inflate(R.layout.item_booking_time, false)
            ViewHolder(view)
        }
    }

    override fun getItemCount() = data.size

    /**
     * Recycled views keep the arrows and background of the row they last showed, so each time row
     * resets them before applying the current selection.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val slotDetails = data[position]
        if (getItemViewType(position) == viewTypeSlotDateHeader) {
            (holder as SlotDateHeaderViewHolder).bind(slotDetails)
        } else {
            holder as ViewHolder

            holder.tvSlotTitle?.text = slotDetails.hourlySlotTime
            if (slotDetails.isReserved == true) {
                holder.tvSlotTitle?.setTextColor(ContextCompat.getColor(context, R.color.residentTomatoTwo))
            } else {
                holder.tvSlotTitle?.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            }

            holder.ivStart?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.triangle))
            holder.ivEnd?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.triangle))
            holder.ivStart?.gone()
            holder.ivEnd?.gone()

            holder.layout?.background = ContextCompat.getDrawable(context, R.drawable.item_time_background)
            // With a full range, every row from start to end inclusive is highlighted; with only a
            // start, just that row is. For example, start 3 and end 6 highlight rows 3, 4, 5 and
            // 6.
            if (endTimePosition != 500 && startTimePosition <= position && endTimePosition >= position) {
                holder.layout?.background = ContextCompat.getDrawable(context, R.drawable.item_time_booking_background)
            } else if (position == startTimePosition) {
                holder.layout?.background = ContextCompat.getDrawable(context, R.drawable.item_time_booking_background)
            }

            // Arrows sit just inside the range ends: for start 3 and end 6, row 4 shows ivStart
            // and row 5 shows ivEnd. The two end rows then get the end-cap background over the
            // plain highlight.
            if (startTimePosition != 500 && endTimePosition != 500) {
                if (position == startTimePosition + 1) { holder.ivStart?.visible() }
                if (position == endTimePosition - 1) { holder.ivEnd?.visible() }

                if (position == startTimePosition) {
                    holder.layout?.background = ContextCompat.getDrawable(context, R.drawable.item_time_first_end_booking_background)
                } else if (position == endTimePosition) {
                    holder.layout?.background = ContextCompat.getDrawable(context, R.drawable.item_time_first_end_booking_background)
                }
            }

            holder.itemView.setOnClickListener(object : View.OnClickListener {

                override fun onClick(p0: View?) {
                    // This checks adapterPosition, which the selection logic reads and which can
                    // be unknown right after the list changes.
                    if (holder.adapterPosition < 0 || data.size <= holder.adapterPosition) return

                    // Only a slot whose isReserved is exactly false reacts, so a reserved slot or
                    // a null flag leaves the selection unchanged.
                    if (data[holder.adapterPosition].isReserved == false) {
                        if (startTimePosition == 500 && endTimePosition == 500) {
                            startTimePosition = holder.adapterPosition
                        } else if (endTimePosition != 500 && holder.adapterPosition == startTimePosition) {
                            startTimePosition = holder.adapterPosition
                            endTimePosition = 500
                        } else if (startTimePosition != 500 && holder.adapterPosition == endTimePosition) {
                            startTimePosition = holder.adapterPosition
                            endTimePosition = 500
                        } else if (endTimePosition == 500 && holder.adapterPosition == startTimePosition) {
                            startTimePosition = 500
                        } else {
                            if (holder.adapterPosition < startTimePosition) {
                                endTimePosition = startTimePosition
                                startTimePosition = holder.adapterPosition
                            } else {
                                endTimePosition = holder.adapterPosition
                            }
                        }
                        // The whole inclusive range is scanned, so a reserved slot between the two
                        // ends rejects the range even though both ends are free.
                        var isSlotReserved = false
                        if (startTimePosition != 500 && endTimePosition != 500) {
                            for (item in startTimePosition..endTimePosition) {
                                if (data[item].isReserved == true) {
                                    isSlotReserved = true
                                    break
                                }
                            }
                        }
                        notifyDataSetChanged()

                        // The listener gets nulls at once, while the reset, redraw and toast run
                        // 100 ms later, so the rejected range stays drawn briefly.
                        if (isSlotReserved) {
                            Handler().postDelayed(Runnable {
                                resetSlotSelection()
                                notifyDataSetChanged()
                                Toast.makeText(context, context.resources.getString(R.string.selected_range_not_available_for_booking), Toast.LENGTH_SHORT).show()
                            }, 100)
                            updateTimeSlot(500, 500)
                        } else {
                            updateTimeSlot(startTimePosition, endTimePosition)
                        }
                    }
                }
            })
        }
    }

    inner class SlotDateHeaderViewHolder(
        val binding: ListItemSlotDateBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(slotDetail: SlotDetail) {
            // Under multi-day booking every header shows the same next-day text; otherwise the
            // slot's timeTo is turned from yyyy-MM-dd into a weekday, month and day label.
            binding.tvDate.text = if (isMultiDayBooking) {
                context.resources.getString(R.string.reservation_next_day)
            } else {
                TimeUtil.convertFormatToFormatWithoutAnyTimezones("yyyy-MM-dd", "EEEE, MMMM d", slotDetail.timeTo)
            }
        }
    }

    /**
     * The parameters shadow the fields. The unset marker or an index outside data gives null, so
     * while only a start is chosen the listener gets that slot with a null end.
     */
    private fun updateTimeSlot(startTimePosition: Int, endTimePosition: Int) {
        val startTimeSlot = if (startTimePosition != 500) {
            if (startTimePosition < 0 || data.size <= startTimePosition) null
            else data[startTimePosition]
        } else null

        val endTimeSlot = if (endTimePosition != 500) {
            if (endTimePosition < 0 || data.size <= endTimePosition) null
            else data[endTimePosition]
        } else null

        listener.onTimeSlotClicked(startTimeSlot, endTimeSlot)
    }

    /**
     * Each view is looked up once and cast with as?, so a missing id or a different view type
     * gives null, and binding then skips that view.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSlotTitle: TextView? = itemView.findViewById<View>(R.id.tvText) as? TextView
        val layout: RelativeLayout? = itemView.findViewById<View>(R.id.layout) as? RelativeLayout
        val ivStart: ImageView? = itemView.findViewById<View>(R.id.ivStart) as? ImageView
        val ivEnd: ImageView? = itemView.findViewById<View>(R.id.ivEnd) as? ImageView
    }

    /**
     * Only the positions are cleared; the caller must redraw the list and tell the listener for
     * the change to show.
     */
    fun resetSlotSelection() {
        startTimePosition = 500
        endTimePosition = 500
    }
}
