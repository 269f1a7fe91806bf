/*
 * Binds a list of products in a cart to item_product_cart rows in one of two modes chosen at
 * construction. In basket mode a row shows minus/plus quantity controls, a vendor header above
 * each vendor's first product, a line total, and swipe. Otherwise those controls are hidden and
 * the unit offer price shows. Quantity taps change the bound objects in place and report the
 * product id and quantity through ChangeProductsListener. Row taps and swipe clamps report the
 * bound position through AdapterListener; both listeners are read only when an event fires.
 */
package com.garlero.riseliving.ui.resident.concierge.vendorDetails.productsList

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.models.resident.concierge.Product
import com.garlero.riseliving.models.resident.concierge.ProductInCart
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.swipelayout.SwipeLayout
import com.garlero.riseliving.visible

/**
 * isBasket is fixed for the adapter's life, so every row is bound in the same mode.
 */
class ProductAdapter(
    val context: Context,
    val activity: Activity,
    var data: List<ProductInCart>,
    private val isBasket: Boolean
) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {

    /**
     * Both listeners are optional; events fired while a listener is unset are dropped.
     */
    private var changeProductsListener: ChangeProductsListener? = null
    private var mListener: AdapterListener? = null

    fun setChangeproductsListener(listener: ChangeProductsListener) {
        this.changeProductsListener = listener
    }

    fun setListener(listener: AdapterListener) {
        this.mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_product_cart, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // A row whose product is null gets a fresh Product(), so quantity edits on that row change
        // only productInCart and a throwaway object.
        val productInCart = data[position]
        val item = productInCart.product ?: Product()

        holder.tvCount?.text = item.quantity.toString()

        if (!isBasket) {
            holder.tvMinus?.gone()
            holder.tvPlus?.gone()
            holder.tvCount?.gone()
        } else {
            holder.tvMinus?.visible()
            holder.tvPlus?.visible()
            holder.tvCount?.visible()
            holder.tvOldPrice?.gone()

            // Vendor header is shown above the first product of each vendor
            if (position != 0) {
                val vendorId = item.conciergeVendorId
                val previousVendorId = data[position - 1].product?.conciergeVendorId
                if (vendorId != previousVendorId) {
                    holder.tvHeader?.visible()
                    holder.tvHeader?.text = item.conciergeVendor?.name
                } else {
                    holder.tvHeader?.gone()
                }
            } else {
                holder.tvHeader?.visible()
                holder.tvHeader?.text = item.conciergeVendor?.name
            }
        }

        // The click lambdas capture this row's item and productInCart; rebinding replaces them, so
        // a recycled holder never edits an old row.
        holder.tvMinus?.setOnClickListener {
            val quantity = item.quantity
            // Quantity never goes below 1. At 1 the tap changes nothing but still reports (id, 1)
            // below. From 3 with offerPrice 4.5, it drops to 2 and the price becomes 2 × 4.5 =
            // 9.0, rounded to two places.
            if (quantity != null && quantity > 1) {
                item.quantity = quantity - 1
                productInCart.quantity = quantity - 1

                holder.tvCount?.text = item.quantity.toString()
                if (item.offerPrice != null && item.quantity != null) {
                    holder.tvPrice?.text = "$" + MathUtil.roundAndShowDouble(item.quantity!! * (item.offerPrice ?: 0.0), 2)
                }
            }

            // Runs whether or not the quantity changed, so the listener may receive the same value
            // again.
            if (item.id != null && item.quantity != null) {
                changeProductsListener?.onChangeData(item.id!!, item.quantity!!)
            }
        }

        holder.tvPlus?.setOnClickListener {
            val quantity = item.quantity
            // Caps the quantity at 10; a tap at 10 changes nothing and reports (id, 10) again.
            if (quantity != null && quantity < 10) {
                item.quantity = quantity + 1
                productInCart.quantity = quantity + 1

                holder.tvCount?.text = item.quantity.toString()
                if (item.offerPrice != null && item.quantity != null) {
                    holder.tvPrice?.text = "$" + MathUtil.roundAndShowDouble(item.quantity!! * (item.offerPrice ?: 0.0), 2)
                }
            }

            if (item.id != null && item.quantity != null) {
                changeProductsListener?.onChangeData(item.id!!, item.quantity!!)
            }
        }

        holder.tvTitle?.text = item.name
        holder.tvDescription?.text = item.description
        holder.tvDescription?.maxLines = if (isBasket) 2 else 5 // items in basket showing 2 lines

        // The basket shows a line total (unit price times quantity) and other lists show the unit
        // offer price. In the basket, no original price shows the offer price (or
        // none) times the quantity.
        when {
            // With an original price, the offer price wins over it. For example, offer 5.0 and
            // quantity 3 show 15.00, and with no offer, original 8.0 and quantity 2 show 16.00. If
            // quantity is null, neither inner branch sets the text.
            isBasket -> {
                // Show price in basket
                if (item.originalPrice != null) {
                    if (item.offerPrice != null && item.quantity != null) {
                        holder.tvPrice?.text =
                            "$" + MathUtil.roundAndShowDouble(item.offerPrice!! * item.quantity!!, 2)
                    } else if (item.quantity != null) {
                        holder.tvPrice?.text =
                            "$" + MathUtil.roundAndShowDouble(item.originalPrice!! * item.quantity!!, 2)
                    }
                } else {
                    // A missing offer price or quantity counts as 0, so the total shows as zero.
                    holder.tvPrice?.text = "$" + MathUtil.roundAndShowDouble((item.offerPrice ?: 0.0) * (item.quantity ?: 0), 2)
                }
            }
            // Only reached outside the basket, where the unit offer price shows without any
            // quantity.
            item.offerPrice != null -> {
                // Showing offered price if exists
                holder.tvPrice?.text =
                    "$" + MathUtil.roundAndShowDouble(item.offerPrice ?: 0.0, 2)
            }
            else -> {
                holder.tvPrice?.text = "$0.00"
            }
        }

        // Showing original price
        if (item.originalPrice != null) {
            holder.tvOldPrice?.text =
                "$" + MathUtil.roundAndShowDouble(item.originalPrice!!, 2)
        } else {
            holder.tvOldPrice?.text = "$0.00"
        }
        // OR-ing the flag keeps strike-through on without clearing other paint flags, and
        // repeating it on a recycled view changes nothing.
        holder.tvOldPrice?.let {
            it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // Load product image
        var imagePath = item.media?.firstOrNull { it.default }?.media?.path ?: ""
        // Without a media entry marked default, the first entry is tried. An empty list makes
        // get(0) throw, which is caught and leaves the path empty.
        if (imagePath.isEmpty()) {
            try {
                imagePath = item.media?.get(0)?.media?.path ?: ""
            } catch (e: Exception) {
                // Do-nothing
            }
        }
        ViewUtil.loadImage(imagePath, holder.ivImage!!, context, false, holder.progressBarImage)
        // Runs after loadImage so that, for an empty path, the spinner is hidden and the
        // placeholder drawable is what remains.
        if (imagePath.isEmpty()) {
            holder.progressBarImage?.invisible()
            holder.ivImage?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.no_image
                )
            )
        }

        // Reset closes any swipe left over from the holder's previous row. Swiping is enabled only
        // in basket mode.
        holder.swipeLayout?.reset()
        holder.swipeLayout?.setSwipeEnabled(isBasket)

        // Reports the position captured at bind time, not one looked up at tap time.
        holder.clItem?.setOnClickListener { mListener?.onClickItem(position) }
        holder.swipeLayout?.setOnSwipeListener(object : SwipeLayout.OnSwipeListener {
            // A clamp in either direction reports onSwipeToToLeft; moveToRight is ignored.
            override fun onSwipeClampReached(swipeLayout: SwipeLayout, moveToRight: Boolean) {
                mListener?.onSwipeToToLeft(position)
            }

            override fun onLeftStickyEdge(swipeLayout: SwipeLayout, moveToRight: Boolean) {}
            override fun onRightStickyEdge(swipeLayout: SwipeLayout, moveToRight: Boolean) {}
            override fun onBeginSwipe(swipeLayout: SwipeLayout, moveToRight: Boolean) {}
        })
    }

    /**
     * Views are looked up once per holder. The safe casts yield null when an id is missing or has
     * another type, which is why every use goes through ?.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHeader: TextView? = itemView.findViewById<View>(R.id.tvHeader) as? TextView
        val tvTitle: TextView? = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        val tvDescription: TextView? = itemView.findViewById<View>(R.id.tvDescription) as? TextView
        val tvMinus: TextView? = itemView.findViewById<View>(R.id.tvMinus) as? TextView
        val tvPlus: TextView? = itemView.findViewById<View>(R.id.tvPlus) as? TextView
        val tvCount: TextView? = itemView.findViewById<View>(R.id.tvCount) as? TextView
        val tvPrice: TextView? = itemView.findViewById<View>(R.id.tvPrice) as? TextView
        val tvOldPrice: TextView? = itemView.findViewById<View>(R.id.tvOldPrice) as? TextView
        val ivImage: ImageView? = itemView.findViewById<View>(R.id.ivImage) as? ImageView
        val progressBarImage: ProgressBar? = itemView.findViewById<View>(R.id.progressBarImage) as? ProgressBar
        val swipeLayout: SwipeLayout? = itemView.findViewById<View>(R.id.swipeLayout) as? SwipeLayout
        val clItem: ConstraintLayout? = itemView.findViewById<View>(R.id.clItem) as? ConstraintLayout
    }

    interface AdapterListener {
        fun onClickItem(position: Int)
        fun onSwipeToToLeft(position: Int)
    }

    interface ChangeProductsListener {
        /**
         * Receives the product id and the quantity after the tap, even when it is unchanged.
         */
        fun onChangeData(productId: String, quantity: Int)
    }
}
