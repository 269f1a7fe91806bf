/*
 * Binds PollItem rows into item_poll. The list is held by reference, so its owner changes it in
 * place and calls notifyDataSetChanged.
 */
package com.garlero.riseliving.ui.staff.newsFeedManagementPolls

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.staff.polls.PollItem
import com.garlero.riseliving.utils.TimeUtil

/** The polls of the property: question and date; a tap opens the poll. */
class PollsListAdapter(
    val data: List<PollItem>,
    val onClick: (PollItem) -> Unit
) : RecyclerView.Adapter<PollsListAdapter.ViewHolder>() {

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = data[position]
        viewHolder.tvTitle?.text = item.title
        // The created value goes through TimeUtil.getDateFromLists for display.
        viewHolder.tvDate?.text = TimeUtil.getDateFromLists(item.created)
        // Set on every bind, so a recycled row calls back with the item it currently shows.
        viewHolder.itemView.setOnClickListener { onClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_poll, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The safe cast yields null when the view is missing or not a TextView, and binding then
         * skips that field.
         */
        val tvTitle: TextView? = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        val tvDate: TextView? = itemView.findViewById<View>(R.id.tvDate) as? TextView
    }
}
