/*
 * Shows each bitmap of the given list as an image row in a RecyclerView; tapping a row opens that
 * bitmap in a large photo view through the passed fragment manager.
 */
package com.garlero.riseliving.ui.staff.visitorsManualEnrty.sendVisitor

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.utils.ViewUtil

class ImageAdapter(val data: List<Bitmap>, val fragmentManager: FragmentManager) : RecyclerView.Adapter<ImageAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_image_visitor, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        // Both calls are skipped when the cast in ViewHolder gives null, so such a row shows
        // nothing and cannot be tapped.
        holder.ivImage?.setImageBitmap(item)

        // The listener is set on every bind, so a recycled holder opens the bitmap of its current
        // position.
        holder.ivImage?.setOnClickListener {
            ViewUtil.showBigPhotoFragment(item, "",fragmentManager )
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivImage) as? ImageView
    }
}
