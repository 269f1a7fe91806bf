/*
 * Calls TaskDetailRepositoryImpl as staff on seeded tasks: closing one with status 3, accepting
 * one, fetching an unknown one, and deleting after the session has ended. Each call is waited on
 * with awaitCall, and its Result is cast to the expected branch, so a wrong branch fails with a
 * ClassCastException.
 */
package com.garlero.riseliving.ui.staff.taskManager.tasksDetails.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TaskDetailRepositoryImplTest : BackendTest() {

    private val taskId = "5f7000000000000000000001"

    private fun repo() = TaskDetailRepositoryImpl(app, App.appComponent.getServerAPI(), App.dbHelper, App.dataManager)

    // T5
    @Test
    fun closingATaskClosesItOnTheServer() {
        signIn("staff@example.com", "Staff123")
        val result = awaitCall { repo().closeTaskStaff(taskId, 3) }
        assertEquals(3, (result as Result.Success).data.taskStatus)
        assertEquals(3, backend.items("tasks").first { it.get("_id").asString == taskId }.get("task_status").asInt)
    }

    @Test
    fun acceptedTaskNamesTheStaffMemberAsAssignee() {
        signIn("staff@example.com", "Staff123")
        // Accepting a task names the signed-in staff member as both assignee and assigner, so both
        // first names read Sam.
        val task = (awaitCall { repo().updateTaskAssignee("5f7000000000000000000002") } as Result.Success).data
        assertEquals(listOf("Sam", "Sam"), listOf(task.assignedToUser?.firstname, task.assignedByUser?.firstname))
    }

    @Test
    fun unknownTaskIsAFailureWithTheServerMessage() {
        signIn("staff@example.com", "Staff123")
        val result = awaitCall { repo().getTaskDetails("5f70000000000000000000ff") }
        assertEquals("Task not found", (result as Result.Failure).exception.message)
    }

    @Test
    fun wrongTokenLogsOutWithoutDeleting() {
        signIn("staff@example.com", "Staff123")
        backend.endSession(TokenHelper.decryptData())
        awaitLogoutWithoutAnswer { repo().deleteTask(taskId) }
        // The task is still stored, so no delete reached the server.
        assertTrue(backend.items("tasks").any { it.get("_id").asString == taskId })
    }
}
