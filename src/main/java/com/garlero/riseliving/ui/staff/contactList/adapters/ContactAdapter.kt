/*
 * Shows a list of UserContact entries in a RecyclerView: entries with showLoading set become
 * progress-loader rows and all others become contact rows. onCreateViewHolder picks the layout
 * from getItemViewType. onBindViewHolder passes each contact row to ViewHolder.bindItem together
 * with the full list, the userType and the sort mode. bindItem formats the name for the user type,
 * loads the avatar and decides whether the row starts a new group by comparing it with the row
 * before it. Because rows depend on their neighbours, the list and the sort mode are replaced
 * together through updateContactList.
 */
package com.garlero.riseliving.ui.staff.contactList.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.ViewUtil

import java.util.Locale

/**
 * userType decides how rows are labelled: 4 binds resident rows with unit numbers and 3 binds
 * staff rows with role titles. isSortByName switches the group headers between first-name initials
 * and unit numbers.
 */
class ContactAdapter(
    var data: List<UserContact>,
    val context: Context?,
    val activity: Activity,
    val userType: Int,
    var isSortByName: Boolean = true
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val viewTypeListItem = 1
    private val viewTypeLoader = 2

    override fun getItemViewType(position: Int): Int {
        val messageItem: UserContact = data[position]
        return if (messageItem.showLoading) viewTypeLoader else viewTypeListItem
    }

    fun updateContactList(data: List<UserContact>, isSortByName: Boolean = true) {
        this.data = data
        this.isSortByName = isSortByName
        // Refreshes every row, not only the changed ones, because a row's header depends on the
        // row before it and the sort mode affects all rows.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeListItem) {
            val itemView = parent.inflate(R.layout.item_contact_list, false)
            ViewHolder(itemView)
        } else {
            val itemView = parent.inflate(R.layout.item_progress_loader, false)
            ViewHolderLoaderItem(itemView)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item: UserContact = data[position]

        // The type is recomputed from the same position, so the cast below matches the holder that
        // onCreateViewHolder created for that position.
        val rowViewType = getItemViewType(position)

        if (rowViewType == viewTypeListItem) {
            (viewHolder as ViewHolder).bindItem(position, userType, item, isSortByName, data)
        } else if (rowViewType == viewTypeLoader) {
            val loaderItem = viewHolder as ViewHolderLoaderItem
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up with a safe cast, so a layout without that id gives null and
         * bindItem skips the view through its ?. calls.
         */
        val tvUserName: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvUserName) as? TextView
        val tvUnitNumber: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvUnitNumber) as? TextView
        val tvLetter: TextView? = itemView.findViewById<View>(R.id.tvLetter) as? TextView
        val divider: View? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.divider)
        val ivDone: ImageView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivDone) as? ImageView
        val ivAvatar: CircularImageView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivAvatar) as? CircularImageView
        val progressBarAvatar: ProgressBar? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.progressBarAvatar) as? ProgressBar

        @SuppressLint("SetTextI18n")
        fun bindItem(
            position: Int,
            userType: Int,
            item: UserContact,
            isSortByName: Boolean,
            data: List<UserContact>
        ) {
            when (userType) {
                // Residents
                4 -> {
                    tvUserName?.text = item.userDisplayName.toString()
                    // Cleared first because holders are recycled; without this, a resident with no
                    // unit would show the previous row's unit number.
                    tvUnitNumber?.text = ""
                    item.unit.let {
                        it?.unitNumber?.let { unitNumber ->
                            tvUnitNumber?.visible()
                            tvUnitNumber?.text = unitNumber
                        }
                    }
                    // With a role title the role is appended in parentheses, for example display
                    // name "A B" with title "Owner" gives "A B (Owner)".
                    item.residentRole?.let {
                        it.title?.let { title ->
                            tvUserName?.text = "${item.userDisplayName} " + "($title)"
                        }
                    }
                }
                // Staff
                3 -> {
                    // Staff rows hide the unit line and get a minimum height of dimen_40dp to fill
                    // the row.
                    tvUnitNumber?.gone()
                    tvUserName?.minHeight =
                        itemView.context.resources.getDimension(R.dimen.dimen_40dp).toInt()
                    tvUserName?.text = item.userDisplayName
                    item.staffRole?.let {
                        it.title?.let { staffRole ->
                            tvUserName?.text = "${item.userDisplayName} " + "($staffRole)"
                        }
                    }
                }
            }
            // Both are hidden first and shown again below only when this row starts a new group,
            // so recycled rows don't keep a stale header.
            tvLetter?.gone()
            divider?.gone()
            itemView.context?.let {
                ViewUtil.loadAvatarImage(
                    item.profileImg,
                    item.symbolName,
                    ivAvatar,
                    it,
                    progressBarAvatar
                )
            }
            // Groups by first-name initial. The first row always shows its letter, without a
            // divider. A later row shows the letter and the divider only when its uppercased
            // initial differs from the previous row's: "adam" then "Alice" stay under "A", while
            // "Ben" next starts "B".
            if (isSortByName) {
                if (position == 0) {
                    tvLetter?.visible()
                } else {
                    val preD = data[position - 1].firstname?.take(1)?.uppercase(Locale.getDefault())
                    val currD = data[position].firstname?.take(1)?.uppercase(Locale.getDefault())
                    if (preD != currD) {
                        tvLetter?.visible()
                        divider?.visible()
                    }
                }
                // A null firstname makes the compared value null, so two neighbours with no first
                // name share a group.
                tvLetter?.text =
                    item.firstname?.take(
                        1
                    )?.uppercase(Locale.getDefault())
            } else {
                // Unit mode applies the same rule to the whole uppercased unit number, so each
                // unit, for example "12a" shown as "12A", gets one header above its first contact.
                if (position == 0) {
                    tvLetter?.visible()
                } else {
                    val preD = data[position - 1].unit?.unitNumber?.uppercase(Locale.getDefault())
                    val currD = data[position].unit?.unitNumber?.uppercase(Locale.getDefault())
                    if (preD != currD) {
                        tvLetter?.visible()
                        divider?.visible()
                    }
                }
                tvLetter?.text = item.unit?.unitNumber?.uppercase(Locale.getDefault())
            }
        }

    }

    /**
     * Holder for loader rows; it only looks up the progress bar.
     */
    class ViewHolderLoaderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pbLoader: ProgressBar? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.pbLoader) as? ProgressBar
    }
}
