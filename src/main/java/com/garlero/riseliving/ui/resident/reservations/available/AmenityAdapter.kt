/*
 * Binds a list of AvailableReservationsItem into RecyclerView rows that show a name, an amenity
 * image and an optional amenity count. Each view holder gives its image view the size
 * columnHeightWidth on both sides when it is created, and the same value is passed as the resize
 * target when the image is loaded. Rows without an image path get a placeholder drawable instead
 * of a network load.
 */
package com.garlero.riseliving.ui.resident.reservations.available

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.visible

class AmenityAdapter(val context: Context, var data: List<AvailableReservationsItem>, private val columnHeightWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mRecyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = parent.inflate(R.layout.item_available_booking, false)
        return ViewHolder(v, columnHeightWidth)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val resident = data[position]

        // This cast always succeeds because onCreateViewHolder creates only this ViewHolder type.
        val item = holder as ViewHolder

        item.tvTitle?.text = resident.name

        // amenityImg is a path that gets appended to the base URL. For a null or empty path no
        // load is started, so the placeholder is set directly and the progress bar is hidden,
        // since nothing would ever hide it otherwise.
        if (!resident.amenityImg.isNullOrEmpty()) {
            ImageLoader.loadResizedImage(
                item.ivImage,
                BaseUtil.getBaseUrl(context) + resident.amenityImg,
                columnHeightWidth,
                columnHeightWidth,
                R.drawable.no_image,
                item.progressBarImage
            )
        } else {
            item.ivImage?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.no_image))
            item.progressBarImage?.gone()
        }

        // A null count is treated as 0 and hides the label. For a count of 3, the label is shown
        // and getQuantityString picks the plural form for 3 and also formats 3 into the text.
        when (val amentiyCount = resident.amentiyCount ?: 0) {
            0 -> item.tvAmenitiesCount?.gone()
            else -> {
                item.tvAmenitiesCount?.visible()
                item.tvAmenitiesCount?.text = context.resources.getQuantityString(R.plurals.amenity_count, amentiyCount, amentiyCount)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /**
     * Each view is looked up with a safe cast, so a missing or differently typed view becomes null
     * and the binding code skips it.
     */
    class ViewHolder(itemView: View, columnHeightWidth: Int) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvTitle) as? TextView
        val tvAmenitiesCount: TextView? = itemView.findViewById<View>(R.id.tvAmenityCount) as? TextView
        val ivImage: ImageView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivImage) as? ImageView
        val progressBarImage: ProgressBar? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.progressBarImage) as? ProgressBar

        /**
         * This sizes the image square to the column before any binding happens. With the default
         * WRAP_CONTENT the image view wraps its content.
         */
        init {
            ivImage?.layoutParams?.height = columnHeightWidth
            ivImage?.layoutParams?.width = columnHeightWidth
        }
    }
}
