package com.garlero.riseliving.ui.staff.visitorsList

import android.content.Context
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.NotificationsStaffItem
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil

class VisitorListAdapter (
    val data: List<NotificationsStaffItem> ,
    val context: Context
) : RecyclerView.Adapter<VisitorListAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvUserName : TextView? = itemView.findViewById<View>(R.id.tvUserName) as? TextView
        val tvUnit : TextView? = itemView.findViewById<View>(R.id.tvUnit) as? TextView
        val tvDate : TextView? = itemView.findViewById<View>(R.id.tvDate) as? TextView
        val tvDescription: TextView? = itemView.findViewById<View>(R.id.tvDescription) as? TextView
        val tvAmount: TextView? = itemView.findViewById<View>(R.id.tvAmount) as? TextView
        val ivAvatar : CircularImageView? = itemView.findViewById<View>(R.id.ivAvatar) as? CircularImageView
        val progressBarAvatar : ProgressBar? = itemView.findViewById<View>(R.id.progressBarAvatar) as? ProgressBar
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent.inflate(
                R.layout.item_visitor,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val curItem = data[position]

        holder.tvUserName?.text = curItem.usersId?.userDisplayName.toString()

        holder.tvDescription?.text = curItem.message
        holder.tvDescription?.let { Linkify.addLinks(it, Linkify.ALL)}

        curItem.created?.let {
            holder.tvDate?.text = TimeUtil.getDateFromLists(it)
        }

        holder.tvUnit?.text = curItem.unitsId?.unitNumber

        ViewUtil.loadAvatarImage(
            curItem.usersId?.profile_img,
           curItem.usersId?.symbolName.toString(),
            holder.ivAvatar,
            context,
            holder.progressBarAvatar
        )

        if (curItem.countUnreadNotifications > 0) {
            holder.tvAmount?.text = "${curItem.countUnreadNotifications}"
            holder.tvAmount?.visible()
        } else {
            holder.tvAmount?.invisible()
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
