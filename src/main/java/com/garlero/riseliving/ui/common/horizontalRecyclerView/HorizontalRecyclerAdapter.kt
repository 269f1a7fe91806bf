/*
 * Shows a mixed list of Product, VendorService and Vendor models as a horizontal row of cards,
 * each with a title, a cover image and a loading state. getItemViewType picks the branch from the
 * item's runtime type. onBindViewHolder then derives a title, an image path and a skeleton flag
 * from the item and switches views to match. ViewHolder fixes the card and image sizes once, when
 * the card is inflated. Taps are passed to the optional listener as the adapter position.
 */
package com.garlero.riseliving.ui.common.horizontalRecyclerView

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.models.resident.concierge.Product
import com.garlero.riseliving.models.resident.concierge.Vendor
import com.garlero.riseliving.models.resident.concierge.VendorService
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.visible

class HorizontalRecyclerAdapter(
    val context: Context,
    val columnWidthHeight: Int,
    var data: List<Any>,
    var onItemClickListener: OnItemClickListener? = null
) : RecyclerView.Adapter<HorizontalRecyclerAdapter.ViewHolder>() {

    private val PRODUCT_LIST_TYPE = 1
    private val SERVICE_LIST_TYPE = 2
    private val VENDOR_LIST_TYPE = 3

    override fun getItemCount(): Int = data.size

    /**
     * An item of any other type gets super's view type, which no bind branch matches, so its card
     * gets an empty title and the default image.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is Product -> PRODUCT_LIST_TYPE
            is VendorService -> SERVICE_LIST_TYPE
            is Vendor -> VENDOR_LIST_TYPE
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var imageUrl: String? = ""
        var title: String? = ""
        var isSkeleton:Boolean? = false
        when (getItemViewType(position)) {
            PRODUCT_LIST_TYPE -> {
                title = (data[position] as Product).name.orEmpty()
                // Takes the path of the first media entry flagged default, or an empty string if
                // there is none.
                imageUrl = (data[position] as? Product)?.media
                    ?.firstOrNull { it.default }
                    ?.media
                    ?.path
                    .orEmpty()
                // With no default entry, falls back to the first entry. On an empty list get(0)
                // throws, the catch drops it and imageUrl stays empty.
                if (imageUrl.isEmpty()) {
                    try {
                        imageUrl =
                            (data[position] as? Product)?.media?.get(0)?.media?.path.orEmpty()
                    } catch (exception: Exception) {
                    }
                }
                // showLoading may be null. Only true counts as a skeleton in the checks below.
                isSkeleton = (data[position] as? Product)?.showLoading
            }

            // Same rules as for products: default media first, then the first entry.
            SERVICE_LIST_TYPE -> {
                title = (data[position] as VendorService).name.orEmpty()
                imageUrl = (data[position] as? VendorService)?.media
                    ?.firstOrNull { it.default }
                    ?.media
                    ?.path
                    .orEmpty()
                if (imageUrl.isEmpty()) {
                    try {
                        imageUrl =
                            (data[position] as? VendorService)?.media?.get(0)?.media?.path.orEmpty()
                    } catch (exception: Exception) {
                    }
                }
                isSkeleton = (data[position] as? VendorService)?.showLoading
            }

            // Vendors take their cover from profileCarouselImages, not media, with the same
            // default-then-first rule.
            VENDOR_LIST_TYPE -> {
                title = (data[position] as Vendor).name.orEmpty()
                imageUrl = (data[position] as? Vendor)?.profileCarouselImages
                    ?.firstOrNull { it.default }
                    ?.media
                    ?.path
                    .orEmpty()
                if (imageUrl.isEmpty()) {
                    try {
                        imageUrl =
                            (data[position] as? Vendor)?.profileCarouselImages?.get(0)?.media?.path.orEmpty()
                    } catch (exception: Exception) {
                    }
                }
                isSkeleton = (data[position] as? Vendor)?.showLoading
            }
        }

        holder.tvTitle?.text = title

        // The spinner is shown before any load starts and is passed to the image loader along with
        // the cover view.
        holder.progressBarImage?.visible()

        // The stored path is relative, so it is appended to the base URL. The requested size comes
        // from the 190dp and 140dp dimensions, not the 144dp by 108dp set on the image view.
        if (imageUrl?.isNotEmpty() == true) {
            ImageLoader.loadConciergeImage(
                holder.ivCover,
                BaseUtil.getBaseUrl(context) + imageUrl,
                holder.progressBarImage,
                context.resources.getDimensionPixelSize(R.dimen.dimen_190dp),
                context.resources.getDimensionPixelSize(R.dimen.dimen_140dp),
                false
            )
        } else {
           // A loading card with no image keeps the spinner running, clears tvSeeAll and shows a
           // placeholder background.
           if(isSkeleton==true) {
               holder.tvSeeAll?.text = ""
               holder.progressBarImage?.visible()
               holder.ivCover?.setImageResource(R.drawable.background_cart)

           }else{
               holder.progressBarImage?.gone()
               holder.ivCover?.setImageResource(R.drawable.concierge_default_image)
                       }
        }

        // Both branches set visibility explicitly because holders are recycled and may still carry
        // the previous item's state.
        if(isSkeleton == true) {
            holder.tvSeeAll?.visible()
            holder.tvTitle?.gone()
        }
        else {
            holder.tvSeeAll?.gone()
            holder.tvTitle?.visible()
        }
        holder.tvDate?.gone()

        // adapterPosition is read at tap time, so it reflects moves made after binding.
        holder.itemView.setOnClickListener { onItemClickListener?.onClick(holder.adapterPosition) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every view type inflates the same layout, so the type only changes how fields are
        // filled.
        return ViewHolder(parent.inflate(R.layout.list_horizontal_item, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView?
        val tvSeeAll: TextView?
        val tvDate: TextView?
        val ivCover: ImageView?
        val progressBarImage: ProgressBar?

        init {
            // mutate() gives this view its own drawable state, so changing the radius leaves other
            // views built from the same resource untouched.
            val dateBackground = (itemView.findViewById(R.id.tvDate) as? TextView)?.background as GradientDrawable?
            dateBackground?.mutate()
            dateBackground?.cornerRadius =
                itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_3dp).toFloat()
            (itemView.findViewById(R.id.ivImage) as? ImageView)?.layoutParams?.run {
                height = itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_108dp)
            }
            (itemView.findViewById(R.id.ivImage) as? ImageView)?.layoutParams?.run {
                width = itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_144dp)
            }
            itemView.layoutParams.run {
                width =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_144dp)
            }

            // Safe casts leave a field null if its view is missing or of another type. Binding
            // then skips that view through the ?. calls.
            tvTitle = itemView.findViewById(R.id.tvName) as? TextView
            tvSeeAll = itemView.findViewById(R.id.tvSeeAll) as? TextView
            tvDate = itemView.findViewById(R.id.tvDate) as? TextView
            ivCover = itemView.findViewById(R.id.ivImage) as? ImageView
            progressBarImage = itemView.findViewById<View>(R.id.progressBarImage) as? ProgressBar
        }
    }
}
