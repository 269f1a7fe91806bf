/*
 * Binds work order rows for a staff list in a RecyclerView. Each row comes from one
 * NewNotificationsStaffItem in data and fills the item_workorder_resident layout. onBindViewHolder
 * sets every optional field on each bind, either filling and showing it or hiding it. This matters
 * because holders are recycled and would otherwise keep values from an earlier row. The status
 * display depends on the item's workOrderStatus and on the approval setting read from dbHelper.
 * That setting can rewrite the item's status in place.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderList

import android.annotation.SuppressLint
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
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.handleUrlClicks
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.newApi.common.NewNotificationsStaffItem
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.visible

/**
 * Holds the rows in a mutable list and reads the approval setting from dbHelper on each bind.
 * Binding can change workOrderStatus on the list's own items, so the list is not only read.
 */
class WorkordersStaffAdapter(
    val context: Context,
    var data: ArrayList<NewNotificationsStaffItem>,
    val dbHelper: DBHelper
) : RecyclerView.Adapter<WorkordersStaffAdapter.ViewHolder>() {

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = parent.inflate(R.layout.item_workorder_resident)
        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes data directly, so it must be within 0 until data.size.
        val item = data[position]
        val author = item.author
        // With a null author, tvUserName is not updated, and the avatar below still loads with
        // null image, symbol and colour.
        if (author != null) {
            holder.tvUserName?.let {
                // Calling toString() on a null display name gives the text "null" rather than an
                // empty field.
                it.text = item.author?.userDisplayName.toString()
            }
        }

        holder.tvDate?.let {
            // Converts a timestamp such as yyyy-MM-dd'T'HH:mm:ss.SSS'Z' into a short
            // weekday-month-day-year form. A null created date sets the text to null, which clears
            // any old date.
            it.text = item.created?.let { created ->
                TimeUtil.convertFormatToFormatWithTimezone(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "EEE MMM d, yyyy",
                    created
                )
            }
        }

        // Shows the message and its label together, or hides both when the message is null or
        // empty.
        if (item.message.isNullOrEmpty()) {
            holder.tvDescription?.let { it.gone() }
            holder.tvDescriptionLabel?.let { it.gone() }
        } else {
            holder.tvDescriptionLabel?.let { it.visible() }
            holder.tvDescription?.let { it.visible() }
            holder.tvDescriptionLabel?.text = Utils.getStringLabelWithColon(context, R.string.common_message)
            holder.tvDescription?.text = item.message
            holder.tvDescription?.let {
                // Turns web addresses, email addresses and phone numbers in the message into
                // clickable spans.
                Linkify.addLinks(it, Linkify.ALL)
            }

            holder.tvDescription?.let {
                it.handleUrlClicks { }
            }
        }

        holder.tvCreatedBy?.let {
            it.text = item.author?.userDisplayName.toString()
        }

        // isNullOrBlank means a name made only of spaces also hides both the assignee and its
        // label.
        if (!item.assignedToUserName.isNullOrBlank()) {
            holder.tvAssignedTo?.let {
                it.visible()
            }

            holder.tvAssignedToLabel?.let {
                it.visible()
            }

            holder.tvAssignedTo?.let {
                it.text = item.assignedToUserName
            }

            holder.tvAssignedToLabel?.let {
                it.text = Utils.getStringLabelWithColon(context, R.string.assigned_to)
            }
        } else {
            holder.tvAssignedTo?.let {
                it.gone()
            }

            holder.tvAssignedToLabel?.let {
                it.gone()
            }
        }

        // Null and empty problems hide the field and its label. A problem that holds only
        // whitespace is still shown, because only isEmpty is checked.
        if (item.problem == null) {
            holder.tvProblem?.let {
                it.gone()
            }
            holder.tvProblemLabel?.let {
                it.gone()
            }
        } else {
            item.problem?.let {
                if (it.isEmpty()) {
                    holder.tvProblem?.let {
                        it.gone()
                    }
                    holder.tvProblemLabel?.let {
                        it.gone()
                    }
                } else {
                    holder.tvProblem?.let {
                        it.visible()
                    }

                    holder.tvProblemLabel?.let {
                        it.visible()
                    }

                    holder.tvProblem?.let { problem ->
                        problem.text = it
                    }
                }
            }
        }

        // Resets the status views to their defaults before the status switch. Otherwise a recycled
        // holder from a status 0 row would keep tvPending showing and tvStatus hidden.
        holder.tvStatus?.let {
            it.visible()
        }
        holder.tvPending?.let {
            it.gone()
        }

        // Resets the background for the same reason, because status 0 paints it grey.
        holder.layout?.background =
            ColorDrawable(ContextCompat.getColor(context, R.color.themeBackgroundColor))
        // Without work order approval enabled, new work orders are shown as pending
        if (item.workOrderStatus == 0) {
            // A null settings result makes the comparison with false fail, so status 0 stays 0.
            // The rewrite to 1 is stored on the item in data, so later binds see status 1 without
            // checking the setting again.
            if (dbHelper.getValidateSettingPropertyData()?.approveWorkorderEnable == false) {
                item.workOrderStatus = 1
            }
        }

        // Status 0 shows the separate pending view on a grey background. Statuses 1 to 4 reuse
        // tvStatus with their own text and colour. Statuses 1 and 2 share yellow text.
        when (item.workOrderStatus) {
            0 -> {
                holder.tvStatus?.let {
                    it.gone()
                }
                holder.tvPending?.let {
                    it.visible()
                }
                holder.layout?.background = ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        R.color.dividerListsGrey
                    )
                )
            }

            1 -> {
                holder.tvStatus?.let {
                    it.text = context.getString(R.string.pending)
                    it.setTextColor(ContextCompat.getColor(context, R.color.yellow))
                }
            }

            2 -> {
                holder.tvStatus?.let {
                    it.text = context.getString(R.string.common_in_progress)
                    it.setTextColor(ContextCompat.getColor(context, R.color.yellow))
                }
            }

            3 -> {
                holder.tvStatus?.let {
                    it.text = context.getString(R.string.closed)
                    it.setTextColor(ContextCompat.getColor(context, R.color.green))
                }
            }

            4 -> {
                holder.tvStatus?.let {
                    it.text = context.getString(R.string.common_completed)
                    it.setTextColor(ContextCompat.getColor(context, R.color.greenTheme))
                }
            }
        }
        // Passes the author's image, symbol name and colour together with the progress bar, so
        // ViewUtil can handle loading and the fallback avatar.
        holder.ivAvatar?.let {
            ViewUtil.loadAvatarImage(
                author?.profile_img,
                author?.symbolName,
                it,
                context,
                holder.progressBarAvatar,
                author?.colour
            )
        }
        // Shows the unread count only when it is above zero. A count of 0 or less hides the badge.
        if (item.countUnreadNotifications > 0) {
            "${item.countUnreadNotifications}".also { holder.tvAmount?.text = it }
            holder.tvAmount?.let {
                it.visible()
            }
        } else {
            holder.tvAmount?.let {
                it.gone()
            }
        }
        // Rounds the amount to 2 decimal places through MathUtil and adds a fixed prefix. A null
        // amount hides the field.
        item.amountDue?.let {
            ("Amount Due: $ " + MathUtil.roundAndShowDouble(it.toDouble(), 2)).also { text ->
                holder.tvAmountDue?.text = text

            }
            holder.tvAmountDue?.let {
                it.visible()
            }
        } ?: run {
            holder.tvAmountDue?.let {
                it.gone()
            }
        }
        // Visibility depends on unitsId, but the text comes from item.unit. A row can have a
        // unitsId and a null unit, which shows an empty unit field.
        item.unitsId?.let {
            holder.tvUnit?.let { tvUnit ->
                tvUnit.text = item.unit?.unitNumber
            }

            holder.tvUnit?.let {
                it.visible()
            }
        } ?: run {
            holder.tvUnit?.let {
                it.gone()
            }
        }

        // A null isSuperStaff counts as false. Only super staff see the property, and only when
        // its name is not null or empty.
        if (App.dataManager.isSuperStaff == true) {
            // Hides the property first, so a row without a property name stays hidden even when
            // this holder earlier showed one.
            holder.tvProperty?.let {
                it.gone()
            }
            item.property?.let {
                if (!it.name.isNullOrEmpty()) {
                    holder.tvProperty?.let {
                        it.visible()
                    }
                    holder.tvProperty?.let {tvProperty ->
                        tvProperty.text = it.name
                    }
                }
            }
        } else {
            holder.tvProperty?.let {
                it.gone()
            }
        }

    }

    /**
     * Looks up each child view once per holder. The safe casts give null for a missing id or a
     * view of another type, and binding skips those views through ?.let.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: CircularImageView? = itemView.findViewById<View>(R.id.ivAvatar) as? CircularImageView
        val tvUserName: TextView? = itemView.findViewById<View>(R.id.tvUserName) as? TextView
        val tvStatus: TextView? = itemView.findViewById<View>(R.id.tvStatus) as? TextView
        val tvDate: TextView? = itemView.findViewById<View>(R.id.tvDate) as? TextView
        val tvDescription: TextView? = itemView.findViewById<View>(R.id.tvDescription) as? TextView
        val tvDescriptionLabel: TextView? = itemView.findViewById<View>(R.id.tvDescriptionLabel) as? TextView
        val tvAmount: TextView? = itemView.findViewById<View>(R.id.tvAmount) as? TextView
        val tvAmountDue: TextView? = itemView.findViewById<View>(R.id.tvAmountDue) as? TextView
        val tvUnit: TextView? = itemView.findViewById<View>(R.id.tvUnit) as? TextView
        val tvProperty: TextView? = itemView.findViewById<View>(R.id.tvProperty) as? TextView
        val tvProblem: TextView? = itemView.findViewById<View>(R.id.tvProblem) as? TextView
        val tvCreatedBy: TextView? = itemView.findViewById<View>(R.id.tvCreatedBy) as? TextView
        val tvCreatedByLabel: TextView? = itemView.findViewById<View>(R.id.tvCreatedByLabel) as? TextView
        val progressBarAvatar: ProgressBar? = itemView.findViewById<View>(R.id.progressBarAvatar) as? ProgressBar
        val tvProblemLabel: TextView? = itemView.findViewById<View>(R.id.tvProblemLabel) as? TextView
        var layout: ConstraintLayout? = itemView.findViewById<View>(R.id.layout) as? ConstraintLayout
        var tvPending: TextView? = itemView.findViewById<View>(R.id.tvPending) as? TextView
        var tvAssignedToLabel: TextView? = itemView.findViewById<View>(R.id.tvAssignedToLabel) as? TextView
        var tvAssignedTo: TextView? = itemView.findViewById<View>(R.id.tvAssignedTo) as? TextView

        /**
         * Sets the label texts once when the holder is created. The created-by label is only ever
         * set here. onBind sets the assigned-to and message labels again with the same strings.
         */
        init {
            tvAssignedToLabel?.let {
                it.text = Utils.getStringLabelWithColon(itemView.context, R.string.assigned_to)
            }

            tvDescriptionLabel?.let {
                it.text = Utils.getStringLabelWithColon(itemView.context, R.string.common_message)
            }

            tvProblemLabel?.let {
                it.text = Utils.getStringLabelWithColon(itemView.context, R.string.problem)
            }

            tvCreatedByLabel?.let {
                it.text =
                    Utils.getStringLabelWithColon(itemView.context, R.string.common_created_by)
            }
        }
    }
}
