/*
 * Shows a selectable list of Staff entries. When assignment groups exist, it adds section headers.
 * All rows use one layout, and the view type only decides whether a row's header title is shown
 * and which one. A tap flips isSelected on the item in place and redraws the list.
 * setAssignmentGroupExist does not notify the adapter, so rows already on screen keep their old
 * headers and padding until they are bound again.
 */
package com.garlero.riseliving.ui.staff.searchFilter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible

class StaffListAdapter(val data: List<Staff>) : RecyclerView.Adapter<StaffListAdapter.ViewHolder>() {

    private val TYPE_ASSIGNMENT_GROUPS_HEADER = 1
    /**
     * Declared var but never reassigned here; it stays 0.
     */
    private var TYPE_STAFF_HEADER = 0
    private val TYPE_LIST_ITEM = 2
    var isAssignmentGroupsExist: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is ignored because header rows differ only in whether tvHeaderTitle is visible.
        return ViewHolder(parent.inflate(R.layout.item_staff, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setAssignmentGroupExist(assignmentExist: Boolean) {
        isAssignmentGroupsExist = assignmentExist
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.tvStaff?.text = item.name
        if (item.isSelected) {
            holder.ivDone?.visible()
        } else {
            holder.ivDone?.invisible()
        }
        holder.layout?.setOnClickListener {
            // Toggles the item at the position captured when the row was bound.
            data[position].isSelected = !data[position].isSelected
            notifyDataSetChanged()
        }

        if (isAssignmentGroupsExist) {
            // With groups present the name is indented 15dp on the left; otherwise the left
            // padding is 0. The right padding is 8dp in both cases.
            holder.tvStaff?.setPadding(holder.tvStaff.context.resources.getDimensionPixelSize(R.dimen.dimen_15dp), 0, holder.tvStaff.context.resources.getDimensionPixelSize(R.dimen.dimen_8dp), 0)
            if (getItemViewType(position) == TYPE_STAFF_HEADER) {
                holder.tvHeaderTitle?.visible()
                holder.tvHeaderTitle?.text = holder.tvHeaderTitle?.context?.resources?.getString(R.string.common_individual_staff)
            } else if (getItemViewType(position) == TYPE_ASSIGNMENT_GROUPS_HEADER) {
                holder.tvHeaderTitle?.visible()
                holder.tvHeaderTitle?.text =
                    holder.tvHeaderTitle?.context?.resources?.getString(R.string.common_assignment_group)
            }else{
                holder.tvHeaderTitle?.gone()
            }
        } else {
            holder.tvStaff?.setPadding(0, 0, holder.tvStaff.context.resources.getDimensionPixelSize(R.dimen.dimen_8dp), 0)
            holder.tvHeaderTitle?.gone()
        }
    }
    override fun getItemViewType(position: Int): Int {
        // With the flag on, take [groupA, groupB, staff1, staff2] where groups are not staff.
        // Position 0 is a group header. Position 1 is a plain item because groupB is not staff.
        // Position 2 is a staff header because groupB precedes it. Position 3 is a plain item. For
        // [staff1, staff2], position 0 becomes a staff header instead.
        if(position == 0 && isAssignmentGroupsExist && data.isNotEmpty() && data[position].isAssignmentGroups()) {
            return TYPE_ASSIGNMENT_GROUPS_HEADER
        } else if(isAssignmentGroupsExist && position < data.size && (position == 0 || data[position - 1].isAssignmentGroups()) && data[position].isStaff){
            return TYPE_STAFF_HEADER
        }
        return TYPE_LIST_ITEM
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val tvStaff:TextView? = itemView.findViewById<View>(R.id.tvStaff) as? TextView
        val layout : ConstraintLayout? = itemView.findViewById<View>(R.id.layout) as? ConstraintLayout
        val ivDone: ImageView? = itemView.findViewById<View>(R.id.ivDone) as? ImageView
        val tvHeaderTitle:TextView? = itemView.findViewById<View>(R.id.tvHeaderTitle) as? TextView
    }

}
