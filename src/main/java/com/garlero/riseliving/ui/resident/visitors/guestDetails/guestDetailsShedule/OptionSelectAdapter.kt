/*
 * Shows a fixed list of labels with at most one row marked, and reports taps by position to
 * onSelected; the host maps that position back to its own values.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible

/**
 * Rows of the option lists of a guest pass (pass type, category): each option's label, the
 * current one marked; a tap gives the option's position.
 */
class OptionSelectAdapter(
    private val labels: List<String>,
    private val selectedPosition: Int,
    private val onSelected: (Int) -> Unit
) : RecyclerView.Adapter<OptionSelectAdapter.ViewHolder>() {

    /**
     * Views are looked up once per holder; both are nullable, so a layout missing one just skips
     * that part.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView? = itemView.findViewById(R.id.tvName)
        val ivSelected: ImageView? = itemView.findViewById(R.id.ivSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.item_option_select, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName?.text = labels[position]
        // Rows are recycled, so the mark is hidden explicitly on every other row. A
        // selectedPosition of -1 marks none.
        if (position == selectedPosition) holder.ivSelected?.visible() else holder.ivSelected?.gone()
        // adapterPosition is read at tap time rather than captured at bind time, so it gives the
        // row's current place.
        holder.itemView.setOnClickListener { onSelected(holder.adapterPosition) }
    }

    override fun getItemCount() = labels.size
}
