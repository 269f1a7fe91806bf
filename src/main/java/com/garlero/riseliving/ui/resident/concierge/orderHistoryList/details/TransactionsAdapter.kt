/*
 * Binds a list of payment transaction history items into rows. Each row shows the descriptor, a
 * formatted creation time, a payment source icon and label, a status label and a dollar amount.
 * The data property can be reassigned, and the caller must then notify the adapter.
 */
package com.garlero.riseliving.ui.resident.concierge.orderHistoryList.details

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.resident.payments.TransactionHistoryItem
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.TimeUtil

class TransactionsAdapter(var data: List<TransactionHistoryItem>, val context: Context) : RecyclerView.Adapter<TransactionsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_transaction_order_history, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        holder.tvTitle?.text = item.statementDescriptor

        // The input is an ISO UTC timestamp with milliseconds, and the output uses a 24-hour or a
        // 12-hour pattern according to the device setting.
        holder.tvDate?.text = if (DateFormat.is24HourFormat(context)) {
            TimeUtil.convertFormatToFormatWithUTC("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMMM d, yyyy 'at' HH:mm", item.created)
        } else {
            TimeUtil.convertFormatToFormatWithUTC("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMMM d, yyyy 'at' hh:mm a", item.created)
        }

        // Only "bank_account" gets the bank icon and label; any other source type, including null,
        // shows as a card.
        holder.tvPaymentType?.text = when (item.sourceType) {
            "bank_account" -> {
                holder.ivPaymentType?.setImageResource(R.drawable.ic_bank_account)
                context.getString(R.string.bank_account)
            }
            else -> {
                holder.ivPaymentType?.setImageResource(R.drawable.ic_credit_card)
                context.getString(R.string.card)
            }
        }

        // Any status other than "completed" or "pending", including null, is shown as declined.
        holder.tvStatus?.text = when (item.transactionStatus) {
            "completed" -> context.getString(R.string.common_completed)
            "pending" -> context.getString(R.string.pending)
            else -> context.getString(R.string.declined)
        }

        // The amount is converted to Float, rounded to 2 decimals by MathUtil and prefixed with a
        // dollar sign; a null amount skips the assignment.
        item.chargeAmount?.toFloat()?.let { holder.tvTotal?.text = "$${MathUtil.roundAndShowDouble(it, 2)}" }

    }

    class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Four ids come from the com.garlero.exchangeeq R class and the rest from the app's R; the
         * safe cast gives null if a view is missing or of another type, which is why the fields
         * are nullable and binding uses ?.
         */
        val tvTitle: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvTitle) as? TextView
        val tvDate: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvDate) as? TextView
        val tvPaymentType: TextView? = itemView.findViewById<View>(R.id.tvPaymentType) as? TextView
        val ivPaymentType: ImageView? = itemView.findViewById<View>(R.id.ivPaymentType) as? ImageView
        val tvStatus: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvStatus) as? TextView
        val tvTotal: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvTotal) as? TextView
    }
}
