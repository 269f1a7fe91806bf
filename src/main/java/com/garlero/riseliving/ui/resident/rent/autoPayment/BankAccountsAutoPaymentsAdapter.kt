/*
 * Lists bank accounts for auto payment, showing each account's masked number and tinting the row
 * background when its isSelected flag is set. After each bind, setDividers uses the row's position
 * to choose which of the top, bottom and in-between divider views are shown.
 */
package com.garlero.riseliving.ui.resident.rent.autoPayment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.ui.resident.rent.bankAccounts.BankAccounts
import com.garlero.riseliving.visible

class BankAccountsAutoPaymentsAdapter(
    var data: MutableList<BankAccounts>,
    val context: Context
) : RecyclerView.Adapter<BankAccountsAutoPaymentsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_bank_accounts_auto_payments, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bankAccount = data[position]
        // Eight asterisks prefix the stored value, so an accountNumber of "1234" shows as
        // "********1234".
        holder.tvAccountNumber?.text = "********" + bankAccount.accountNumber
        if (bankAccount.isSelected) {
            holder.layout?.setBackgroundColor(ContextCompat.getColor(context, R.color.searchViewBackground))
        } else {
            holder.layout?.setBackgroundColor(ContextCompat.getColor(context, R.color.defaultThemeColor))
        }
        setDividers(holder, position)
    }

    /**
     * All three dividers are reset first. With three items, position 0 shows its top divider and
     * the in-between line, position 1 only the line, and position 2 the bottom divider with the
     * line gone. With one item, the when takes the position 0 branch, and the size check then adds
     * the bottom divider and hides the line.
     */
    private fun setDividers(holder: ViewHolder, position: Int) {
        holder.ivTopDivider?.invisible()
        holder.ivBottomDivider?.invisible()
        holder.divider?.visible()
        when (position) {
            0 -> holder.ivTopDivider?.visible()
            data.size - 1 -> {
                holder.ivBottomDivider?.visible()
                holder.divider?.gone()
            }
        }
        if (data.size == 1) {
            holder.ivBottomDivider?.visible()
            holder.divider?.gone()
        }
    }

    /**
     * Each view is looked up once. The as? casts give null for a missing or differently typed
     * view, and every use goes through ?., so such a view is skipped.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAccountNumber: TextView? = itemView.findViewById<View>(R.id.tvAccountNumber) as? TextView
        val layout: ConstraintLayout? = itemView.findViewById<View>(R.id.layout) as? ConstraintLayout
        var ivBottomDivider: View? = itemView.findViewById(R.id.ivBottomDivider)
        var ivTopDivider: View? = itemView.findViewById(R.id.ivTopDivider)
        var divider: View? = itemView.findViewById(R.id.divider)
    }
}
