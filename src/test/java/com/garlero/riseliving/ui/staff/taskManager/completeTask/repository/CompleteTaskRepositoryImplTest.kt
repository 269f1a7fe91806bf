/*
 * Completes a seeded task through CompleteTaskRepositoryImpl and checks both the reply and the
 * stored task. The reply and the row must show status 2, the report must be added to the task's
 * closure array, and the stored completion date must be readable by the details formatter. The
 * request sends effort, parts and cost as strings, and a completion date formatted from the
 * current time. An unknown task id and an ended session are the failure cases.
 */
package com.garlero.riseliving.ui.staff.taskManager.completeTask.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.staff.tasks.CompleteTaskRequest
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.utils.TimeUtil
import org.junit.Assert.assertEquals
import org.junit.Test

class CompleteTaskRepositoryImplTest : BackendTest() {

    private val taskId = "5f7000000000000000000001"

    private fun repo() = CompleteTaskRepositoryImpl(app, App.appComponent.getServerAPI(), App.dbHelper, App.dataManager)

    private fun request(id: String) = CompleteTaskRequest().apply {
        tasksId = id; serviceId = "5f6000000000000000000001"; notes = "Trap replaced"; hoursEffort = "1"; partsUsed = "Trap"; cost = "12"
        // The date is written with the same TimeUtil that later reads the stored value back.
        taskCompleteDate = TimeUtil.msToServerFormatCompleteTask(System.currentTimeMillis())
    }

    private fun task() = backend.items("tasks").first { it.get("_id").asString == taskId }

    // T7
    @Test
    fun completingATaskFilesItsReport() {
        signIn("staff@example.com", "Staff123")
        val result = awaitCall { repo().completeTask(request(taskId), false) }
        assertEquals(2, (result as Result.Success).data.taskStatus)
        assertEquals(2, task().get("task_status").asInt)
        // closure is an array, and the report just filed is its last element, so earlier entries
        // do not affect this check.
        assertEquals("Trap replaced", task().getAsJsonArray("closure").last().asJsonObject.get("notes").asString)
        // The details show the completion date the server keeps.
        TimeUtil.getDateFromTaskDetails(task().get("task_complete_date").asString, app)
    }

    @Test
    fun unknownTaskIsAFailureWithTheServerMessage() {
        signIn("staff@example.com", "Staff123")
        val result = awaitCall { repo().completeTask(request("5f70000000000000000000ff"), false) }
        assertEquals("Task not found", (result as Result.Failure).exception.message)
    }

    @Test
    fun wrongTokenLogsOutWithoutCompleting() {
        signIn("staff@example.com", "Staff123")
        backend.endSession(TokenHelper.decryptData())
        awaitLogoutWithoutAnswer { repo().completeTask(request(taskId), false) }
        // With the session ended first, the status stays at its seeded 1.
        assertEquals(1, task().get("task_status").asInt)
    }
}
