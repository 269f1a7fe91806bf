/*
 * Shows each AddBulkGuestData entry as a swipeable row with name, phone and email, using the
 * visitor_not_entered string for a blank phone or email. RecyclerView inflates item_bulk_guest
 * into a ViewHolder, then onBindViewHolder fills it from data and wires the edit and delete
 * buttons. Those buttons report the row index to the Listener given to setListener, and only while
 * the row's SwipeRevealLayout is open.
 */
package com.garlero.riseliving.ui.resident.visitors.bulkGuests.addGuestList

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.resident.visitors.AddBulkGuestData
import com.garlero.riseliving.utils.SwipeRevealLayout

/**
 * getItemCount and onBindViewHolder read data directly, so a caller that reassigns or changes it
 * must notify the adapter before rows refresh.
 */
class BulkGuestAdapter(var data: List<AddBulkGuestData>,
                       val context: Context
) : RecyclerView.Adapter<BulkGuestAdapter.ViewHolder>() {

    /**
     * Stays null until setListener is called, so taps before then do nothing.
     */
    var mListener: Listener? = null

    fun setListener(listener: Listener) {
        mListener = listener
    }

    interface Listener {
        fun onClickEdit(position: Int)
        fun onClickDelete(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_bulk_guest, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bulkGuest = data[position]
        bulkGuest.let {
            holder.tvFirstName?.text = it.firstname
            holder.tvLastName?.text = it.lastname
            if (!it.phoneNo.isNullOrEmpty()) {
                holder.tvNumber?.text = it.phoneNo
            } else {
                holder.tvNumber?.text = context.resources.getString(R.string.visitor_not_entered)
            }

            if (!it.email.isNullOrEmpty()) {
                holder.tvEmail?.text = it.email
            } else {
                holder.tvEmail?.text = context.resources.getString(R.string.visitor_not_entered)
            }
        }

        // Closes the reveal layout on every bind so a recycled row does not appear already swiped
        // open for a different guest.
        holder.swipeLayout?.close(true)
        // An edit tap counts only while the row is swiped open; it closes the row, then reports
        // the position captured when the row was bound.
        holder.tvEdit?.setOnClickListener {
            if (holder.swipeLayout?.isOpened == true) {
                holder.swipeLayout?.close(true)
                mListener?.onClickEdit(position)
            }
        }

        // Delete also needs the row open but leaves it open, reporting the same bind-time
        // position.
        holder.tvDelete?.setOnClickListener {
            if (holder.swipeLayout?.isOpened == true) {
                mListener?.onClickDelete(position)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFirstName: TextView? = itemView.findViewById<View>(R.id.tvFirstName) as? TextView
        val tvLastName: TextView? = itemView.findViewById<View>(R.id.tvLastName) as? TextView
        val tvNumber: TextView? = itemView.findViewById<View>(R.id.tvNumber) as? TextView
        val tvEmail: TextView? = itemView.findViewById<View>(R.id.tvEmail) as? TextView
        val layout: CardView? = itemView.findViewById<View>(R.id.layout) as? CardView
        val tvEdit: TextView? = itemView.findViewById<View>(R.id.tvEditFirstName) as? TextView
        val tvDelete: TextView? = itemView.findViewById<View>(R.id.tvDelete) as? TextView
        val swipeLayout: SwipeRevealLayout? = itemView.findViewById<View>(R.id.swipeLayout) as? SwipeRevealLayout
    }
}
