/*
 * Shows a list of ChatSeller records as RecyclerView rows built from the item_chat_seller layout,
 * filling in each row's message, sender name, formatted time and avatar. The view holder looks up
 * every child view once, when the row is created, using safe casts. A view that is missing or of
 * another type leaves its field null, and onBindViewHolder skips that field. Because data is a
 * var, a caller that replaces it must notify the adapter before the list redraws.
 */
package com.garlero.riseliving.ui.resident.helper.coments

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.views.ExpandCollapseTextView

class ChatSellerAdapter(
    var data: List<ChatSeller>,
    val context: Context
) : RecyclerView.Adapter<ChatSellerAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The as? cast yields null instead of throwing when the id is absent or the view has
         * another type, which is why every use below goes through ?.
         */
        val tvComment: ExpandCollapseTextView? = itemView.findViewById<View>(R.id.tvComment) as? ExpandCollapseTextView

        val tvUserName: TextView? = itemView.findViewById<View>(R.id.tvUserName) as? TextView

        val tvTime: TextView? = itemView.findViewById<View>(R.id.tvTime) as? TextView

        val ivAvatar: CircularImageView? = itemView.findViewById<View>(R.id.ivAvatar) as? CircularImageView

        val layout: ConstraintLayout? = itemView.findViewById<View>(R.id.layout) as? ConstraintLayout

        val progressBarAvatar: ProgressBar? = itemView.findViewById<View>(R.id.progressBarAvatar) as? ProgressBar
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.inflate(R.layout.item_chat_seller, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val chatSellerData = data[position]
        // The match is exact: a message of exactly one space shows the localized image label,
        // while any other text, including an empty string, goes to the expandable text view.
        when (chatSellerData.message) {
            // A single space stands for an image-only message
            " " -> {
                holder.tvComment?.text = context.resources.getString(R.string.image)
            }
            else -> {
                holder.tvComment?.displayExpandableText(chatSellerData.message)
            }
        }
        holder.tvUserName?.text = chatSellerData.username
        holder.tvTime?.text = TimeUtil.getDateFromLists(chatSellerData.time)

        // The avatar loads only when the row has an avatar view; the progress bar is passed on
        // even when it is null.
        holder.ivAvatar?.let { imageView ->
            ViewUtil.loadAvatarImage(chatSellerData.avatar, chatSellerData.symbolsName, imageView, context, holder.progressBarAvatar)
        }
    }
}
