/*
 * Connects the search dialog's callbacks to WorkordersStaffFragment, whose createdByFragment,
 * assignedToFragment and searchFragment hold the selections. Picker results are written into
 * searchFragment both as its fields and as the row text. A search empties the list and requests it
 * again with the fragment's search request info.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderList

import android.widget.TextView
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.staff.searchFilter.AssignedToFragment
import com.garlero.riseliving.ui.staff.searchFilter.SearchCriteriaFragment

/**
 * Answers the work order search dialog: a search reloads the list with the filters, and the
 * created by and assigned to rows open their pickers and show what was picked.
 */
class SearchCriteriaDialogListener(private val fragment: WorkordersStaffFragment) : SearchCriteriaFragment.SearchFragmentListener {

    override fun onClickSearch() {
        // The list is emptied before the request, so old rows do not mix with the filtered ones.
        fragment.setCompletedWorkOrderTab()
        fragment.clearList()
        fragment.getList(fragment.initInfoForRequestWithSearch())
    }

    override fun onClickCreatedBy() {
        val createdByFragment = fragment.createdByFragment
        // A dialog that is already added is not shown a second time.
        if (createdByFragment.isAdded) return
        // Picked names are joined with ", ". Picking none gives an empty string, which also clears
        // the row text.
        createdByFragment.listener = {
            val names = createdByFragment.staffList.filter { it.isSelected }.joinToString(", ") { it.name }
            fragment.searchFragment.staffNameList = names
            fragment.searchFragment.view?.findViewById<TextView>(R.id.tvCreatedBy)?.text = names
        }
        createdByFragment.show(fragment.searchFragment.childFragmentManager, "CreatedByFragment")
    }

    override fun onClickAssignedTo() {
        val assignedToFragment = fragment.assignedToFragment
        if (assignedToFragment.isAdded) return
        assignedToFragment.setListener(object : AssignedToFragment.Listener {
            override fun onClickDone() {
                // Only the first selected entry is used. A null list or no selection gives an
                // empty name.
                val name = assignedToFragment.selectedStaffOrGroupList?.firstOrNull { it.isSelected }?.name ?: ""
                fragment.searchFragment.staffNameAssignedList = name
                fragment.searchFragment.view?.findViewById<TextView>(R.id.tvAssignegTo)?.text = name
            }
        })
        assignedToFragment.show(fragment.searchFragment.childFragmentManager, "AssignedToFragment")
    }

    override fun onPropertySelected(selectedPropertyIds: ArrayList<String>) {
        fragment.assignedToFragment.setAssignedToPropertyId(selectedPropertyIds)
    }

    override fun onClearAll() {
        // Only the selection flags are reset; the names stored in searchFragment and the row texts
        // stay as they are.
        fragment.createdByFragment.staffList.forEach { it.isSelected = false }
        fragment.assignedToFragment.selectedStaffOrGroupList?.forEach { it.isSelected = false }
    }
}
