/*
 * Shows filter options as a RecyclerView row, each labeled with its FilterItem value and drawn
 * with either a selected or an unselected background. Every bound item is resized to an equal
 * share of the RecyclerView's width, so the whole set spans the row. The RecyclerView reference is
 * captured on attach and must exist before any bind.
 */
package com.garlero.riseliving.ui.resident.burbank.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate

class FilterDateAdapter(
    val data: ArrayList<FilterItem>,
    val context: Context
) : RecyclerView.Adapter<FilterDateAdapter.ViewHolder>() {

    /**
     * This is set only in onAttachedToRecyclerView; a bind before attaching would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRecyclerView: RecyclerView

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView? = itemView.findViewById<View>(R.id.tvName) as? TextView
        val layout: ConstraintLayout? = itemView.findViewById<View>(R.id.layout) as? ConstraintLayout
    }

    override fun onBindViewHolder(holder: FilterDateAdapter.ViewHolder, position: Int) {
        val data = data[position]

        data.let { filterItem ->
            filterItem.let {
                holder.tvName?.text = it.value

                // The isSelected flag alone picks the background, so changing a selection needs a
                // rebind to show it.
                when (it.isSelected) {
                    true -> {
                        holder.tvName?.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.button_filter_day_selected
                        )
                    }
                    false -> {
                        holder.tvName?.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.button_filter_day
                        )
                    }
                }
            }
        }
        // Integer division drops the remainder: a width of 1080 with 7 items gives 154 each,
        // leaving 2 pixels unused. Binding implies at least one item, so the divisor is never
        // zero.
        val itemWidth = mRecyclerView.width / this.data.size
        // The existing layoutParams object is changed in place instead of being replaced.
        holder.itemView.layoutParams.width = itemWidth
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_filter_fit_health_club, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }
}
