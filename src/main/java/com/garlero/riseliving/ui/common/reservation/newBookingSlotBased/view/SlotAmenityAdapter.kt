/*
 * Binds a list of bookable time slots to rows that show an optional title, the slot time, an
 * optional price, an availability line and a reserve button. Each bind writes a mode marker into
 * the time view's tag, and the holder's styling methods read that tag to choose the time's color
 * and size. For that reason the tag must be set before setSlotTimeTextColorAndSize or
 * updateReserveStatus runs. Reserve taps go to the listener with the row's position.
 */
package com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.reservations.SlotDetail
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.interfaces.ReserveClickListener
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.ViewUtil

class SlotAmenityAdapter(
    val context: Context,
    val data: ArrayList<SlotDetail>,
    val listener: ReserveClickListener
) : RecyclerView.Adapter<SlotAmenityAdapter.ViewHolder>() {

    /**
     * Passing false attaches nothing to the parent, because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.list_item_slot_amenity, false))

    override fun getItemCount(): Int = data.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SlotAmenityAdapter.ViewHolder, position: Int) {
        val item = data[position]
        holder.tvSlotTime?.text = item.getSlotTime(context)

        // The tag is rewritten on every bind because holders are recycled and would otherwise keep
        // the previous slot's mode. A named slot shows its time as a subtitle; an unnamed slot
        // shows its time as the title.
        if(!item.slotName.isNullOrEmpty()) {
            holder.tvSlotTime?.tag = "SLOT_TIME_AS_SUB_TITLE"
            holder.tvSlotTitle?.visible()
            holder.tvSlotTitle?.text = item.slotName
        }else{
            holder.tvSlotTime?.tag = "SLOT_TIME_AS_TITLE"
            holder.tvSlotTitle?.gone()
        }

        // This applies the tag chosen above. A disabled row later overrides only the time's color,
        // not its size.
        holder.setSlotTimeTextColorAndSize()

        val price = item.slotPrice
        // A price appears only when its whole-number part is nonzero, so 0.5 is hidden and 12.345
        // is passed to MathUtil.roundAndShowDouble with 2.
        if(price != null && !price.isNaN() && price.toInt() != 0) {
            holder.tvSlotPrice?.visible()
            holder.tvSlotPrice?.text = "$"+ MathUtil.roundAndShowDouble(price,2)
        }else{
            holder.tvSlotPrice?.gone()
        }
        // Any nonzero available capacity enables the row. For single-capacity slots the status
        // stays blank; otherwise it fills spots_left, for example with "3/10".
        if (item.slotAvailableCapacity != 0) {
            holder.updateReserveStatus(context, true)
            holder.tvSlotAvailabilityStatus?.text = if(item.slotCapacity == 1) "" else String.format(context.resources.getString(R.string.spots_left), "${item.slotAvailableCapacity}/${item.slotCapacity}", context)
            holder.tvReserve?.setOnClickListener {
                // adapterPosition is read at tap time, not captured at bind, so it reflects the
                // row's current position.
                listener.onReserveClick(holder.adapterPosition)
            }
        } else {
            holder.updateReserveStatus(context, false)
            // A restricted slot reads as unavailable rather than fully booked, even though both
            // have no capacity.
            holder.tvSlotAvailabilityStatus?.text = if (item.isRestrictedTimeSlot)
                context.resources.getString(R.string.common_unavailable)
            else
                context.resources.getString(R.string.fully_booked)

            // The button label is assigned only in this branch.
            holder.tvReserve?.text = context.resources.getString(R.string.reserve)
        }
    }

    /**
     * Views are looked up once per holder. The safe cast makes a missing or non-TextView id null,
     * so every use is null-safe.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSlotTitle: TextView? = itemView.findViewById<View>(R.id.tvSlotTitle) as? TextView
        val tvSlotTime: TextView? = itemView.findViewById<View>(R.id.tvSlotTime) as? TextView
        val tvSlotPrice: TextView? = itemView.findViewById<View>(R.id.tvSlotPrice) as? TextView
        val tvReserve: TextView? = itemView.findViewById<View>(R.id.tvReserve) as? TextView
        val tvSlotAvailabilityStatus: TextView? = itemView.findViewById<View>(R.id.tvSlotAvailabilityStatus) as? TextView

        init {
            // The default mode is subtitle, which also matches a null tag in
            // setSlotTimeTextColorAndSize.
            tvSlotTime?.tag = "SLOT_TIME_AS_SUB_TITLE"
        }

        internal fun updateReserveStatus(context: Context, isEnabled: Boolean) {

            tvReserve?.isClickable = isEnabled

            tvReserve?.isFocusable = isEnabled

            if (isEnabled) {
                tvReserve?.setBackgroundResource(R.drawable.bg_rounded_secondary_color)
                tvSlotTitle?.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorPrimary))
                // This restores the tag-driven time color, which the disabled branch may have
                // greyed on a recycled holder.
                setSlotTimeTextColorAndSize()
                tvSlotPrice?.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorSecondary))
                tvReserve?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
                tvSlotAvailabilityStatus?.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorSecondary))
            } else {
                tvReserve?.setBackgroundResource(R.drawable.bg_rounded_grey)
                // The grey drawable is set first, then ViewUtil.changeBackground is applied to it
                // with inactiveTabColor.
                tvReserve?.let { ViewUtil.changeBackground(context, it, R.color.inactiveTabColor) }
                tvSlotTitle?.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactiveTabTextColor))
                tvSlotTime?.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactiveTabTextColor))
                tvSlotPrice?.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactiveTabTextColor))
                tvReserve?.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactiveTabTextColor))
                tvSlotAvailabilityStatus?.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactiveTabTextColor))
            }
        }

        internal fun setSlotTimeTextColorAndSize(){
            if (tvSlotTime?.tag == null || tvSlotTime?.tag == "SLOT_TIME_AS_SUB_TITLE"){
                tvSlotTime?.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactiveTabTextColor))
                // getDimension returns pixels, so the size is set in PX units to avoid scaling it
                // twice.
                tvSlotTime?.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.dimen_14sp))
            }else{
                tvSlotTime?.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorPrimary))
                tvSlotTime?.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.dimen_16sp))
            }
        }
    }
}
