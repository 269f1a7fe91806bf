/*
 * Each entry keeps its own selection, so the picker lists and their callers share one selection
 * state.
 */
package com.garlero.riseliving.ui.staff.searchFilter

/**
 * A staff member or an assignment group in the assignee pickers. isStaff and isGroup tell which
 * one it is.
 */
class Staff(
    var name: String,
    var id: String,
    var isSelected: Boolean = false,
    var isStaff: Boolean = false,
    var isGroup: Boolean = false,
) {
    fun isAssignmentGroups(): Boolean = isGroup
}
