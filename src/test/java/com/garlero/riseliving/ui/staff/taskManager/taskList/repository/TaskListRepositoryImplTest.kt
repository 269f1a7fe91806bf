package com.garlero.riseliving.ui.staff.taskManager.taskList.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.staff.lists.TaskListResponse
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TaskListRepositoryImplTest : BackendTest() {

    /** Everything the list's LiveData gives, in order. */
    private fun tasks(): MutableList<Result<TaskListResponse>> {
        val seen = ArrayList<Result<TaskListResponse>>()
        TaskListRepositoryImpl(app, App.appComponent.getServerAPI(), App.dbHelper, App.dataManager)
            .getTaskListFromServer("/api/tasks?", 1).observeForever { seen.add(it) }
        return seen
    }

    // T3
    @Test
    fun tasksComeFromTheServerAfterLoading() {
        signIn("staff@example.com", "Staff123")
        val seen = tasks()
        val success = await { seen.filterIsInstance<Result.Success<TaskListResponse>>().firstOrNull() }
        assertEquals(Result.Loading, seen.first())
        // Fourteen seeded tasks: the first page holds the ten newest, the count all of them.
        val page = success.data.taskListResponseData!!
        assertEquals(listOf(10, 14), listOf(page.results?.size, page.listCount))
        assertEquals("Check smoke detector, floor 12", page.results?.first()?.title)
    }

    @Test
    fun wrongTokenLogsOutAfterLoadingOnly() {
        signIn("staff@example.com", "Staff123")
        backend.endSession(TokenHelper.decryptData())
        val seen = tasks()
        awaitLogout()
        assertTrue(seen.all { it == Result.Loading })
    }
}
