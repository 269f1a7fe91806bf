/*
 * Runs AddEditTaskRepositoryImpl as the manager against a seeded work order. It adds a task with a
 * title, adds one without a title, and edits a task after the session has ended. awaitCall waits
 * for the call's Result, which each test casts to Success or Failure and compares with what the
 * backend stored.
 */
package com.garlero.riseliving.ui.staff.taskManager.addTask.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.staff.AddEditTaskRequest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Test

class AddEditTaskRepositoryImplTest : BackendTest() {

    private val workOrderId = "5f6000000000000000000001"

    private fun repo() = AddEditTaskRepositoryImpl(app, App.appComponent.getServerAPI(), App.dbHelper, App.dataManager)

    /**
     * Only the title changes between tests. A null title is how the failure case leaves it out of
     * the request.
     */
    private fun request(title: String?) = AddEditTaskRequest().apply {
        this.title = title; assignedTo = "5f2000000000000000000002"; priority = 1; taskType = 1
    }

    // T6
    @Test
    fun addedTaskJoinsTheWorkOrdersTasks() {
        signIn("manager@example.com", "Manager123")
        val result = awaitCall { repo().addTask(workOrderId, request("Shut off the water")) }
        // The id returned by the server picks the new row out from the seeded tasks.
        val id = (result as Result.Success).data.id
        val task = backend.items("tasks").single { it.get("_id").asString == id }
        assertEquals("Shut off the water", task.get("title").asString)
        // service_id ties the new task to the work order it was added to.
        assertEquals(workOrderId, task.get("service_id").asString)
    }

    @Test
    fun taskWithoutTitleIsAFailureWithTheServerMessage() {
        signIn("manager@example.com", "Manager123")
        val result = awaitCall { repo().addTask(workOrderId, request(null)) }
        assertEquals("The title field is required.", (result as Result.Failure).exception.message)
    }

    @Test
    fun wrongTokenLogsOutWithoutEditing() {
        signIn("manager@example.com", "Manager123")
        backend.endSession(TokenHelper.decryptData())
        awaitLogoutWithoutAnswer { repo().editTask("5f7000000000000000000001", request("Renamed")) }
        // The seeded task keeps its old title, so the edit was never applied.
        assertEquals("Replace sink trap", backend.items("tasks").first { it.get("_id").asString == "5f7000000000000000000001" }.get("title").asString)
    }
}
