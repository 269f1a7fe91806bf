/*
 * Shows a selectable list of either residents or units in one row layout, picking the source by
 * the enumType string. getItemCount and onBindViewHolder both branch on that string: the two UNIT_
 * values read unitDataList, and every other value reads data. Each item's isSelected flag drives
 * the check icon. Callers who replace data, unitDataList or the flags must notify the adapter
 * themselves, because reassigning a var is not observed by RecyclerView.
 */
package com.garlero.riseliving.ui.staff.packagesList.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.models.staff.UnitModel

class PackageResidentOrUnitAdapter
(
    val context: Context,
    var data: List<UserContact>,
    var unitDataList: List<UnitModel>,
    val enumType: String = "OTHER"
) : RecyclerView.Adapter<PackageResidentOrUnitAdapter.ViewHolder>() {

    // The list read in each branch must match the one getItemCount counts, or indexing goes out of
    // range. For example, "UNIT_PACKAGE_CREATE" with 3 units and 0 residents gives 3 rows, all
    // taken from unitDataList.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when {
            enumType == "RESIDENT_PACKAGE_SEARCH" || enumType == "RESIDENT_PACKAGE_CREATE" -> {
                holder.tvUserName?.text = data[position].userDisplayName

                if (data[position].isSelected) {
                    holder.ivDone?.visible()
                } else {
                    holder.ivDone?.invisible()
                }

                holder.tvUserName?.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary))
            }
            enumType == "UNIT_PACKAGE_SEARCH" || enumType == "UNIT_PACKAGE_CREATE" -> {
                holder.tvUserName?.text = unitDataList[position].unitNumber.toString()

                if (unitDataList[position].isSelected) {
                    holder.ivDone?.visible()
                } else {
                    holder.ivDone?.invisible()
                }

                holder.tvUserName?.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary))
            }
            else -> {
                // Residents listed as "<unit number> - <display name>"
                holder.tvUserName?.text = "${data[position].unit?.unitNumber} - ${data[position].userDisplayName}"

                if (data[position].isSelected) {
                    holder.ivDone?.visible()
                } else {
                    holder.ivDone?.invisible()
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The same row layout is inflated by PackageRoomAdapter, which restyles it for rooms.
        return ViewHolder(parent.inflate(R.layout.package_resident_item, false))
    }

    override fun getItemCount(): Int {
        return if (enumType == "UNIT_PACKAGE_SEARCH" || enumType == "UNIT_PACKAGE_CREATE") {
            unitDataList.size
        } else {
            data.size
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The safe casts leave a field null when the id is missing or the view has another type,
         * which is why every use goes through ?.
         */
        val tvUserName: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvUserName) as? TextView
        val ivDone: ImageView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivDone) as? ImageView
    }

}
