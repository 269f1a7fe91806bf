/*
 * Lists the charges of one group, each as the amount still owed and its due date in parentheses.
 * Rows are inflated in onCreateViewHolder and filled from data by index in onBindViewHolder.
 */
package com.garlero.riseliving.ui.resident.rent.payment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.resident.payments.ChargeForUnitItem
import com.garlero.riseliving.utils.TimeUtil

import kotlinx.android.synthetic.main.item_charge_payment.view.*

class ChargeListAdapter(var data: List<ChargeForUnitItem>, val context: Context)
    : RecyclerView.Adapter<ChargeListAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDate: TextView? = itemView.tvDate
        var tvPrice: TextView? = itemView.tvPrice
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_charge_payment, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val node = data[position]
        // The amount still owed is amount minus paidAmount, shown to two decimals; for example,
        // 120.0 − 45.5 gives "$74.50". Nothing is written unless both values are present, and any
        // exception is ignored.
        if (node.amount != null && node.paidAmount != null) {
            try {
                holder.tvPrice?.text = "$" + String.format("%.2f", (node.amount!! - node.paidAmount!!))
            } catch (e : Exception) {
            }
        }
        if (node.dueDate != null) {
            try {
                // Reformats the due date from the ISO pattern with a literal Z into month, day and
                // year, and wraps it in parentheses.
                holder.tvDate?.text = "(" + node.dueDate?.let { TimeUtil.convertFormatToFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy", it) } + ")"
            } catch (e : Exception) {
            }
        }
    }
}
