/*
 * Shows a list of CheckBoxItem rows as a tappable checklist. A checked row shows the done icon and
 * the secondary text color. An unchecked row hides the icon but keeps its space, and uses the
 * inactive color. Tapping a row flips isChecked on the item in the list it was given, so the owner
 * of that list reads the choices straight from it. Every row is then redrawn.
 */
package com.garlero.riseliving.ui.staff.searchFilter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible

class SearchCheckboxAdapter(val data: List<CheckBoxItem>, val context: Context?)
    : RecyclerView.Adapter<SearchCheckboxAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_search_checkbox, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        // This is overridden just below, so the icon always ends up either visible or invisible.
        holder.ivDone?.gone()
        holder.tvTitle?.text = item.name
        if (item.isChecked) {
            holder.ivDone?.visible()
            // With a null context the text color is left as it is.
            context?.apply {
                holder.tvTitle?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.textColorSecondary
                    )
                )
            }
        } else {
            holder.ivDone?.invisible()
            context?.apply {
                holder.tvTitle?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.inactiveTabTextColor
                    )
                )
            }
        }
        // The listener flips the item bound here and rebinds every row so the icon and color
        // follow.
        holder.rlMenuItem?.setOnClickListener {
            item.isChecked = !item.isChecked
            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Safe casts give null when a view is missing or has another type, so every use above is
         * null-checked.
         */
        var rlMenuItem: ConstraintLayout? = itemView.findViewById<View>(R.id.rlMenuItem) as? ConstraintLayout
        var ivDone: ImageView? = itemView.findViewById<View>(R.id.ivDone) as? ImageView
        var tvTitle: TextView? = itemView.findViewById<View>(R.id.tvTitle) as? TextView
    }
}
