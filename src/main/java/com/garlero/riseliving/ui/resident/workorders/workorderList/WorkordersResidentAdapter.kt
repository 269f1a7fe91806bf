package com.garlero.riseliving.ui.resident.workorders.workorderList

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.handleUrlClicks
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.NotificationsResidentItem
import com.garlero.riseliving.models.common.UsersId
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.visible

class WorkordersResidentAdapter(
    val context: Context,
    var data: List<NotificationsResidentItem>,
    val dbHelper: DBHelper
) : RecyclerView.Adapter<WorkordersResidentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_workorder_resident, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data: NotificationsResidentItem = this.data[position]
        val usersId: UsersId? = data.usersId
        // toString on a null user or name gives the text "null", which is then shown in two
        // places.
        val usersName: String = usersId?.userDisplayName.toString()

        holder.tvUserName?.text = usersName
        holder.tvDate?.text = data.created?.let {TimeUtil.getDateFromLists(it)}
        holder.tvDescription?.text = data.message
        holder.tvCreatedBy?.text = usersName

        // Linkify runs after the text is set, since it scans the current text for links;
        // handleUrlClicks then takes over link taps with an empty handler.
        holder.tvDescription?.let { Linkify.addLinks(it, Linkify.ALL) }
        holder.tvDescription?.handleUrlClicks { }

        val problem = data.problem
        // A null problem leaves the problem views as the recycled holder had them; only a non-null
        // value decides visibility.
        if (problem != null)
            if (problem.isEmpty()) {
                holder.tvProblem?.gone()
                holder.tvProblemLabel?.gone()
            } else {
                holder.tvProblem?.visible()
                holder.tvProblemLabel?.visible()
                holder.tvProblem?.text = problem
            }

        // Status 0 is rewritten to 1 with approval status 0 when the property setting disables
        // work order approval, so such items show as pending, not awaiting approval.
        val status: Int? = data.workOrderStatus
        if (status == 0) {
            val validateSettingPropertyData = dbHelper.getValidateSettingPropertyData()
            if (validateSettingPropertyData?.approveWorkorderEnable == false) {
                // This mutates the shared list item, so later binds of the same item skip this
                // branch and see status 1.
                data.workOrderStatus = 1
                data.approvalStatus = 0
                holder.tvPending?.gone()
            }
        }

        // Status values 0 to 4 map to awaiting approval, pending, in progress, closed and
        // completed; any other value leaves tvStatus with whatever a recycled holder last showed.
        when (data.workOrderStatus) {
            0 -> {
                holder.tvStatus?.gone()
                holder.tvPending?.visible()
                holder.layout?.background = ColorDrawable(ContextCompat.getColor(context, R.color.dividerListsGrey))
            }
            1 -> {
                holder.tvStatus?.text = context.resources.getString(R.string.pending)
                holder.tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.yellow))
            }
            2 -> {
                holder.tvStatus?.text = context.resources.getString(R.string.common_in_progress)
                holder.tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.yellow))
            }
            3 -> {
                holder.tvStatus?.text = context.resources.getString(R.string.closed)
                holder.tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.green))
            }
            4 -> {
                holder.tvStatus?.text = context.resources.getString(R.string.completed)
                holder.tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.greenTheme))
            }
        }

        // Runs after the status block so approval state overrides its visibility; approval 1 hides
        // the status in favour of the pending label, 2 and 3 restore it. Other values, including 0
        // set above, leave visibility as the status block left it.
        when(data.approvalStatus) {
            1 -> {
                holder.tvStatus?.gone()
                holder.tvPending?.visible()
                holder.layout?.background = ColorDrawable(ContextCompat.getColor(context, R.color.dividerListsGrey))
            }
            2 -> {
                holder.tvStatus?.visible()
                holder.tvPending?.gone()
                holder.layout?.background = ColorDrawable(ContextCompat.getColor(context, R.color.themeBackgroundColor))
            }
            3 -> {
                holder.tvStatus?.visible()
                holder.tvPending?.gone()
                holder.layout?.background = ColorDrawable(ContextCompat.getColor(context, R.color.themeBackgroundColor))
            }
        }

        holder.ivAvatar?.let {
            ViewUtil.loadAvatarImage(
                url = data.usersId?.profile_img,
                symbolsName = data.usersId?.symbolName,
                ivAvatar = it,
                context = context,
                progressBar = holder.progressBarAvatar
            )
        }

        // The unread badge shows only for a positive count; zero or negative hides it.
        if (data.countUnreadNotifications > 0) {
            holder.tvAmount?.text = data.countUnreadNotifications.toString()
            holder.tvAmount?.visible()
        } else {
            holder.tvAmount?.gone()
        }

        holder.tvUnit?.gone()
    }

    override fun getItemCount(): Int {
        return data.size
    }


    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up once per holder and cast with as?, so a missing or differently typed
         * view becomes null and every use is null-safe.
         */
        var ivAvatar: CircularImageView? = itemView.findViewById<View>(R.id.ivAvatar) as? CircularImageView
        var tvUserName: TextView? = itemView.findViewById<View>(R.id.tvUserName) as? TextView
        var tvStatus: TextView? = itemView.findViewById<View>(R.id.tvStatus) as? TextView
        var tvDate: TextView? = itemView.findViewById<View>(R.id.tvDate) as? TextView
        var tvDescription: TextView? = itemView.findViewById<View>(R.id.tvDescription) as? TextView
        var tvDescriptionLabel: TextView? = itemView.findViewById<View>(R.id.tvDescriptionLabel) as? TextView
        var tvUnit: TextView? = itemView.findViewById<View>(R.id.tvUnit) as? TextView
        var tvAmount: TextView? = itemView.findViewById<View>(R.id.tvAmount) as? TextView
        var tvAmountDue: TextView? = itemView.findViewById<View>(R.id.tvAmountDue) as? TextView
        var tvProblem: TextView? = itemView.findViewById<View>(R.id.tvProblem) as? TextView
        var tvProblemLabel: TextView? = itemView.findViewById<View>(R.id.tvProblemLabel) as? TextView
        var tvCreatedBy: TextView? = itemView.findViewById<View>(R.id.tvCreatedBy) as? TextView
        var tvCreatedByLabel: TextView? = itemView.findViewById<View>(R.id.tvCreatedByLabel) as? TextView

        var progressBarAvatar: ProgressBar? = itemView.findViewById<View>(R.id.progressBarAvatar) as? ProgressBar
        var layout: ConstraintLayout? = itemView.findViewById<View>(R.id.layout) as? ConstraintLayout

        var tvPending: TextView? = itemView.findViewById<View>(R.id.tvPending) as? TextView

        /**
         * Label texts do not depend on the item, so they are set once here instead of on every
         * bind.
         */
        init {
            tvDescriptionLabel?.text = Utils.getStringLabelWithColon(itemView.context, R.string.common_message)
            tvProblemLabel?.text = Utils.getStringLabelWithColon(itemView.context, R.string.problem)
            tvCreatedByLabel?.text = Utils.getStringLabelWithColon(itemView.context, R.string.common_created_by)
        }
    }
}
