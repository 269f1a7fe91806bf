/*
 * Tests the task detail repository against the test backend: closing and taking over a task,
 * loading an unknown one, a rejected token, and an offline delete that is replayed. Each test
 * signs in as staff and builds a new repository over the app's shared API, database and data
 * manager. awaitCall hands back the call's Result, which is cast to Success or Failure to read its
 * data or message.
 */
package com.garlero.riseliving.ui.staff.taskManager.tasksDetails.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.staff.taskManager.addTask.repository.AddEditTaskRepositoryImpl
import com.garlero.riseliving.ui.staff.taskManager.completeTask.repository.CompleteTaskRepositoryImpl
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedRepository.SharedTaskRespositoryImpl
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedViewModel.SharedTaskViewModel
import com.garlero.riseliving.ui.staff.taskManager.tasksOffline.TasksOfflineOperationModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TaskDetailRepositoryImplTest : BackendTest() {

    /**
     * A task the backend holds; the token test checks that it is still stored afterwards.
     */
    private val taskId = "5f7000000000000000000001"

    private fun repo() = TaskDetailRepositoryImpl(app, App.appComponent.getServerAPI(), App.dbHelper, App.dataManager)

    // T5
    @Test
    fun closingATaskClosesItOnTheServer() {
        signIn("staff@example.com", "Staff123")
        // The status sent is checked twice, in the parsed reply and in the stored task, so both
        // agree.
        val result = awaitCall { repo().closeTaskStaff(taskId, 3) }
        assertEquals(3, (result as Result.Success).data.taskStatus)
        assertEquals(3, backend.items("tasks").first { it.get("_id").asString == taskId }.get("task_status").asInt)
    }

    @Test
    fun acceptedTaskNamesTheStaffMemberAsAssignee() {
        signIn("staff@example.com", "Staff123")
        val task = (awaitCall { repo().updateTaskAssignee("5f7000000000000000000002") } as Result.Success).data
        // Taking the task makes the signed-in staff member both the assignee and the one who
        // assigned it.
        assertEquals(listOf("Sam", "Sam"), listOf(task.assignedToUser?.firstname, task.assignedByUser?.firstname))
    }

    @Test
    fun unknownTaskIsAFailureWithTheServerMessage() {
        signIn("staff@example.com", "Staff123")
        val result = awaitCall { repo().getTaskDetails("5f70000000000000000000ff") }
        // The server's own message becomes the Failure's exception message.
        assertEquals("Task not found", (result as Result.Failure).exception.message)
    }

    @Test
    fun wrongTokenLogsOutWithoutDeleting() {
        signIn("staff@example.com", "Staff123")
        // Ends the session for the token the app holds, so the next call's token is refused.
        backend.endSession(TokenHelper.decryptData())
        awaitLogoutWithoutAnswer { repo().deleteTask(taskId) }
        // The task is still stored, so the refused call deleted nothing.
        assertTrue(backend.items("tasks").any { it.get("_id").asString == taskId })
    }

    // A delete queued offline that the server does not take on replay stays queued, to be sent again
    @Test
    fun offlineDeleteNotTakenOnReplayStaysQueued() {
        signIn("staff@example.com", "Staff123")
        val api = App.appComponent.getServerAPI()
        val queue = SharedTaskRespositoryImpl(app, api, App.dbHelper, App.dataManager)
        // Queues a delete straight into the local database for an id the server does not know.
        repo().deleteTaskFromDB(App.dbHelper.mRealm, TasksOfflineOperationModel().apply {
            tasksId = "5f70000000000000000000ff"; timeMs = 1; operationType = SharedTaskViewModel.DELETE_TASK
        })
        val replay = SharedTaskViewModel(queue, CompleteTaskRepositoryImpl(app, api, App.dbHelper, App.dataManager),
            AddEditTaskRepositoryImpl(app, api, App.dbHelper, App.dataManager), repo())
        // Exactly one operation is queued before the replay is awaited.
        assertEquals(1, replay.getOperationsCount())
        // The event's value is null until the view model reports the replay finished.
        await { replay.offlineOperationFinishedEvent.value }
        // The refused delete is still queued after the replay, so it will be sent again.
        assertEquals(listOf("5f70000000000000000000ff"), queue.getOperationsList().map { it.tasksId })
    }
}
