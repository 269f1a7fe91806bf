/*
 * Binds Guest records to item_visitor rows. The list is held by reference, so the owner fills or
 * filters it in place and then notifies the adapter. Every view lookup is nullable, so a row
 * layout that lacks one of the ids simply skips that field.
 */
package com.garlero.riseliving.ui.staff.visitorsPreauthorizedList

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.resident.visitors.Guest
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil

/**
 * Pre-authorised visitor passes: guest, unit, validity and who added the pass.
 */
class PreauthorizedGuestAdapter(private val data: List<Guest>) : RecyclerView.Adapter<PreauthorizedGuestAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_visitor, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val guest = data[position]
        holder.tvUserName?.text = guest.userDisplayName
        holder.tvUnit?.text = guest.getUnitNumber()
        // A guest with no start date gets an empty string, which also clears text left behind by a
        // recycled row.
        holder.tvDate?.text = guest.getPassValidStartDate()?.let { TimeUtil.getDateFromLists(it) } ?: ""
        holder.tvDescription?.text = guest.getAddedByUserDisplayName()
        // A null profile image is passed as an empty string, along with symbolName and the row's
        // progress bar.
        ViewUtil.loadAvatarImage(guest.profileImg ?: "", guest.symbolName, holder.ivAvatar, holder.itemView.context, holder.progressBarAvatar)
    }

    /**
     * Views are looked up once per holder rather than on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvUserName: TextView? = itemView.findViewById(R.id.tvUserName)
        val tvUnit: TextView? = itemView.findViewById(R.id.tvUnit)
        val tvDate: TextView? = itemView.findViewById(R.id.tvDate)
        val tvDescription: TextView? = itemView.findViewById(R.id.tvDescription)
        val ivAvatar: CircularImageView? = itemView.findViewById(R.id.ivAvatar)
        val progressBarAvatar: ProgressBar? = itemView.findViewById(R.id.progressBarAvatar)
    }
}
