/*
 * Assignee picker built on StaffPickerFragment. Its allStaff is selectedStaffOrGroupList, which
 * callers may read or replace. When the argument allows it, loadGroups puts the property's
 * assignment groups ahead of the staff. Done trims the choice to a single entry before telling the
 * listener.
 */
package com.garlero.riseliving.ui.staff.searchFilter

import android.os.Bundle
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.workorders.AssignmentGroups

/**
 * Picks who a task or work order is assigned to: one staff member or, where groups are allowed,
 * an assignment group. The first chosen entry counts.
 */
class AssignedToFragment : StaffPickerFragment() {

    interface Listener {
        fun onClickDone()
    }

    var selectedStaffOrGroupList: ArrayList<Staff>? = ArrayList()
    private var listener: Listener? = null

    override val allStaff: ArrayList<Staff>
        get() = selectedStaffOrGroupList ?: ArrayList<Staff>().also { selectedStaffOrGroupList = it }
    override val titleRes: Int
        get() = R.string.assigned_to

    companion object {
        /**
         * @param selectionType 1 picks a single assignee
         * @param typeWo work order tab the picker serves (1 mine, 2 unassigned), if any
         * @param isAssignmentGroupsVisible whether assignment groups are offered with the staff
         */
        fun newInstance(selectionType: Int, typeWo: Int?, isAssignmentGroupsVisible: Boolean): AssignedToFragment {
            return AssignedToFragment().apply {
                arguments = Bundle().apply {
                    putInt("selection_type", selectionType)
                    // A null typeWo is stored as 0.
                    putInt("type_wo", typeWo ?: 0)
                    putBoolean("is_assignment_groups_visible", isAssignmentGroupsVisible)
                }
            }
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Marks the current assignee, adding it when the list is not loaded yet.
     */
    fun setSelectedStaffId(staff: Staff) {
        allStaff.forEach { it.isSelected = false }
        // For example, with entries a and b and b passed in, only b is marked; with c passed in, c
        // itself is marked and appended.
        allStaff.firstOrNull { it.id == staff.id }?.let { it.isSelected = true } ?: allStaff.add(staff.apply { isSelected = true })
    }

    fun setAssignedToPropertyId(propertyIds: ArrayList<String>) {
        this.propertyIds.clear()
        // Empty ids are dropped, so a list of only empty strings leaves the filter empty and shows
        // every property.
        this.propertyIds.addAll(propertyIds.filter { it.isNotEmpty() })
    }

    override fun loadGroups(): List<Staff> {
        if (arguments?.getBoolean("is_assignment_groups_visible") != true) return emptyList()
        // Groups without an id are left out, and a missing name becomes an empty string.
        return mRealm.where(AssignmentGroups::class.java).findAll()
            .filter { propertyIds.isEmpty() || propertyIds.contains(it.propertyId) }
            .mapNotNull { group ->
                group.assignmentGroupId?.let { Staff(group.assignmentGroupName ?: "", it, isGroup = true) }
            }
    }

    /**
     * Groups come before staff in the list, so a chosen group wins over a chosen staff member.
     */
    override fun onDone() {
        // A single assignee: only the first chosen entry stays chosen
        allStaff.filter { it.isSelected }.drop(1).forEach { it.isSelected = false }
        listener?.onClickDone()
    }
}
