/*
 * Shows carousel images full-screen in a RecyclerView, one image per item, each loaded at the
 * device screen's width and height. The screen size is read once when the adapter is built, and
 * only if a context is given. On each bind, the image's path is joined to the base URL and passed
 * to ImageLoader along with the holder's image view and progress bar. Each holder uses the shared
 * carousel item layout, hides its plain image view and shows the zoomable TouchImageView on a
 * black background.
 */
package com.garlero.riseliving.ui.common.carousel.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.getScreenHeight
import com.garlero.riseliving.getScreenWidth
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.common.carousel.model.CarouselImage
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.listeners.SetOnSlideListener
import com.garlero.riseliving.utils.views.TouchImageView

import java.util.ArrayList

class FullCarouselImageAdapter(
    var context: Context?,
    var dataList: ArrayList<CarouselImage>,
    private val slideListener: SetOnSlideListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Target decode size for every item; both stay 0 when the adapter was built without a context.
     */
    private var imageWidth = 0
    private var imageHeight = 0

    /**
     * Runs only at construction, so assigning a new context later does not change these sizes.
     */
    init {
        context?.let {
            imageWidth = it.getScreenWidth()
            imageHeight = it.getScreenHeight()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The slide listener given to the adapter is passed to every holder it creates.
        return ViewHolder(parent.inflate(R.layout.list_carousel_image_item, false), slideListener)
    }

    override fun getItemCount(): Int {
        return dataList.count()
    }

    override fun onBindViewHolder(mHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = (mHolder as ViewHolder)
        val model = dataList[position]

        // With no context at bind time nothing is loaded and the holder is left untouched, so a
        // recycled view keeps whatever it last showed.
        if (context != null) {
            // The URL is plain string concatenation: the base URL followed by the model's
            // imageUrl, so imageUrl must be a path relative to that base.
            ImageLoader.loadResizedImage(
                imageView = holder.ivCarousel,
                imageUrl = BaseUtil.getBaseUrl(context!!) + model.imageUrl,
                desiredWidth = imageWidth,
                desiredHeight = imageHeight,
                pbLoader = holder.pbLoader
            )
        }
    }

    /**
     * provide a reference to the views for each data item
     * complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */

    class ViewHolder (
        itemView: View,
        private val slideListener: SetOnSlideListener? = null
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Stays null when the layout lacks this id or the view is not a TouchImageView;
         * ImageLoader then receives null.
         */
        var ivCarousel: TouchImageView? = null
        var pbLoader: ProgressBar? = null

        init {
            itemView.findViewById<View>(R.id.ivFullCarousel)?.also {
                ivCarousel = it as? TouchImageView
            }

            itemView.findViewById<View>(com.garlero.exchangeeq.R.id.progressBar)?.also {
                pbLoader = it as? ProgressBar
            }

            // The shared layout holds both a plain and a zoomable image view; hiding the plain one
            // leaves only the zoomable one visible.
            itemView.findViewById<View>(R.id.ivCarousel)?.also {
                (it as? AppCompatImageView)?.gone()
            }

            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.black))

            ivCarousel?.visible()
        }
    }
}
