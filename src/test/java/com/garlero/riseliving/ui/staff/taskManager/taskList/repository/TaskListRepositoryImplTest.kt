/*
 * Checks the staff task list in two ways. The first observes TaskListRepositoryImpl's LiveData and
 * records every Result in order. It expects Loading and then a Success holding one page, or
 * nothing but Loading once the session has ended. The second opens the Tasks tile as the manager,
 * checks that a row names its property, and applies a Completed status search. It then waits until
 * both the High and Low lists show their no-results view.
 */
package com.garlero.riseliving.ui.staff.taskManager.taskList.repository

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.staff.lists.TaskListResponse
import com.garlero.riseliving.R
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.staff.descendants
import com.garlero.riseliving.ui.staff.listText
import com.garlero.riseliving.ui.staff.tapStaffTile
import com.garlero.riseliving.ui.staff.taskManager.TasksFragment
import com.garlero.riseliving.ui.staff.texts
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
        // Loading must come before any Success.
        assertEquals(Result.Loading, seen.first())
        // Fourteen seeded tasks: the first page holds the ten newest, the count all of them.
        val page = success.data.taskListResponseData!!
        // results is the size of this page and listCount the total, so 10 of 14 means more pages
        // remain.
        assertEquals(listOf(10, 14), listOf(page.results?.size, page.listCount))
        // The newest seeded task leads the first page.
        assertEquals("Check smoke detector, floor 12", page.results?.first()?.title)
    }

    @Test
    fun wrongTokenLogsOutAfterLoadingOnly() {
        signIn("staff@example.com", "Staff123")
        backend.endSession(TokenHelper.decryptData())
        val seen = tasks()
        awaitLogout()
        // Every value seen is Loading: the refused call emits neither a Success nor a Failure.
        assertTrue(seen.all { it == Result.Loading })
    }

    // T3, T4: the manager (super staff) sees each task's property by name; a search applies to both the High and Low lists
    @Test
    fun superStaffRowsNameThePropertyAndASearchFiltersBothLists() {
        val host = tapStaffTile("Tasks", "manager@example.com", "Manager123")
        val tasks = await { host.getCurrentVisibleFragment() as? TasksFragment }
        // listText gives the title's TextView, and its parent is taken as the row that holds
        // tvPropertyId.
        val row = await { host.window.decorView.listText("Replace sink trap")?.let { it.parent as View } }
        await { row.findViewById<TextView>(R.id.tvPropertyId).takeIf { it.isShown && it.text.toString() == "Harbor View Residences" } }
        await { host.window.decorView.listText("Order bulbs") }
        host.findViewById<View>(R.id.ivSearch).performClick()
        val dialog = await { tasks.searchFragment?.dialog?.takeIf { it.isShowing } }
        val statuses = dialog.findViewById<RecyclerView>(R.id.rvCheckbox)
        // Tapping the item view that contains the Completed label ticks that status in the dialog.
        statuses.findContainingItemView(statuses.texts().first { it.text.toString() == "Completed" })!!.performClick()
        dialog.findViewById<View>(R.id.btnApply).performClick()
        // No seeded task is completed: both lists end empty.
        await { host.window.decorView.descendants().filter { it.id == R.id.tvNoResults && it.isShown }.count().takeIf { it == 2 } }
    }
}
