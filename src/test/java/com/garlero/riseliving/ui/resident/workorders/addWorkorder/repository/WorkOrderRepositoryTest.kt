/*
 * Exercises the work-order repository, the resident work-order endpoints and the work-order
 * screens against the test backend. Repository calls are checked for their Result type and
 * message, and endpoint calls for stored rows and HTTP codes. The screen tests walk from the
 * resident host's Features tab to the list and on to the details. They read only text views that
 * are really on screen.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.repository

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.resident.common.AddRaitingRequest
import com.garlero.riseliving.models.resident.common.NotificationsRequest
import com.garlero.riseliving.models.resident.workorder.AddEmergencyWorkorderRequest
import com.garlero.riseliving.models.common.workorders.ApprovalActionRequest
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.garlero.riseliving.ui.resident.openResidentHost
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.resident.tapTab
import com.garlero.riseliving.ui.resident.workorders.WorkordersActivity
import com.garlero.riseliving.ui.resident.workorders.workorderDetails.WorkorderDetailResidentActivity
import com.garlero.riseliving.ui.staff.descendants
import com.garlero.riseliving.ui.staff.texts
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class WorkOrderRepositoryTest : BackendTest() {

    /**
     * Ids of the stored property and unit that the repository calls are made for.
     */
    private val property = "5f1000000000000000000001"
    private val unit = "5f3000000000000000000001"

    private fun repo() = WorkOrderRepository(app, App.appComponent.getServerAPI())

    @Test
    fun suitesOfTheUnitComeFromTheServer() {
        signIn()
        val result = awaitCall { repo().getSuites(property, unit) }
        // The cast fails the test if the call ended as a Failure and not a Success.
        assertEquals(listOf("Suite A"), (result as Result.Success).data.suitListData.suitInfo?.map { it.name })
    }

    @Test
    fun locationsOfAnUnknownProblemAreAFailureWithTheServerMessage() {
        signIn()
        val result = awaitCall { repo().getEntrataLocation("5f50100000000000000000ff") }
        // The server's error text becomes the exception message of the Failure.
        assertEquals("Problem not found", (result as Result.Failure).exception.message)
    }

    @Test
    fun wrongTokenLogsOutWithoutAnAssignee() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val assignee = repo().getWorkOrderAssignee(unit, "5f5000000000000000000001", property)
        awaitLogout()
        // No assignee is posted to the live data once the session is gone.
        assertNull(assignee.value)
    }

    // R13
    @Test
    fun emergencyWorkOrderIsInTheEmergencyListAndARatingMustBeOneToFive() {
        signIn()
        val request = AddEmergencyWorkorderRequest().apply { message = "Water in the hall" }
        assertEquals(200, App.serverResidentAPI.addEmergencyWorkOrder(request).execute().body()!!.code)
        val list = NotificationsRequest().apply { servicesCategoryId = "5629c4763949c780667d5c5c"; pageNumber = "1" }
        assertEquals(listOf("Water in the hall"), App.serverResidentAPI.getServices("Bearer ${App.dataManager.authToken}", list).execute().body()!!.results!!.map { it.problem })
        val rating = AddRaitingRequest().apply { serviceId = "5f6000000000000000000001"; this.rating = 9 }
        // A rating of 9 lies outside one to five and is refused with HTTP 422.
        assertEquals(422, App.serverResidentAPI.addRaitingToService(rating).execute().code())
    }

    @Test
    fun listedWorkOrderShowsItsDescriptionAndADeclineIsStoredAsDeclined() {
        signIn()
        val list = NotificationsRequest().apply { servicesCategoryId = "5629c4a03949c780667d5c5d"; pageNumber = "1" }
        val row = App.serverResidentAPI.getServices("Bearer ${App.dataManager.authToken}", list).execute().body()!!.results!!.first { it.problem == "Kitchen sink leaks" }
        assertEquals("Water under the sink.", row.message)
        val decline = ApprovalActionRequest().apply { serviceId = "5f6000000000000000000004"; approved = false; woDeclineReason = "Too dear" }
        App.appComponent.getServerAPI().workOrderApprovalAction(decline).execute()
        // The decline is checked on the stored row, whose approval_status must then be 3.
        assertEquals(3, backend.items("workorders").first { it.get("_id").asString == "5f6000000000000000000004" }.get("approval_status").asInt)
    }

    // R13: the list shows the order waiting for approval as such; the details show each label beside its value, and only the rows that have data
    @Test
    fun listShowsTheApprovalWaitAndDetailsShowTheirLabels() {
        val host = openResidentHost()
        host.tapTab(R.id.navigation_features)
        tapRow(host, "Work Orders")
        // The list screen is built from the intent that the Work Orders row started.
        val list = Robolectric.buildActivity(WorkordersActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Waits for a shown list whose laid-out rows include the title of the order waiting for
        // approval.
        val rows = await { list.window.decorView.descendants().filterIsInstance<RecyclerView>().firstOrNull { it.isShown && it.texts().any { t -> t.text.toString() == "New dishwasher" } } }
        val waiting = rows.findContainingItemView(rows.texts().first { it.text.toString() == "New dishwasher" })!!
        // takeIf turns a hidden label into null. Its text then reads "null", so the comparison
        // fails.
        assertEquals("Pending approval", waiting.findViewById<TextView>(R.id.tvPending).takeIf { it.isShown }?.text.toString())
        tapRow(list, "Kitchen sink leaks")
        val details = Robolectric.buildActivity(WorkorderDetailResidentActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // A filled resident name shows that the details have arrived from the server.
        await { details.findViewById<TextView>(R.id.tvResidentName).text.takeIf { it.isNotEmpty() } }
        // Collects the texts of the shown text views under a row that also have some part inside
        // the window. Labels scrolled out of view are left out.
        fun shown(row: Int) = details.findViewById<View>(row).descendants().filterIsInstance<TextView>()
            .filter { it.isShown && it.getGlobalVisibleRect(Rect()) }.map { it.text.toString() }.toList()
        // The resident name value is expected with a leading space, as the screen renders it.
        assertEquals(listOf(listOf("Work order ID", "WO-1001"), listOf("Resident name", " Rita Resident")), listOf(shown(R.id.llWororderId), shown(R.id.llResidentName)))
        // View more info: the rows without data (no suite, no phone number) stay hidden; the estimate row has its label
        details.findViewById<View>(R.id.tvViewMoreInfo).performClick()
        // Runs the main looper's pending work, so the expanded rows are laid out before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Scrolls the estimate row into view. Without this, its text views have no visible
        // rectangle and shown returns nothing.
        details.findViewById<View>(R.id.llEstimate).let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, false, listOf("Estimate needed", "Yes")), listOf(details.findViewById<View>(R.id.llSuite).isShown, details.findViewById<View>(R.id.llResidentNumber).isShown, shown(R.id.llEstimate)))
    }

    // R13: an estimate awaiting the resident's answer shows the Approve and Decline buttons
    @Test
    fun pendingEstimateShowsApproveAndDecline() {
        signIn()
        // The details are opened directly, with the service id of a stored order that awaits the
        // resident's answer.
        val details = Robolectric.buildActivity(WorkorderDetailResidentActivity::class.java,
            Intent(app, WorkorderDetailResidentActivity::class.java).putExtra("service_id", "5f6000000000000000000001")).setup().get()
        await { details.findViewById<TextView>(R.id.tvResidentName).text.takeIf { it.isNotEmpty() } }
        assertTrue(details.findViewById<View>(R.id.llButtons).isShown)
    }
}
