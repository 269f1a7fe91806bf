package com.garlero.riseliving.ui.resident.assignments

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.assignments.view.AssignmentsListFragment
import com.garlero.riseliving.ui.resident.assignments.assignmentsDetails.AssignmentsDetailsFragment
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.staff.tapStaffTile
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class AssignmentsScreenTest : BackendTest() {

    // R14: from the staff's Assignments tile, an assignment's details show its category; Delete in
    // its menu, confirmed, removes it on the server and shows the server's message; OK returns to
    // the list, now empty.
    @Test
    fun deleteFromTheDetailsRemovesTheAssignment() {
        val host = tapStaffTile("Assignments")
        tapRow(host, "Spare key left at the front desk.")
        val details = await { host.getCurrentVisibleFragment() as? AssignmentsDetailsFragment }
        await { details.view?.findViewById<TextView>(R.id.tvCategory)?.takeIf { it.text.toString() == "Key handover" } }
        details.requireView().findViewById<View>(R.id.ivMenu).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val done = await {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.findViewById<TextView>(android.R.id.message)?.text == "Assignment deleted." }
        }
        assertTrue(backend.items("assignments").isEmpty())
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val list = await { host.getCurrentVisibleFragment() as? AssignmentsListFragment }
        await { list.view?.findViewById<View>(R.id.tvNoResults)?.takeIf { it.isShown } }
    }
}
