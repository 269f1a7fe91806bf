/*
 * Shows an inline image carousel in a RecyclerView, sizing each image to the screen width and the
 * page height given by the caller. It uses the plain AppCompatImageView from the shared item
 * layout, which the full-screen adapters hide. If a load yields no image, ImageLoader receives the
 * no_image drawable as a fallback. Taps on an item are reported to the click listener with the
 * item's position.
 */
package com.garlero.riseliving.ui.common.carousel.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.getScreenWidth
import com.garlero.riseliving.inflate
import com.garlero.riseliving.ui.common.carousel.model.CarouselImage
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil

import java.util.ArrayList

class ImageCarouselAdapter(
    var context: Context?,
    private val pageHeight: Int,
    var dataList: ArrayList<CarouselImage>,
    var clickListener: OnRecyclerItemClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction; stays 0 when no context is given.
     */
    private var imageWidth = 0

    init {
        context?.let {
            imageWidth = it.getScreenWidth()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.list_carousel_image_item, false))
    }

    override fun getItemCount(): Int {
        return dataList.count()
    }

    override fun onBindViewHolder(mHolder: RecyclerView.ViewHolder, position: Int) {
        val model = dataList[position]
        val holder = (mHolder as ViewHolder)

        if (context != null) {
            // Only this adapter passes a default drawable, so an inline slide that fails to load
            // can show the no_image placeholder.
            ImageLoader.loadResizedImage(
                imageView = holder.ivCarousel,
                imageUrl = BaseUtil.getBaseUrl(context!!) + model.imageUrl,
                desiredWidth = imageWidth,
                desiredHeight = pageHeight,
                defaultDrawableId = R.drawable.no_image,
                pbLoader = holder.pbLoader
            )
        }


        // A new listener replaces the old one on every bind. adapterPosition is read when the tap
        // happens, so after inserts or moves it reports the item's current position, or
        // RecyclerView.NO_POSITION (-1) if the item was removed. The clickListener property is
        // also read at tap time, so assigning a new listener takes effect without rebinding.
        mHolder.itemView.setOnClickListener {
            clickListener?.onItemClick(
                position = (mHolder as ViewHolder).adapterPosition,
            )
        }
    }


    /**
     * provide a reference to the views for each data item
     * complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivCarousel: AppCompatImageView? = null
        var pbLoader: ProgressBar? = null

        /**
         * Views are looked up once per holder rather than on every bind; either field stays null
         * if its view is missing or has another type.
         */
        init {
            itemView.findViewById<View>(R.id.ivCarousel)?.also {
                ivCarousel = it as? AppCompatImageView
            }

            itemView.findViewById<View>(com.garlero.exchangeeq.R.id.progressBar)?.also {
                pbLoader = it as? ProgressBar
            }
        }
    }
}
