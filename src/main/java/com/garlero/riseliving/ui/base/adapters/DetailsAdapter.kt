/*
 * Shows a list of Detail rows in a RecyclerView, each inflated from the order-history detail
 * layout. The adapter reads the public data list on every call, so after replacing data the caller
 * must notify the adapter for the rows to follow. Each bind sets title and description, then
 * applies two independent flags: isPaymentType swaps the description for a localized label and
 * icon, and isLink sets the background, arrow and click handling.
 */
package com.garlero.riseliving.ui.base.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.Detail
import com.garlero.riseliving.visible

class DetailsAdapter(var data: List<Detail>, val context: Context) :
    RecyclerView.Adapter<DetailsAdapter.ViewHolder>() {

    /**
     * Looks up each child view once per inflated row; every field uses a safe cast, so a missing
     * id or a different view type leaves that field null and every bind call on it does nothing.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainLayout: ConstraintLayout? =
            itemView.findViewById<View>(com.garlero.exchangeeq.R.id.mainLayout) as? ConstraintLayout
        val tvTitle: TextView? =
            itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvTitle) as? TextView
        val tvDescription: TextView? =
            itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvDescription) as? TextView
        val ivPaymentType: ImageView? = itemView.findViewById<View>(R.id.ivPaymentType) as? ImageView
        val ivArrow: ImageView? =
            itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivArrow) as? ImageView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_detail_order_history, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Each flag branch sets both of its states, because holders are recycled: a row that was bound
     * as a link must lose its arrow and listener when rebound to a plain detail.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val detail = data[position]
        holder.tvTitle?.text = detail.title
        holder.tvDescription?.text = detail.description
        // For payment rows the description holds a type key rather than display text, and it is
        // overwritten just below.
        if (detail.isPaymentType) {
            holder.ivPaymentType?.visible()
            holder.tvDescription?.apply {
                // Only the exact key "bank_account" gets the bank icon and label; any other value,
                // for example "visa", falls back to the card icon and label.
                when (detail.description) {
                    "bank_account" -> {
                        holder.ivPaymentType?.setImageResource(R.drawable.ic_bank_account)
                        text = this@DetailsAdapter.context.getString(R.string.bank_account)
                    }

                    else -> {
                        holder.ivPaymentType?.setImageResource(R.drawable.ic_credit_card)
                        text = this@DetailsAdapter.context.getString(R.string.card)
                    }
                }
            }
        } else {
            holder.ivPaymentType?.gone()
        }
        if (detail.isLink) {
            holder.mainLayout?.setBackgroundResource(R.drawable.white_rectangle_with_state)
            holder.ivArrow?.visible()
            // The row's click goes to the listener carried by the Detail itself.
            holder.itemView.setOnClickListener(detail.onClickListener)
        } else {
            holder.mainLayout?.setBackgroundResource(R.color.lightBackground)
            holder.ivArrow?.gone()
            // Clears any listener left from an earlier link row bound to this holder.
            holder.itemView.setOnClickListener(null)
        }
    }
}
