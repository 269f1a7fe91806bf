/*
 * Dismisses the dialog it was built with, whatever view was clicked.
 */
package com.garlero.riseliving.ui.resident.assignments.assignmentsDetails

import android.app.Dialog
import android.view.View

/**
 * "Cancel" of the staff action dialog on an assignment: only closes the dialog.
 */
class CancelClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
