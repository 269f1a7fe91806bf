/*
 * Handles the choice made in a material row's popup menu: delete asks the owning fragment to
 * remove that row's material on the server, while edit stores the material in
 * WorkorderOfflineHelper and opens AddMaterialActivity in edit mode through the parent detail
 * fragment's result launcher.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.materials

import android.content.Intent
import android.view.MenuItem

import androidx.appcompat.widget.PopupMenu

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.workOrderDetails.view.WorkOrderDetailFragment
import com.garlero.riseliving.ui.staff.workordersManager.workorderOffline.WorkorderOfflineHelper

class MaterialMenuItemClickListener(private val listener: MaterialItemLongClickListener, private val position: Int)
    : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning true marks the click as consumed; any other menu id returns false so it can be
        // handled elsewhere.
        return when (item.itemId) {
            R.id.delete -> {
                listener.fragment.deleteItemFromServer(position)
                true
            }
            R.id.edit -> {
                // Only ids, an edit flag and the row index go into the intent; the material itself
                // is handed over through the helper.
                WorkorderOfflineHelper.setMaterialData(listener.fragment.materials[position])
                val intent = Intent(listener.fragment.context, AddMaterialActivity::class.java).apply {
                    putExtra("service_id", listener.fragment.arguments?.getString("service_id").toString())
                    putExtra("property_id", listener.fragment.arguments?.getString("propertyId"))
                    putExtra("add_edit_item", true)
                    putExtra("index", position)
                }
                (listener.fragment.parentFragment as WorkOrderDetailFragment).resultLauncher.launch(intent)
                true
            }
            else -> false
        }
    }
}
