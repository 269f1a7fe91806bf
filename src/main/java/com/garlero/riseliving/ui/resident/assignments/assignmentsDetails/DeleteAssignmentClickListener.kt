/*
 * Closes the action dialog and opens a confirmation AlertDialog on the given context. Only its
 * positive button reaches AssignmentsDetailsFragment.deleteAssignment, and the negative button
 * just closes it.
 */
package com.garlero.riseliving.ui.resident.assignments.assignmentsDetails

import android.app.Dialog
import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.garlero.riseliving.R

/**
 * "Delete" of the staff action dialog on an assignment: closes the dialog and, once the user
 * confirms, deletes the assignment through the details screen.
 */
class DeleteAssignmentClickListener(
    private val dialog: Dialog,
    private val context: Context,
    private val fragment: AssignmentsDetailsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The action dialog closes first, so cancelling the confirmation leaves no dialog open.
        dialog.dismiss()
        // The fragment may be detached by the time the user confirms. The isAdded check then skips
        // the delete.
        AlertDialog.Builder(context)
            .setTitle(R.string.assignment_delete)
            .setMessage(R.string.assignment_delete_confirm)
            .setPositiveButton(R.string.assignment_delete) { _, _ ->
                if (fragment.isAdded) fragment.deleteAssignment()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }
}
