package com.garlero.riseliving.ui.resident.workorders.addWorkorder.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class WorkOrderRepositoryTest : BackendTest() {

    private val property = "5f1000000000000000000001"
    private val unit = "5f3000000000000000000001"

    private fun repo() = WorkOrderRepository(app, App.appComponent.getServerAPI())

    @Test
    fun suitesOfTheUnitComeFromTheServer() {
        signIn()
        val result = awaitCall { repo().getSuites(property, unit) }
        assertEquals(listOf("Suite A"), (result as Result.Success).data.suitListData.suitInfo?.map { it.name })
    }

    @Test
    fun locationsOfAnUnknownProblemAreAFailureWithTheServerMessage() {
        signIn()
        val result = awaitCall { repo().getEntrataLocation("5f50100000000000000000ff") }
        assertEquals("Problem not found", (result as Result.Failure).exception.message)
    }

    @Test
    fun wrongTokenLogsOutWithoutAnAssignee() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val assignee = repo().getWorkOrderAssignee(unit, "5f5000000000000000000001", property)
        awaitLogout()
        assertNull(assignee.value)
    }
}
