/*
 * Shows a list of UserContact entries, swapping in a progress-loader row for any entry flagged
 * showLoading. Each normal row gets its name, an avatar loaded by ViewUtil, a selection tick and a
 * first-letter header. The header appears only when the first name's initial differs from the
 * previous entry's. It therefore relies on data being sorted by first name.
 */
package com.garlero.riseliving.ui.resident.messages.participants.participant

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
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.visible

class ParticipantAdapter(
    var data: List<UserContact>,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row types returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val viewTypeListItem = 1
    private val viewTypeLoader = 2

    override fun getItemViewType(position: Int): Int {
        return when {
            data[position].showLoading -> viewTypeLoader
            else -> viewTypeListItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {

            (viewTypeListItem) -> {
                val view = parent.inflate(R.layout.item_participants_list, false)
                return ViewHolder(view)
            }
            (viewTypeLoader) -> {
                val view = parent.inflate(R.layout.item_progress_loader, false)
                return ViewHolderLoaderItem(view)
            }
        }
        // Any unknown view type also falls back to a loader row.
        return parent.inflate(R.layout.item_progress_loader, false).let { ViewHolderLoaderItem(it) }
    }

    override fun getItemCount() = data.size

    /**
     * Loader rows have nothing to bind.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        when (getItemViewType(position)) {
            viewTypeListItem -> (viewHolder as ViewHolder).bindItem(
                position,
                item,
                data
            )
        }

    }

    /**
     * Views are looked up with safe casts, so a missing or mistyped view yields null and is
     * skipped by the ?. calls in bindItem.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvUserName = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvUserName) as? TextView
        val tvLetter = itemView.findViewById<View>(R.id.tvLetter) as? TextView
        val ivDone = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivDone) as? ImageView
        val ivAvatar = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivAvatar) as? CircularImageView
        val progressBarAvatar = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.progressBarAvatar) as? ProgressBar

        fun bindItem(position: Int, item: UserContact, data: List<UserContact>) {
            // Hidden first because holders are recycled and may still show a previous row's
            // header.
            tvLetter?.gone()
            tvUserName?.text = item.userDisplayName
            val profileImage = item.profileImg
            val symbolsName = item.symbolName
            val ivChatAvatar = ivAvatar
            val context = itemView.context
            ViewUtil.loadAvatarImage(
                profileImage,
                symbolsName,
                ivChatAvatar,
                context,
                progressBarAvatar
            )
            // Example: first names "Anna", "alex", "Ben" show header "A" at 0, none at 1 (the
            // ignore-case match is equal), and "B" at 2. Two null first names count as equal, so
            // no header is shown.
            if (position == 0) {
                tvLetter?.visible()
            } else {
                val lastItemLetter = data[position - 1].firstname?.take(1)
                val firstLetter = data[position].firstname?.take(1)
                if (!lastItemLetter.equals(firstLetter, true)) {
                    tvLetter?.visible()
                }
            }
            tvLetter?.text = item.firstname?.take(1)?.toUpperCase(LocaleHelper.getAppLocale())
            // Both branches are set so a recycled holder never keeps a stale tick.
            if (item.isSelected) {
                ivDone?.visible()
            } else {
                ivDone?.gone()
            }
        }

    }

    class ViewHolderLoaderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pbLoader = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.pbLoader) as? ProgressBar
    }
}
