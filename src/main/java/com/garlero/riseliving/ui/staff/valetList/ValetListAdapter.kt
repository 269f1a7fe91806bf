package com.garlero.riseliving.ui.staff.valetList

import android.content.Context
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.NotificationsStaffItem
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil

class ValetListAdapter(
    val data: List<NotificationsStaffItem>,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val curItem = data[position]
        val itemViewHolder = viewHolder as ViewHolder

        itemViewHolder.tvUsername?.text = curItem.usersId?.userDisplayName.toString()

        itemViewHolder.ivAvatar?.let {
            ViewUtil.loadAvatarImage(
                curItem.usersId?.profile_img,
                curItem.usersId?.symbolName.toString(),
                it,
                context,
                itemViewHolder.progressBarAvatar
            )
        }

       itemViewHolder.tvUnit?.text = curItem.unitsId?.unitNumber

        curItem.created?.let {
            itemViewHolder.tvDate?.text = TimeUtil.getDateFromLists(it)
        }

        // Fall back to the plain message when there is no staff message
        itemViewHolder.tvDescription?.text =
            if (curItem.staffMessage.isNullOrEmpty()) curItem.message else curItem.staffMessage
        itemViewHolder.tvDescription?.let { Linkify.addLinks(it, Linkify.ALL) }


        if (curItem.countUnreadNotifications > 0) {
            itemViewHolder.tvAmount?.text = "${curItem.countUnreadNotifications}"
            itemViewHolder.tvAmount?.visible()
        } else {
            itemViewHolder.tvAmount?.invisible()
        }

        when {
            !curItem.cancelledBy.isNullOrEmpty() -> {
                itemViewHolder.tvStatus?.text =
                    context.resources.getString(R.string.valet_request_canceled)
                itemViewHolder.tvStatus?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.redTheme
                    )
                )
            }

            curItem.isSigned == true -> {
                itemViewHolder.tvStatus?.text =
                    context.resources.getString(R.string.common_picked)
                itemViewHolder.tvStatus?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.greenTheme
                    )
                )
            }

            curItem.isSigned == false -> {
                itemViewHolder.tvStatus?.text =
                    context.resources.getString(R.string.valet_status_awaiting_pickup)
                itemViewHolder.tvStatus?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.yellowTheme
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent.inflate(
                R.layout.item_valet,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAmount: TextView? = itemView.findViewById<View>(R.id.tvAmount) as? TextView
        val tvUsername: TextView? = itemView.findViewById<View>(R.id.tvUserName) as? TextView
        val tvUnit: TextView? = itemView.findViewById<View>(R.id.tvUnit) as? TextView
        val tvDate: TextView? = itemView.findViewById<View>(R.id.tvDate) as? TextView
        val tvDescription: TextView? = itemView.findViewById<View>(R.id.tvDescription) as? TextView
        val ivAvatar: CircularImageView? = itemView.findViewById<View>(R.id.ivAvatar) as? CircularImageView
        val progressBarAvatar: ProgressBar? = itemView.findViewById<View>(R.id.progressBarAvatar) as? ProgressBar
        val tvStatus: TextView? = itemView.findViewById<View>(R.id.tvStatus) as? TextView
    }
}
