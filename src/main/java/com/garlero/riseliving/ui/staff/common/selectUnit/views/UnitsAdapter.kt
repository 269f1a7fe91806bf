/*
 * Binds each unit's number to a row and shows a tick only for units whose isSelected is set. The
 * tick is made invisible rather than gone, so a row keeps its layout whether it is picked or not.
 * The adapter only reads data, so whoever changes isSelected must notify it.
 */
package com.garlero.riseliving.ui.staff.common.selectUnit.views

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.models.staff.UnitModel
import com.garlero.riseliving.visible

/**
 * Units to pick from; the chosen one shows a tick.
 */
class UnitsAdapter(val data: List<UnitModel>) : RecyclerView.Adapter<UnitsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_resident, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val unit = data[position]
        holder.tvUserName?.text = unit.unitNumber
        if (unit.isSelected) holder.ivDone?.visible() else holder.ivDone?.invisible()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are found with a safe cast, so a field is null when the row layout lacks that
         * view or has it as another type, and binding then skips it.
         */
        val tvUserName: TextView? = itemView.findViewById<View>(R.id.tvUserName) as? TextView
        val ivDone: ImageView? = itemView.findViewById<View>(R.id.ivDone) as? ImageView
    }
}
