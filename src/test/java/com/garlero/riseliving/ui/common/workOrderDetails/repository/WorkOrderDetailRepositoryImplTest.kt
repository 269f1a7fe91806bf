/*
 * Runs WorkOrderDetailRepositoryImpl's start, approve, complete, close and detail calls against
 * the backend. It compares the returned status fields with the stored work_order_status. Staff or
 * manager accounts sign in for the state changes. The last test instead reads service details as
 * the default user through BaseServerDataHelper's listener callback.
 */
package com.garlero.riseliving.ui.common.workOrderDetails.repository

import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.models.resident.common.ServiceDetailsResponse
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.workorders.workOrderDetail.WorkOrderItemData
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Test

class WorkOrderDetailRepositoryImplTest : BackendTest() {

    private val workOrderId = "5f6000000000000000000001"

    private fun repo() = WorkOrderDetailRepositoryImpl(app, App.appComponent.getServerAPI(), App.dbHelper, App.dataManager)

    /**
     * Reads the stored status of workOrderId from the backend on every call.
     */
    private fun status() = backend.items("workorders").first { it.get("_id").asString == workOrderId }.get("work_order_status").asInt

    @Test
    fun startingAWorkOrderStartsItOnTheServer() {
        signIn("staff@example.com", "Staff123")
        // Only the id is filled in on the item passed to startWorkOrder.
        val item = WorkOrderItemData().apply { id = workOrderId }
        val result = awaitCall { repo().startWorkOrder(item, false) }
        // Both the returned status and the stored status must read 2 after the start.
        assertEquals(2, (result as Result.Success).data.data?.workOrderStatus)
        assertEquals(2, status())
    }

    @Test
    fun approvedWorkOrderCanStartAndCompletedIsShownCompleted() {
        signIn("staff@example.com", "Staff123")
        val approved = (awaitCall { repo().approveWorkOrder("5f6000000000000000000004") } as Result.Success).data.data!!
        // After approval the returned approvalStatus is 2 and workOrderStatus is 1; completing the
        // same order then returns a status of 4.
        assertEquals(listOf(2, 1), listOf(approved.approvalStatus, approved.workOrderStatus))
        val completed = (awaitCall { repo().completeWorkOrder("5f6000000000000000000004") } as Result.Success).data.data!!
        assertEquals(4, completed.workOrderStatus)
    }

    @Test
    fun unknownWorkOrderIsAFailureWithTheServerMessage() {
        signIn("staff@example.com", "Staff123")
        val result = awaitCall { repo().getWorkOrderDetails("5f60000000000000000000ff") }
        assertEquals("Work order not found", (result as Result.Failure).exception.message)
    }

    @Test
    fun wrongTokenLogsOutWithoutClosing() {
        signIn("manager@example.com", "Manager123")
        backend.endSession(TokenHelper.decryptData())
        awaitLogoutWithoutAnswer { repo().closeWorkOrder(WorkOrderItemData().apply { id = workOrderId }, null) }
        // The status still reads 1 after the refused close, so the backend kept the order as it
        // was.
        assertEquals(1, status())
    }

    // S26
    @Test
    fun serviceDetailsNameTheNotifiedUsers() {
        signIn()
        var details: ServiceDetailsResponse? = null
        // The result arrives through the listener; the fail callback is empty, so a failure leaves
        // details null.
        BaseServerDataHelper.getServiceDetails(app, workOrderId, null, object : BaseServerDataHelper.ListenerServiceDetails {
            override fun onServiceDetailsLoadFinish(serviceDetailsResponse: ServiceDetailsResponse?) { details = serviceDetailsResponse }
            override fun onServiceDetailsLoadFail() {}
        })
        // The notified users are compared by first name only.
        assertEquals(listOf("Rita"), await { details }.serviceData?.notifyId?.map { it.firstname })
    }
}
