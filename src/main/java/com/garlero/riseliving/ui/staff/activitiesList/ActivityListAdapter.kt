package com.garlero.riseliving.ui.staff.activitiesList

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.invisible
import com.garlero.riseliving.models.staff.activity.ActivityItem
import com.garlero.riseliving.textColor
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.views.NonScrollingTextView
import com.garlero.riseliving.visible

/**
 * Binds activity rows from a fixed list; clicks are reported by adapter position through the
 * optional listener.
 */
class ActivityListAdapter(
    val context: Context,
    val data: List<ActivityItem>,
    val itemClickListener: OnItemClickListener?
): RecyclerView.Adapter<ActivityListAdapter.ViewHolder>() {

    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        // Views of an unexpected type are left as null
        val tvUserName = itemView.findViewById<View>(R.id.tvUserName) as? TextView
        val tvDate = itemView.findViewById<View>(R.id.tvDate) as? TextView
        val tvDescription = itemView.findViewById<View>(R.id.tvDescription) as? NonScrollingTextView
        val tvStatus = itemView.findViewById<View>(R.id.tvStatus) as? TextView
        val ivAvatar = itemView.findViewById<View>(R.id.ivAvatar) as? CircularImageView
        val tvAmount = itemView.findViewById<View>(R.id.tvAmount) as? TextView
        val tvTitle = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        val progressBarAvatar = itemView.findViewById<View>(R.id.progressBarAvatar) as? ProgressBar
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_activity, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        val userProfile = item.createdBy
        holder.tvUserName?.text = userProfile?.userDisplayName.toString()
        holder.ivAvatar?.let { ViewUtil.loadAvatarImage(userProfile?.profileImg, userProfile?.symbolName.toString(), it, context, holder.progressBarAvatar) }
        holder.tvTitle?.text = item.title
        val date = item.created
        holder.tvDate?.text = TimeUtil.getDateFromLists(date)
        // Empty content hides the description entirely so the row collapses instead of leaving a
        // blank gap.
        holder.tvDescription?.let {
            if (item.content.isNotEmpty()) {
                it.visible()
                it.displayExpandableText(item.content)
            } else {
                it.gone()
            }
        }
        // The description gets its own listener so a tap on it opens the item like a tap on the
        // row.
        holder.tvDescription?.setOnClickListener {
            // The position is read when the click happens, not captured at bind time, so it
            // follows the row if items shift.
            itemClickListener?.onClick(holder.adapterPosition)
        }
        holder.itemView.setOnClickListener {
            itemClickListener?.onClick(holder.adapterPosition)
        }
        // Invisible rather than gone keeps the count's space reserved, so row layout stays the
        // same with or without unread items.
        holder.tvAmount?.let {
            if (item.countUnreadNotifications > 0) {
                it.text = item.countUnreadNotifications.toString()
                it.visible()
            } else {
                it.invisible()
            }
        }
        // Type codes match the picker: 1 is normal, 2 is an incident; only these two set a status.
        holder.tvStatus?.apply {
            when(item.type){
                1 -> {
                    setText(R.string.home_normal)
                    textColor(android.R.color.holo_green_dark)
                }
                2 ->{
                    setText(R.string.incident)
                    textColor(android.R.color.holo_red_dark)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
