/*
 * Renders transaction history records as rows showing payment method, date, notes, transaction
 * number, paid total, combined processing fee, a colour-coded status and an optional gateway
 * error. RecyclerView inflates each row in onCreateViewHolder and fills it in onBindViewHolder
 * from the item at the same index in data. The context is used only to look up string resources.
 */
package com.garlero.riseliving.ui.resident.rent.history

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.resident.payments.TransactionHistoryItem
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.TimeUtil

import kotlinx.android.synthetic.main.item_history_payment_2.view.*

class HistoryAdapter(var data: List<TransactionHistoryItem>, val context: Context)
    : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    // Looks up every row view once, when the row is inflated, so later binds do not repeat the
    // lookups.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvStatus: TextView? = itemView.tvStatus
        var tvDescription: TextView? = itemView.tvDescription
        var tvDescriptionError: TextView? = itemView.tvDescriptionError
        var tvPrice: TextView? = itemView.tvPrice
        var llErrorDescription: LinearLayout? = itemView.llErrorDescription
        var tvTransaction: TextView? = itemView.tvTransaction
        var tvProcessingFee: TextView? = itemView.tvProcessingFee
        var tvPaymentBy: TextView? = itemView.tvPaymentBy
        var tvPaymentDate: TextView? = itemView.tvPaymentDate
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_history_payment_2, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val node = data[position]
        // Only these two source types set the payment label, and any other value, including null,
        // matches no branch.
        when (node.sourceType) {
            "card" -> holder.tvPaymentBy?.text = context.getString(R.string.card)
            "bank_account" -> holder.tvPaymentBy?.text = context.getString(R.string.bank)
        }
        if (node.created != null) {
            // Reformats the creation timestamp from the ISO pattern with a literal Z into a month,
            // day and year form.
            holder.tvPaymentDate?.text = node.created?.let { TimeUtil.convertFormatToFormatWithoutAnyTimezones("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy", it) }
        }
        holder.tvDescription?.text = node.notes
        holder.tvTransaction?.text = node.transactionNo
        try {
            // Any exception from converting or formatting the total is swallowed, so the rest of
            // the row still binds.
            holder.tvPrice?.text = "$" + node.totalPaidAmount?.toDouble()?.let { MathUtil.roundAndShowDouble(it, 2) }
        } catch (e : Exception) {
        }
        // The fee is the sum of the admin, property and gateway fees, and it is shown only when
        // all three are present; for example, 1.50 + 0.25 + 0.30 gives 2.05.
        if (node.adminFeeAmount != null && node.propertyFeeAmount != null && node.gatewayFeeAmount != null) {
            try {
                holder.tvProcessingFee?.text = "$" + MathUtil.roundAndShowDouble((node.adminFeeAmount!! + node.propertyFeeAmount!! + node.gatewayFeeAmount!!).toDouble(), 2)
            } catch (e : Exception) {
            }
        }
        // Rows are reused, so the error panel is hidden first and shown again below only when this
        // item has a gateway error.
        holder.llErrorDescription?.gone()
        holder.tvStatus?.text = node.transactionStatusData?.status

        try {
            // Color.parseColor throws IllegalArgumentException for an unrecognised colour string,
            // and the catch lets the bind continue with the status text's current colour.
            node.transactionStatusData?.colourCode?.let {
                holder.tvStatus?.setTextColor(ColorStateList.valueOf(Color.parseColor(it)))
            }
        } catch (e : IllegalArgumentException) {
            e.printStackTrace()
        }
        if (node.gatewayError != null) {
            holder.tvDescriptionError?.text = node.gatewayError
            holder.llErrorDescription?.visible()
        }
    }
}
