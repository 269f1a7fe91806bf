/*
 * Drives the staff Assignments screens end to end against the test backend, checking both what the
 * screens show and what backend.items holds afterwards. Each test starts from tapStaffTile, which
 * returns the staff host. openMenu then opens the seeded assignment's details and their menu, and
 * the delete and edit tests share it. Dialogs are reached through ShadowDialog.getLatestDialog, so
 * each step reads the dialog opened by the step just before it. Pickers launched for a result are
 * built by hand from the intents Robolectric recorded, and their results are handed back in stack
 * order.
 */
package com.garlero.riseliving.ui.resident.assignments

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.di.module.NetworkModule
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import com.garlero.riseliving.ui.common.assignments.view.AssignmentsListFragment
import com.garlero.riseliving.ui.resident.assignments.addAssignment.AddAssignmentFragment
import com.garlero.riseliving.ui.resident.assignments.addAssignment.SelectResidentAssignmentsActivity
import com.garlero.riseliving.ui.resident.assignments.assignmentsDetails.AssignmentsDetailsFragment
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.staff.common.selectUnit.views.SelectUnitActivity
import com.garlero.riseliving.ui.staff.tapStaffTile
import com.garlero.riseliving.ui.staff.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AssignmentsScreenTest : BackendTest() {

    // R14: from the staff's Assignments tile, an assignment's details show its category; Delete in
    // its menu, confirmed, removes it on the server and shows the server's message; OK returns to
    // the list, now empty.
    @Test
    fun deleteFromTheDetailsRemovesTheAssignment() {
        val host = tapStaffTile("Assignments")
        openMenu(host)
        // The menu is the latest dialog at this point. Delete opens a confirmation AlertDialog,
        // and its positive button sends the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Polls until the newest dialog is the one carrying the server's message, so the backend
        // check below runs only after the delete has been answered.
        val done = await {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.findViewById<TextView>(android.R.id.message)?.text == "Assignment deleted." }
        }
        assertTrue(backend.items("assignments").isEmpty())
        // OK on the message dialog leads back to the list, which must end up showing its
        // no-results view.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val list = await { host.getCurrentVisibleFragment() as? AssignmentsListFragment }
        await { list.view?.findViewById<View>(R.id.tvNoResults)?.takeIf { it.isShown } }
    }

    // R14: Add on the staff's list picks a category, then a unit and its resident; the form sends
    // the message, and the new assignment is listed.
    @Test
    fun addFromTheListListsTheNewAssignment() {
        val host = tapStaffTile("Assignments")
        val list = await { host.getCurrentVisibleFragment() as? AssignmentsListFragment }
        await { list.view?.findViewById<View>(R.id.btnAddNewEntry)?.takeIf { it.isShown } }.performClick()
        // The category picker must list exactly one entry before it counts as ready; any other
        // count keeps await waiting. The first item is then picked.
        val categories = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.takeIf { it.count == 1 } }
        categories.performItemClick(null, 0, 0)
        // Robolectric only records activities started for a result, so the unit picker is built
        // here from the intent the host recorded.
        val units = shadowOf(host).nextStartedActivityForResult
        val unitScreen = Robolectric.buildActivity(SelectUnitActivity::class.java, units.intent).setup().get()
        tapRow(unitScreen, "101")
        unitScreen.findViewById<View>(R.id.btnNext).performClick()
        val residents = shadowOf(unitScreen).nextStartedActivityForResult
        val residentScreen = Robolectric.buildActivity(SelectResidentAssignmentsActivity::class.java, residents.intent).setup().get()
        tapRow(residentScreen, "101 - Rita Resident")
        residentScreen.findViewById<View>(R.id.btnNext).performClick()
        // Results go back innermost first. The unit screen must receive the resident picker's
        // result before its own result intent is read and handed to the host.
        shadowOf(unitScreen).receiveResult(residents.intent, Activity.RESULT_OK, shadowOf(residentScreen).resultIntent)
        shadowOf(host).receiveResult(units.intent, Activity.RESULT_OK, shadowOf(unitScreen).resultIntent)

        val form = await { host.getCurrentVisibleFragment() as? AddAssignmentFragment }
        assertEquals("Key handover", form.requireView().findViewById<TextView>(R.id.tvCategory).text.toString())
        form.requireView().findViewById<EditText>(R.id.etMessage).setText("Parcel locker code sent.")
        form.requireView().findViewById<View>(R.id.btnSubmit).performClick()
        tapRow(host, "Parcel locker code sent.")
        // single fails if the message was stored zero times or more than once. The ids checked
        // next must be those of the unit and resident picked above.
        val added = backend.items("assignments").single { it.get("message").asString == "Parcel locker code sent." }
        assertEquals("5f3000000000000000000001", added.get("units_id").asString)
        assertEquals("5f2000000000000000000001", added.get("notify_id").asString)
    }

    /** Opens the seed assignment's details from the list and their menu. */
    private fun openMenu(host: StaffHostActivity) {
        // The row is found by the seeded assignment's message text.
        tapRow(host, "Spare key left at the front desk.")
        val details = await { host.getCurrentVisibleFragment() as? AssignmentsDetailsFragment }
        // Waiting for the category text means the details have loaded before the menu icon is
        // tapped.
        await { details.view?.findViewById<TextView>(R.id.tvCategory)?.takeIf { it.text.toString() == "Key handover" } }
        details.requireView().findViewById<View>(R.id.ivMenu).performClick()
    }

    // R14: Edit in the menu opens the form with the message; the saved message is held by the
    // server and the details come back.
    @Test
    fun editFromTheDetailsSavesTheMessage() {
        val host = tapStaffTile("Assignments")
        openMenu(host)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvEdit).performClick()
        val form = await { host.getCurrentVisibleFragment() as? AddAssignmentFragment }
        // The form is filled in later, so the new text is set only once the field holds the
        // existing message.
        val message = await { form.view?.findViewById<EditText>(R.id.etMessage)?.takeIf { it.text.isNotEmpty() } }
        message.setText("Key picked up.")
        form.requireView().findViewById<View>(R.id.btnSubmit).performClick()
        val details = await { host.getCurrentVisibleFragment() as? AssignmentsDetailsFragment }
        await { details.view?.findViewById<TextView>(R.id.tvCategory)?.takeIf { it.text.toString() == "Key handover" } }
        assertEquals("Key picked up.", backend.items("assignments").single().get("message").asString)
        // The list opened again from the home tile shows the assignment once
        host.onBackPressed()
        // The two back presses leave the details and then the list, returning to the home tiles,
        // where the Assignments tile is tapped again.
        host.onBackPressed()
        tapRow(host, "Assignments")
        val list = await { (host.getCurrentVisibleFragment() as? AssignmentsListFragment)?.view?.findViewById<RecyclerView>(R.id.rvData) }
        // every load the list started has been answered
        await { NetworkModule.okHttpClient!!.dispatcher.runningCallsCount().takeIf { it == 0 } }
        // Idling the main looper runs whatever those answers posted, so every load has reached the
        // list before its rows are counted. Expecting exactly one catches a row listed twice.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.texts().count { it.text.toString() == "Key picked up." })
    }
}
