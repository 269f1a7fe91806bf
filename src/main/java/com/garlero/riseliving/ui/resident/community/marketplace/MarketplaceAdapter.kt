/*
 * Binds a list of newsfeed items into marketplace tiles that show a title, a price, the first
 * image and an approval overlay. Each bind fills the text and image, then
 * checkApprovalStatusNewsFeed sets the pending label and grey layer from the item's property
 * approval flag and its approval status. Because tiles are recycled, every bind sets these views
 * again rather than relying on their earlier state.
 */
package com.garlero.riseliving.ui.resident.community.marketplace

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.newsfeed.NewsfeedItem
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.ScaleImageView
import com.garlero.riseliving.utils.SquareRelativeLayout
import com.garlero.riseliving.visible

/**
 * The data list is read on every count and bind, so swapping it changes what the next layout pass
 * shows.
 */
class MarketplaceAdapter(val context: Context, var data: List<NewsfeedItem>, val dataManager: DataManager) :
        RecyclerView.Adapter<MarketplaceAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketplaceAdapter.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_marketplace, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.tvTitle?.text = item.title
        // The price goes through MathUtil.roundAndShowDouble with 2 as its second argument and
        // gets a dollar sign and a space in front of it.
        val str = "$ ${MathUtil.roundAndShowDouble(item.price, 2)}"
        holder.tvPrice?.text = str
        if (item.images != null && !item.images.isNullOrEmpty()) {
            // Only the first image is shown; its url is appended to the base url, and the image is
            // requested at 200dp by 200dp.
            ImageLoader.loadImageResize(holder.ivImage, BaseUtil.getBaseUrl(context) + item.images?.get(0)?.url,
                context.resources.getDimensionPixelSize(R.dimen.dimen_200dp), context.resources.getDimensionPixelSize(R.dimen.dimen_200dp))
        } else {
            // Setting the placeholder here keeps a recycled tile from showing the previous item's
            // picture.
            holder.ivImage?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.no_image))
        }
        checkApprovalStatusNewsFeed(holder, item)
    }

    /**
     * Every view is looked up with a safe cast, so a view that is missing from the layout or has
     * another type yields null, and its binding is skipped.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        val ivImage = itemView.findViewById<View>(R.id.ivImage) as? ScaleImageView
        val tvPrice = itemView.findViewById<View>(R.id.tvPrice) as? TextView
        val tvPending = itemView.findViewById<View>(R.id.tvPending) as? TextView
        val layout = itemView.findViewById<View>(R.id.layout) as? SquareRelativeLayout
        val layoutGrey = itemView.findViewById<View?>(R.id.layoutGrey)
        val cvLayout = itemView.findViewById<View>(R.id.cvLayout) as? CardView
    }

    private fun checkApprovalStatusNewsFeed(holder: ViewHolder, item: NewsfeedItem) {
        // The layout has no background of its own; only status 1 below greys it.
        holder.layout?.background = null
        // Approval state only matters when the item's property requires newsfeed approval;
        // otherwise the pending views are hidden whatever the status.
        if (item.newsFeedPropertyId?.approveNewsfeed == true) {
            // With approval required but no status, or a status other than 1 or 2, the pending
            // views are hidden.
            if (item.pmApprovalStatus != null) {
                when (item.pmApprovalStatus?.isApproved) {
                    1 -> {
                        if (dataManager.isResident() || item.newsFeedPropertyId?.approveNewsfeed == true) {
                            // Status 1 greys the tile and shows the pending label; status 2 hides
                            // them.
                            holder.layout?.background = ColorDrawable(
                                ContextCompat.getColor(context, R.color.dividerListsGrey))
                            holder.tvPending?.visible()
                            holder.layoutGrey?.visible()
                        }
                    }
                    2 -> {
                        holder.tvPending?.gone()
                        holder.layoutGrey?.gone()
                    }
                    else -> {
                        holder.tvPending?.gone()
                        holder.layoutGrey?.gone()
                    }
                }
            } else {
                holder.tvPending?.gone()
                holder.layoutGrey?.gone()
            }
        } else {
            // Hiding the views in every branch clears a pending overlay left on a recycled tile by
            // an earlier item.
            holder.tvPending?.gone()
            holder.layoutGrey?.gone()
        }
    }
}
