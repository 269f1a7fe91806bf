/*
 * Checks the pressed row against fragment.materials, then shows a PopupMenu anchored to the row
 * with the edit and delete items. The menu's clicks go to MaterialMenuItemClickListener along with
 * this listener and the position.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.materials

import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.utils.RvItemClickSupport

/**
 * A long press on a material row opens its edit and delete menu.
 */
class MaterialItemLongClickListener(val fragment: MaterialsFragment, private val view: View) :
    RvItemClickSupport.OnItemLongClickListener {

    override fun onItemLongClicked(recyclerView: RecyclerView, position: Int, v: View): Boolean {
        // A position outside the list, such as -1, returns false, so the press is not consumed and
        // no menu opens.
        if (position < 0 || position >= fragment.materials.size) return false
        val popupMenu = PopupMenu(view.context, v)
        popupMenu.menuInflater.inflate(R.menu.menu_edit_delete, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(MaterialMenuItemClickListener(this, position))
        popupMenu.show()
        return true
    }
}
