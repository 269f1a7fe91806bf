/*
 * Shows each OrderHistory in data as an item_order_history row with its name, logo and three
 * dollar amounts, and opens OrderHistoryDetailsActivity when a row is tapped. ViewHolder finds the
 * row's views once and fills the fixed colon-suffixed labels. onBindViewHolder then fills the
 * per-order values for each position.
 */
package com.garlero.riseliving.ui.resident.concierge.orderHistoryList.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.ui.resident.concierge.orderHistoryList.details.OrderHistoryDetailsActivity
import com.garlero.riseliving.ui.resident.concierge.orderHistoryList.models.OrderHistory
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.RoundedImageView
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil

/**
 * data is a public mutable var and getItemCount reads its size on every call, so callers that
 * change or replace it must notify the adapter themselves.
 */
class OrderHistoryAdapter(
    var data : MutableList<OrderHistory>,
    val context : Context
) : RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_order_history, false))
    }

    override fun getItemCount(): Int =  data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val orderHistory = data[position]
        holder.tvTitle?.text = orderHistory.name
        // Width and height both come from the same 400dp dimension, converted to pixels. The !!
        // means binding throws if the row has no RoundedImageView with id ivImage.
        ViewUtil.loadAndResizeImage(
            orderHistory.logoUrl,
            holder.ivImage!!,
            context,
            context.resources.getDimensionPixelSize(R.dimen.dimen_400dp),
            context.resources.getDimensionPixelSize(R.dimen.dimen_400dp),
        )
        // Recycled holders keep the previous row's text, so all three amounts are reset first. A
        // null amount then stays "$0" instead of showing another order's value.
        holder.tvSubTotal?.text = "$0"
        holder.tvTax?.text = "$0"
        holder.tvTotal?.text = "$0"

        // Each non-null amount is rounded to two places by MathUtil and prefixed with "$".
        // processingFees fills tvTax, the field under the "fees and taxes" label.
        orderHistory.amountWithoutFees?.let {
            holder.tvSubTotal?.text = "$${MathUtil.roundAndShowDouble(it , 2)}"
        }
        orderHistory.processingFees?.let {
            holder.tvTax?.text = "$${MathUtil.roundAndShowDouble(it , 2)}"
        }
        orderHistory.chargeAmount?.let {
            holder.tvTotal?.text = "$${MathUtil.roundAndShowDouble(it , 2)}"
        }
        // The listener captures this position's orderHistory and passes its id under the key
        // "service_id".
        holder.itemView.setOnClickListener {
            BaseUtil.startActivity(context, OrderHistoryDetailsActivity::class.java, bundleOf("service_id" to orderHistory.id))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The as? casts give null when a view is missing or has another type, which is why binding
         * uses safe calls.
         */
        val ivImage = itemView.findViewById<View>(R.id.ivImage) as? RoundedImageView
        val tvTitle = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        val tvSubTotal = itemView.findViewById<View>(R.id.tvSubTotal) as? TextView
        val tvTax = itemView.findViewById<View>(R.id.tvTax) as? TextView
        val tvTotal = itemView.findViewById<View>(R.id.tvTotal) as? TextView
        private val tvTotalLabel = itemView.findViewById<View>(R.id.tvTotalLabel) as? TextView
        private val tvSubTotalLabel = itemView.findViewById<View>(R.id.tvSubTotalLabel) as? TextView
        private val tvFeesAndTax = itemView.findViewById<View>(R.id.tvFeesAndTax) as? TextView

        /**
         * The labels do not depend on position, so they are set once per holder rather than on
         * every bind.
         */
        init {
            tvSubTotalLabel?.text =
                Utils.getStringLabelWithColon(itemView.context, R.string.subtotal)
            tvFeesAndTax?.text =
                Utils.getStringLabelWithColon(itemView.context, R.string.fees_and_taxes)
            tvTotalLabel?.text =
                Utils.getStringLabelWithColon(itemView.context, R.string.common_total)
        }
    }
}
