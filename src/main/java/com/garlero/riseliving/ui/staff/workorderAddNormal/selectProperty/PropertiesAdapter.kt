/*
 * Shows each associated property as a row with its property name and a checkmark image that
 * appears only when the item's isSelected flag is set. The adapter keeps a reference to the list
 * it is given, not a copy, so the owner changes that list in place and calls notifyDataSetChanged
 * to refresh the rows.
 */
package com.garlero.riseliving.ui.staff.workorderAddNormal.selectProperty

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.user.AssociatedProperty

class PropertiesAdapter(val data : List<AssociatedProperty>) : RecyclerView.Adapter<PropertiesAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val unit = data[position]
        // A null property or name gives the row an empty label.
        holder.tvUserName?.text = unit.property?.name
        if (unit.isSelected){
            holder.ivDone?.visible()
        }else{
            holder.ivDone?.invisible()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_resident, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The safe cast yields null if the view is missing or of another type, and binding then
         * skips that field.
         */
        val tvUserName: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvUserName) as? TextView
        val ivDone: ImageView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivDone) as? ImageView
    }

}
