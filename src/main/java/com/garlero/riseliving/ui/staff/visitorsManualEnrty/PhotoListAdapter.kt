/*
 * Binds image Uris to item_photo rows, loading each with Glide, and reports taps on the photo or
 * its delete icon to one listener by position. The owner swaps the whole list through
 * updatePhotoList and does any removal itself. type only decides whether the last row's delete
 * icon is shown.
 */
package com.garlero.riseliving.ui.staff.visitorsManualEnrty

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible

/**
 * Strip of picked photos with a delete button on each. For "PACKAGE" the last entry is the "add
 * photo" tile, which has no delete button.
 */
class PhotoListAdapter(
    private var data: ArrayList<Uri>,
    val context: Context,
    private val type: String = "OTHER"
) : RecyclerView.Adapter<PhotoListAdapter.ViewHolder>() {

    interface PhotoListListener {
        fun onImageClick(position: Int)
        fun onBtnDelete(position: Int)
    }

    /**
     * Optional; with none set, taps do nothing.
     */
    private var listener: PhotoListListener? = null

    fun setListener(listener: PhotoListListener) {
        this.listener = listener
    }

    fun updatePhotoList(list: ArrayList<Uri>) {
        // The list is kept by reference, so later changes made by the caller need a notify of
        // their own.
        data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_photo, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Glide binds to the context passed in, not the row's view.
        Glide.with(context).load(data[position]).centerCrop().into(holder.ivPhoto)
        // Only for "PACKAGE": with 3 Uris, row 2 hides its delete icon and rows 0 and 1 show it.
        // Both branches set the icon because rows are recycled, so a reused row has to be reset.
        if (type == "PACKAGE" && position == data.size - 1) holder.ivDelete.gone() else holder.ivDelete.visible()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPhoto: ImageView = itemView.findViewById(R.id.ivPhoto)
        val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)

        /**
         * The position is read at click time rather than bind time, so it stays correct after
         * inserts or removals. NO_POSITION means the row is leaving, and the tap is ignored.
         */
        init {
            ivPhoto.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) listener?.onImageClick(adapterPosition)
            }
            ivDelete.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) listener?.onBtnDelete(adapterPosition)
            }
        }
    }
}
