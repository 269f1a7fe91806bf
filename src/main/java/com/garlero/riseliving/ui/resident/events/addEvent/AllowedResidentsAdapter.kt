/*
 * RecyclerView adapter that shows the contacts list from AllowedResidentsActivity. It draws a
 * progress row for any item with showLoading set and a name row with avatar and check mark for the
 * others. getItemViewType picks the type from the item, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills only the name rows. The adapter reads the list it was given
 * directly, so the caller changes that list and then calls notifyDataSetChanged.
 */
package com.garlero.riseliving.ui.resident.events.addEvent

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.visible

class AllowedResidentsAdapter(val data: List<UserContact>, val context: Context)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val viewTypeListItem = 0x1
    private val viewTypeLoader = 0x2

    /**
     * The type comes from the item itself, so the loader row can sit at any position, usually the
     * end.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position].showLoading) {
            viewTypeLoader
        } else {
            viewTypeListItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeListItem) {
            ViewHolder(parent.inflate(R.layout.item_allowed_resident, false))
        } else {
            ViewHolderLoaderItem(parent.inflate(R.layout.item_progress_loader, false))
        }
    }

    /**
     * The type is recomputed here to choose the cast; loader rows carry no data, so nothing is
     * bound for them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        val viewType = getItemViewType(position)
        if (viewType == viewTypeListItem) {
            val viewHolder = holder as ViewHolder
            viewHolder.bindItem(item)
        } else if (viewType == viewTypeLoader) {
            val viewHolder = holder as ViewHolderLoaderItem
        }
    }

    override fun getItemCount() = data.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are found once per holder. The nullable casts mean a missing or differently typed
         * view is skipped rather than crashing the bind.
         */
        val tvUserName : TextView? = itemView.findViewById<View>(R.id.tvUserName) as? TextView
        val ivDone : ImageView? = itemView.findViewById<View>(R.id.ivDone) as? ImageView
        val ivAvatar : CircularImageView? = itemView.findViewById<View>(R.id.ivAvatar) as? CircularImageView
        val progressBarAvatar : ProgressBar? = itemView.findViewById<View>(R.id.progressBarAvatar) as? ProgressBar

        fun bindItem(item: UserContact) {
            tvUserName?.text = item.userDisplayName
            // The check mark reflects the row's isSelected flag, which the activity flips on each
            // tap.
            if (item.isSelected) {
                ivDone?.visible()
            } else {
                ivDone?.invisible()
            }

            // Avatar loading is handed off with the profile image, the symbol name and the
            // progress bar shown while it loads.
            ViewUtil.loadAvatarImage(item.profileImg, item.symbolName, ivAvatar, itemView.context, progressBarAvatar)
        }
    }

    class ViewHolderLoaderItem(itemView: View): RecyclerView.ViewHolder(itemView) {
        val pbLoader : ProgressBar? = itemView.findViewById<View>(R.id.pbLoader) as? ProgressBar
    }
}
