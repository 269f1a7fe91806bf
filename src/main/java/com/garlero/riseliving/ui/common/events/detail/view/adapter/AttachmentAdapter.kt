/*
 * Binds a list of Document attachments to rows that each show a single title, so the user can open
 * one from an event's detail view. RecyclerView calls onCreateViewHolder to inflate each row, then
 * onBindViewHolder to fill in the title and attach the click handler. A click is forwarded to the
 * supplied OnRecyclerItemClickListener as a row position, and the caller maps that position back
 * into data.
 */
package com.garlero.riseliving.ui.common.events.detail.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.newsfeed.Document
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener

class AttachmentAdapter(
    val context: Context?,
    val data: ArrayList<Document>,
    var clickListener: OnRecyclerItemClickListener,
) : RecyclerView.Adapter<AttachmentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.list_item_attachment, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData: Document = data[position]

        // A pdfTitle that is null or "" falls back to the localized event_view_pdf string. If
        // context is null, the text is set to null.
        holder.tvAttachmentTitle?.text =
            itemData.pdfTitle.takeIf { !it.isNullOrEmpty() } ?: context?.resources?.getString(
                R.string.event_view_pdf
            )

        holder.itemView.setOnClickListener {
            // Reads adapterPosition when the click happens, not the bound position. That keeps the
            // index correct if rows shift after binding.
            clickListener.onItemClick(holder.adapterPosition)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAttachmentTitle: TextView? = itemView.findViewById<View>(R.id.tvAttachmentTitle) as? TextView
    }
}
