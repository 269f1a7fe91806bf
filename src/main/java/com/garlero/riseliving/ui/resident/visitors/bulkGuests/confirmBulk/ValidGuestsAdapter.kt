/*
 * Lists guests marked valid as read-only rows showing first name, last name, phone and email, with
 * no click handling. RecyclerView inflates item_valid_guest into a ViewHolder, and
 * onBindViewHolder fills it from data, substituting visitor_not_entered when phone or email is
 * null or empty.
 */
package com.garlero.riseliving.ui.resident.visitors.bulkGuests.confirmBulk

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.resident.visitors.Guest

/**
 * Row count and content come straight from data, so a caller that reassigns or edits it must
 * notify the adapter to redraw.
 */
class ValidGuestsAdapter(var data: List<Guest>,
                         val context: Context
) : RecyclerView.Adapter<ValidGuestsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_valid_guest, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val guestData = data[position]
        guestData.let {
            holder.tvFirstName?.text = it.firstname
            // A null last name clears the field, so a recycled row does not show the previous
            // guest's last name.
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
    }

    /**
     * Each field uses a safe cast, so a missing id or a view of another type yields null and the
     * bind step skips that field.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFirstName: TextView? = itemView.findViewById<View>(R.id.tvFirstName) as? TextView
        val tvLastName: TextView? = itemView.findViewById<View>(R.id.tvLastName) as? TextView
        val tvNumber: TextView? = itemView.findViewById<View>(R.id.tvNumber) as? TextView
        val tvEmail: TextView? = itemView.findViewById<View>(R.id.tvEmail) as? TextView
    }
}
