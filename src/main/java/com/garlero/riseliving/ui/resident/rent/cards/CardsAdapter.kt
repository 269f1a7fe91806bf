/*
 * Binds saved cards to swipeable rows labelled with the card type and last four digits. Each row
 * shows either a default badge or, outside choice mode, a set-as-default button. Taps on the
 * default button, edit, delete and the row body go to a registered Listener with the bind-time
 * position. The adapter remembers the last row whose swipe reached its clamp. Opening another row
 * animates that one closed, and resetViewHolder can snap it back.
 */
package com.garlero.riseliving.ui.resident.rent.cards

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.SavedCard
import com.garlero.riseliving.utils.swipelayout.SwipeLayout
import com.garlero.riseliving.visible

class CardsAdapter(private var data: List<SavedCard>, val context: Activity, private val isChoice: Boolean) : RecyclerView.Adapter<CardsAdapter.ViewHolder>() {

    var mListener: Listener? = null
    /**
     * The holder whose swipe panel most recently reached its clamp. It is null until the first
     * full swipe and is kept after a reset.
     */
    private var currentHolder: ViewHolder? = null

    fun getData(): List<SavedCard> {
        return data
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    /**
     * Only swaps the reference without notifying RecyclerView, so the caller has to trigger a
     * notify call for the rows to change.
     */
    fun setData(data: List<SavedCard>) {
        this.data = data
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_cards, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cart = data[position]
        // For example, type "Visa" and lastFour "4242" give "Visa 4242".
        val cartName = cart.type + " " + cart.lastFour
        holder.apply {
            tvCartNumber?.text = cartName

            when {
                // The flag is nullable and compared with true, so null means not default.
                cart.isDefaultSource == true -> {
                    tvDefault?.visible()
                    btnDefault?.gone()
                }
                else ->{
                    when {
                        !isChoice -> {
                            btnDefault?.visible()
                        }
                        else -> {
                            btnDefault?.gone()
                        }
                    }
                    tvDefault?.gone()
                }
            }

            btnDefault?.setOnClickListener {
                mListener?.onClickDefault(position)
            }
            //delete
            tvDelete?.setOnClickListener {
                // Unlike the bank account rows, delete is forwarded whether or not the swipe panel
                // is open.
                mListener?.onClickDelete(position)
            }
            //edit
            tvEdit?.setOnClickListener {
                mListener?.onClickEdit(position)
            }
            //action when clicking on an item
            mainLayout?.setOnClickListener {
                mListener?.onClickItem(position)
            }

            // Each bind sets a new listener in place of the old one, so the captured holder is
            // always the one being bound.
            swipeLayout?.setOnSwipeListener(object : SwipeLayout.OnSwipeListener {
                override fun onBeginSwipe(swipeLayout: SwipeLayout?, moveToRight: Boolean) {
                }

                override fun onSwipeClampReached(
                    swipeLayout: SwipeLayout?,
                    moveToRight: Boolean
                ) {
                    // Only another row's open panel is animated back, so through this path at most
                    // one row stays swiped open. The same holder reaching its clamp twice is left
                    // alone.
                    if (holder != currentHolder) {
                        currentHolder?.swipeLayout?.animateReset()
                    }
                    currentHolder = holder
                }

                override fun onLeftStickyEdge(swipeLayout: SwipeLayout?, moveToRight: Boolean) {
                }

                override fun onRightStickyEdge(swipeLayout: SwipeLayout?, moveToRight: Boolean) {
                }

            })

        }
        // The same 500 ms fade-in runs on every bind, recycled rows included.
        setFadeAnimation(holder.itemView)
    }

    private fun setFadeAnimation(view: View) {
        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 500
        view.startAnimation(anim)
    }

    /**
     * Snaps the last clamped row back without animation, unlike the animateReset used when another
     * row opens. It does nothing if no row has reached its clamp yet.
     */
    fun resetViewHolder() {
        currentHolder?.swipeLayout?.reset()
    }

    interface Listener {
        fun onClickDefault(position: Int)
        fun onClickEdit(position: Int)
        fun onClickItem(position: Int)
        fun onClickDelete(position: Int)
    }

    /**
     * The safe casts make each view null when its id is missing or belongs to another view type,
     * so binding uses null-safe calls throughout.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCartNumber: TextView? = itemView.findViewById<View>(R.id.tvCartNumber) as? TextView
        val mainLayout: LinearLayout? = itemView.findViewById<View>(R.id.mainLayout) as? LinearLayout
        val tvDelete: TextView? = itemView.findViewById<View>(R.id.tvDelete) as? TextView
        val tvEdit: TextView? = itemView.findViewById<View>(R.id.tvEdit) as? TextView
        val swipeLayout: SwipeLayout? = itemView.findViewById<View>(R.id.swipeLayout) as? SwipeLayout
        val tvDefault: TextView? = itemView.findViewById<View>(R.id.tvDefault) as? TextView
        val btnDefault: TextView? = itemView.findViewById<View>(R.id.btnSetAsDefault) as? TextView
    }
}
