/*
 * Binds a list of BankAccount records to swipeable rows showing a masked account number, bank
 * details and a default-source section. That section's layout depends on the gateway, the default
 * flag and isChoice. The host reads and replaces the list through getData and setData and
 * registers a Listener. Each row forwards default, item and delete taps to that Listener with the
 * position captured at bind time. Every bind also closes the row's swipe panel and replays a
 * fade-in.
 */
package com.garlero.riseliving.ui.resident.rent.bankAccounts

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.user.BankAccount
import com.garlero.riseliving.utils.SwipeRevealLayout
import com.garlero.riseliving.visible

/**
 * When isChoice is true, non-default accounts get no set-as-default button and a smaller default
 * section.
 */
class BankAccountAdapter(
    private var data: List<BankAccount>,
    val context: Context,
    private val isChoice: Boolean
) : RecyclerView.Adapter<BankAccountAdapter.ViewHolder>() {

    /**
     * Nullable, so taps made before a listener is set are dropped.
     */
    var mListener: Listener? = null

    fun getData(): List<BankAccount> {
        return data
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    /**
     * Only swaps the reference and does not notify RecyclerView, so the caller has to trigger a
     * notify call before the rows show the new list.
     */
    fun setData(data: List<BankAccount>) {
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_bank_account, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        holder.apply {
            // Eight asterisks are put before the stored last four digits, e.g. "1234" shows as
            // "********1234".
            tvAccountNumber?.text = "********".plus(item.accountLastFourNumber)
            tvBankName?.text = item.bankName
            tvCurrency?.text = item.currency
            tvRouting?.text = item.routingNumber
            tvStatus?.text = item.status


            // The match ignores case, so "Dwolla" or "DWOLLA" also take this branch. It hides the
            // whole default section and adds top padding to the title instead.
            if (item.gatewayName.equals("dwolla", false)) {
                titleView?.setPadding(0, context.resources.getDimension(R.dimen.dimen_10dp).toInt(), 0,0)
                tvDefault?.gone()
                btnDefault?.gone()
                layoutDefault?.gone()
            } else {
                layoutDefault?.visible()
                when {
                    // Compared with true because the flag is nullable, so null is treated like
                    // false.
                    item.isDefaultSource == true -> {
                        tvDefault?.visible()
                        btnDefault?.gone()
                        layoutDefault?.layoutParams?.height =
                            context.resources.getDimensionPixelSize(R.dimen.height_item_default50)
                    }
                    else -> {
                        when {
                            !isChoice -> {
                                layoutDefault?.layoutParams?.height =
                                    context.resources.getDimensionPixelSize(R.dimen.height_item_default50)
                                btnDefault?.visible()
                            }
                            else -> {
                                // In choice mode a non-default row keeps only a short,
                                // padding-sized spacer where the button would be.
                                layoutDefault?.layoutParams?.height =
                                    context.resources.getDimensionPixelSize(R.dimen.padding16)
                                btnDefault?.gone()
                            }
                        }
                        tvDefault?.gone()
                    }
                }
                btnDefault?.setOnClickListener {
                    mListener?.onClickDefault(position)
                }
            }

            //delete
            swipeLayout?.close(true)
            // Rows are recycled, so each bind closes the swipe panel first. A delete tap then only
            // counts once the user has swiped this row open again.
            tvDelete?.setOnClickListener {
                if (swipeLayout?.isOpened == true) {
                    mListener?.onClickDelete(position)
                }
            }

            layout?.setOnClickListener {
                mListener?.onClickItem(position)
            }
        }
        // Runs on every bind, including recycled rows rebound while scrolling, so each row that
        // appears fades from transparent to opaque over 500 ms.
        setFadeAnimation(holder.itemView)
    }

    private fun setFadeAnimation(view: View) {
        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 500
        view.startAnimation(anim)
    }



    interface Listener {
        fun onClickDefault(position: Int)
        fun onClickItem(position: Int)
        fun onClickDelete(position: Int)
    }

    /**
     * Each view is looked up once per holder. The safe casts give null when an id is absent or
     * belongs to another view type, which is why every use in onBindViewHolder is null-safe.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAccountNumber: TextView? = itemView.findViewById<View>(R.id.tvAccountNumber) as? TextView
        val titleView: LinearLayout? = itemView.findViewById<View>(R.id.titleView) as? LinearLayout
        val tvBankName: TextView? = itemView.findViewById<View>(R.id.tvBankName) as? TextView
        val tvCurrency: TextView? = itemView.findViewById<View>(R.id.tvCurrency) as? TextView
        val tvRouting: TextView? = itemView.findViewById<View>(R.id.tvRouting) as? TextView
        val tvStatus: TextView? = itemView.findViewById<View>(R.id.tvStatus) as? TextView
        val tvDelete: TextView? = itemView.findViewById<View>(R.id.tvDelete) as? TextView
        val swipeLayout: SwipeRevealLayout? = itemView.findViewById<View>(R.id.swipeLayout) as? SwipeRevealLayout
        val layout : FrameLayout? = itemView.findViewById<View>(R.id.layout) as? FrameLayout

        val tvDefault: TextView? = itemView.findViewById<View>(R.id.tvDefault) as? TextView
        val btnDefault: TextView? = itemView.findViewById<View>(R.id.btnSetAsDefault) as? TextView
        val layoutDefault: LinearLayout? = itemView.findViewById<View>(R.id.layoutDefault) as? LinearLayout
    }
}
