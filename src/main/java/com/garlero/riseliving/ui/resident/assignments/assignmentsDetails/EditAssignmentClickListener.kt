/*
 * Builds the arguments AddAssignmentFragment reads for edit mode. HandleBackStack then pushes the
 * new fragment onto the back stack of the active menu tab, so back returns to the details screen.
 */
package com.garlero.riseliving.ui.resident.assignments.assignmentsDetails

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.assignments.addAssignment.AddAssignmentFragment
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack

/**
 * "Edit" of the staff action dialog on an assignment: closes the dialog and opens the assignment
 * in the edit screen, in the same tab.
 */
class EditAssignmentClickListener(
    private val dialog: Dialog,
    private val fragment: AssignmentsDetailsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        // getString below needs an attached fragment. A detached fragment opens nothing.
        if (!fragment.isAdded) return
        val bundle = Bundle()
        bundle.putString("title", fragment.getString(R.string.assignment_edit))
        bundle.putString("toolbarType", "toolbarWithBackIcon")
        // This id being non-empty is what puts AddAssignmentFragment in edit mode. That screen
        // then fills itself from the details already in the shared view model.
        bundle.putString(AddAssignmentFragment.ASSIGNMENT_ID, fragment.assignmentId)
        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, AddAssignmentFragment.newInstance(bundle))
    }
}
