/*
 * Handles the edit and delete choices of one labor item's popup menu, acting on the labor at the
 * position given at construction. Edit passes that labor to WorkorderOfflineHelper.setLaborData
 * and opens AddLaborActivity through the parent WorkOrderDetailFragment's result launcher. Delete
 * hands the position to the owning fragment's deleteItemFromServer.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.labors

import android.content.Intent
import android.view.MenuItem

import androidx.appcompat.widget.PopupMenu

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.workOrderDetails.view.WorkOrderDetailFragment
import com.garlero.riseliving.ui.staff.workordersManager.workorderOffline.WorkorderOfflineHelper

internal class LaborPopupMenuListener(
    val mAdapterItemLongClickListener: LaborItemLongClickListener,
    private val position: Int
) : PopupMenu.OnMenuItemClickListener {
    /**
     * Returns true for the two handled ids so the menu treats the click as consumed, and false for
     * any other id.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.edit -> {
                // The labor is read from the fragment's shared list by the captured position, so
                // that list must still hold the same entry at that index.
                WorkorderOfflineHelper.setLaborData(mAdapterItemLongClickListener.fragment.labors[position])
                val intent =
                    Intent(mAdapterItemLongClickListener.fragment.context, AddLaborActivity::class.java)
                intent.putExtra("service_id", mAdapterItemLongClickListener.fragment.arguments?.getString(
                    "service_id").toString())
                intent.putExtra("property_id", mAdapterItemLongClickListener.fragment.arguments?.getString("propertyId"))
                intent.putExtra("add_edit_item", true)
                intent.putExtra("index", position)
                // The activity opens only when the parent is a WorkOrderDetailFragment; otherwise
                // nothing launches, yet the click still counts as handled.
                if (mAdapterItemLongClickListener.fragment.parentFragment is WorkOrderDetailFragment){
                    (mAdapterItemLongClickListener.fragment.parentFragment as WorkOrderDetailFragment).resultLauncher.launch(intent)
                }
                return true
            }
            R.id.delete -> {
                mAdapterItemLongClickListener.fragment.deleteItemFromServer(position)
                return true
            }
            else -> return false
        }
    }
}
