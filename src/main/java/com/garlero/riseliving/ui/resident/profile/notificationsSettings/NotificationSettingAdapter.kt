/*
 * Shows a list of notification settings, one row per NotificationItem with its name and an on/off
 * switch. Toggling a switch writes the new state into that item and reports it through
 * notifyChangeListener. The first and last rows also show extra top and bottom views.
 */
package com.garlero.riseliving.ui.resident.profile.notificationsSettings

import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible

class NotificationSettingAdapter(
    val data: MutableList<NotificationItem>,
    private val notifyChangeListener: NotifyChangeListener
) : RecyclerView.Adapter<NotificationSettingAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_noty_setting, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.tvName?.text = item.name

        // The listener is replaced on each bind, so it captures this position's item rather than
        // an item from an earlier use of the recycled view.
        holder.scEnable?.setOnCheckedChangeListener { _, isChecked ->
            item.isChecked = isChecked
            notifyChangeListener.changedTo(isChecked)
        }

        // Both edge views are reset first because a recycled holder keeps the visibility it had at
        // its previous position.
        holder.ivTop?.invisible()
        holder.ivBottom?.invisible()
        // Only a non-null isChecked is pushed to the switch.
        item.isChecked?.let { holder.scEnable?.isChecked = it }
        // With a single item, position 0 matches only the first branch, so just the top view
        // shows.
        when (position) {
            0 -> holder.ivTop?.visible()
            data.size - 1 -> holder.ivBottom?.visible()
        }
    }

    override fun getItemCount(): Int = data.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView? = itemView.findViewById<View>(R.id.tvName) as? TextView
        val scEnable: Switch? = itemView.findViewById<View>(R.id.scEnable) as? Switch
        val ivTop: View? = itemView.findViewById(R.id.ivTop)
        val ivBottom: View? = itemView.findViewById(R.id.ivBottom)
    }
}
