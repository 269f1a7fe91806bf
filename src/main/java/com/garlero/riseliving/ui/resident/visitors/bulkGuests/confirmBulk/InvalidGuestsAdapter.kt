/*
 * Lists guests marked invalid, each row showing name, phone, email and the guest's message, with
 * delete and edit icons. RecyclerView inflates item_invalid_guest into a ViewHolder, and
 * onBindViewHolder fills it from data, using visitor_not_entered for a blank phone or email. Icon
 * taps go to separate OnDeleteClickListener and OnEditClickListener callbacks, each registered
 * through its own setter.
 */
package com.garlero.riseliving.ui.resident.visitors.bulkGuests.confirmBulk

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.resident.visitors.Guest

/**
 * getItemCount and onBindViewHolder read data directly, so a caller that replaces or changes the
 * list must notify the adapter for rows to update.
 */
class InvalidGuestsAdapter(var data: List<Guest>,
                           val context: Context) : RecyclerView.Adapter<InvalidGuestsAdapter.ViewHolder>() {

    /**
     * Both listeners start null, so a tap before the matching setter is called is ignored.
     */
    private var onDeleteClickListener: OnDeleteClickListener? = null
    private var onEditClickListener: OnEditClickListener? = null

    fun setOnDeleteListener(onDeleteClickListener: OnDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener
    }

    fun setOnEditClickListener(onEditClickListener: OnEditClickListener) {
        this.onEditClickListener = onEditClickListener
    }

    interface OnDeleteClickListener {
        fun onDeleteClick(position: Int)
    }

    interface OnEditClickListener {
        fun onEditClick(position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_invalid_guest, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val guestData = data[position]
        guestData.let {
            holder.tvFirstName?.text = it.firstname
            // A null last name clears the text, so a recycled row does not keep the previous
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
            // The message is shown as given; a null message clears the field, as with the last
            // name.
            holder.tvPassValid?.text = it.message
        }

        // Reads adapterPosition at click time rather than the bind-time position, so the index
        // follows later inserts or removals; it is RecyclerView.NO_POSITION (-1) once the row is
        // no longer bound.
        holder.ivPassDelete?.setOnClickListener {
            onDeleteClickListener?.onDeleteClick(holder.adapterPosition)
        }
        holder.ivPassEdit?.setOnClickListener {
            onEditClickListener?.onEditClick(holder.adapterPosition)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFirstName: TextView? = itemView.findViewById<View>(R.id.tvFirstName) as? TextView
        val tvLastName: TextView? = itemView.findViewById<View>(R.id.tvLastName) as? TextView
        val tvNumber: TextView? = itemView.findViewById<View>(R.id.tvNumber) as? TextView
        val tvEmail: TextView? = itemView.findViewById<View>(R.id.tvEmail) as? TextView
        val tvPassValid: TextView? = itemView.findViewById<View>(R.id.tvPassValid) as? TextView
        /**
         * Looks up R.id.ivDelete and R.id.ivEdit; if either is absent or not an ImageView the
         * field is null and no click listener is set on it.
         */
        val ivPassDelete: ImageView? = itemView.findViewById<View>(R.id.ivDelete) as? ImageView
        val ivPassEdit: ImageView? = itemView.findViewById<View>(R.id.ivEdit) as? ImageView
    }
}
