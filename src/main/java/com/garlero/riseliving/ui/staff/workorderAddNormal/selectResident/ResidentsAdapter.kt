/*
 * Displays a list of resident contacts in a RecyclerView, where each entry flagged showLoading
 * becomes a progress-loader row and every other entry becomes a name row. getItemViewType picks
 * the row kind from the entry, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills name rows through ViewHolder.bindItem. The optional activity only decides
 * which layout name rows are inflated from.
 */
package com.garlero.riseliving.ui.staff.workorderAddNormal.selectResident

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.UserContact

import timber.log.Timber

class ResidentsAdapter(var data: List<UserContact>, private val activity: Activity? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Distinct codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder to pick the row kind.
     */
    private val viewTypeListItem = 1
    private val viewTypeLoader = 2

    override fun getItemViewType(position: Int): Int {
        // Position must lie within data, since the entry is read directly to decide the row kind.
        return if (data[position].showLoading) {
            viewTypeLoader
        } else {
            viewTypeListItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeListItem) {
            // With an activity the item_resident layout is used, otherwise package_resident_item.
            ViewHolder(parent.inflate(if (activity != null) R.layout.item_resident else R.layout.package_resident_item, false))

        } else {
            ViewHolderLoaderItem(parent.inflate(R.layout.item_progress_loader, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        val viewType = getItemViewType(position)
        if (viewType == viewTypeListItem) {
            (holder as ViewHolder).bindItem(item)
        } else if (viewType == viewTypeLoader) {
            val viewHolder = holder as ViewHolderLoaderItem
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * as? leaves these null when the inflated layout lacks the id, and bindItem uses safe
         * calls so a missing view is just not updated.
         */
        val tvUserName = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvUserName) as? TextView
        val ivDone = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivDone) as? ImageView

        /**
         * Without an activity, as onBindViewHolder calls it, the text is unit number then name,
         * for example "12B - Ann"; a null unit renders as "null - Ann".
         */
        fun bindItem(item: UserContact, activity: Activity? = null) {
            val userName = if (activity != null) {
                if (activity is SelectResidentAtUnitActivity) {
                    Timber.d("onBindViewHolder  \"${item.unit?.unitNumber} - ${item.userDisplayName}\"")
                    "${item.unit?.unitNumber} - ${item.userDisplayName}"
                } else {
                     item.userDisplayName
                }
            } else {
                "${item.unit?.unitNumber} - ${item.userDisplayName}"
            }
            tvUserName?.text = userName
            // Selected entries show the checkmark and all others have it made invisible, so a
            // recycled row never keeps a previous entry's mark.
            if (item.isSelected) {
                ivDone?.visible()
            } else {
                ivDone?.invisible()
            }
        }
    }

    class ViewHolderLoaderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pbLoader = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.pbLoader) as? ProgressBar
    }

}
