/*
 * Loads the staff task list for a screen. It adds filters to a RequestHelper, fetches one page
 * from the repository and republishes each Loading, Failure or Success result through
 * taskListEvent. Successful pages are merged into a list the caller owns, which grows across
 * pages. A first-page load is also passed to the repository's local-database save.
 * getTaskListFromLocal returns the repository's cached list directly and never posts to
 * taskListEvent.
 */
package com.garlero.riseliving.ui.staff.taskManager.taskList.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.staff.lists.TaskListResponse
import com.garlero.riseliving.ui.staff.taskManager.taskList.repository.ITaskListRepository
import com.garlero.riseliving.ui.staff.workordersManager.workorderList.RequestHelper

class TaskListViewModel(
    private var context: Application,
    private val repo: ITaskListRepository
) : AndroidViewModel(context) {

    /**
     * Only this class writes to this; observers get the read-only taskListEvent view of it.
     */
    private var mutableTaskList: MutableLiveData<Result<TaskListResponse>> = MutableLiveData()
    val taskListEvent: LiveData<Result<TaskListResponse>>
        get() = mutableTaskList

    fun getTaskListFromLocal(
        isMyTask: Boolean,
        priority: Int
    ): MutableLiveData<java.util.ArrayList<ResultTasks>> {
        return repo.getTaskListFromLocalCache(isMyTask, priority)
    }

    fun getTaskList(
        requestHelper: RequestHelper,
        isSearchFragmentShown: Boolean,
        priority: Int,
        isMyTask: Boolean,
        numberOfPages: Int,
        taskList: java.util.ArrayList<ResultTasks>
    ) {
        // While the search view is shown, no status or property filters are added here, but the
        // assignee check below still runs.
        if (!isSearchFragmentShown) {
            getRequestParameter(requestHelper)
        }
        checkAssignee(repo.getUserID(), priority, isMyTask, requestHelper)
        try {
            // If the repository returns null, no observer is attached and no event is emitted.
            // Each call registers a new forever observer on the returned LiveData.
            repo.getTaskListFromServer(requestHelper.url, numberOfPages)?.observeForever {
                // Success goes through manageTaskList, which changes taskList before the response
                // is published.
                mutableTaskList.value = when (it) {
                    is Result.Loading -> Result.Loading
                    is Result.Failure -> Result.Failure(it.exception)
                    is Result.Success -> manageTaskList(it.data, numberOfPages, taskList)
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while starting the request or attaching the observer are published
            // as a Failure instead of propagating.
            mutableTaskList.value = Result.Failure(e)
        }
    }

    /**
     * Merges a page into taskList by id, then replaces the response's results with the whole
     * merged list, so observers get every loaded task. Example: taskList holds ids 1 and 2 and
     * page 2 returns 2 and 3; taskList and the results both become 1, 2, 3.
     */
    private fun manageTaskList(
        taskResponse: TaskListResponse,
        numberOfPages: Int,
        taskList: java.util.ArrayList<ResultTasks>
    ): Result<TaskListResponse> {
        // If the data block or its results are null, taskList is left as it is and the response is
        // still returned as Success.
        taskResponse.taskListResponseData?.results?.let {
            if (numberOfPages == 1) {
                taskList.clear()
            }
            for (tasks in it) {
                // Tasks whose id is already held are dropped, so the earlier copy is kept.
                val exists = taskList.any { r -> r.id == tasks.id }
                if (!exists) {
                    taskList.add(tasks)
                }
            }
            it.clear()
            it.addAll(taskList)
            // Only first-page loads are saved to the local database; later pages are not saved.
            if (numberOfPages == 1) {
                repo.saveTaskListIntoLocalDb(taskList)
            }
        }
        return Result.Success(taskResponse)
    }

    /**
     * Sets the same status key three times with values 1, 2 and 3, then sets one property key for
     * each associated property with a non-null id.
     */
    private fun getRequestParameter(requestHelper: RequestHelper?) {
        requestHelper?.setParam(
            "filters%5Btask_status%5D%5B%5D",
            1.toString()
        )
        requestHelper?.setParam(
            "filters%5Btask_status%5D%5B%5D",
            2.toString()
        )
        requestHelper?.setParam(
            "filters%5Btask_status%5D%5B%5D",
            3.toString()
        )
        repo.getUserData()?.associatedProperties?.forEach {
            it.propertyId?.let {
                requestHelper?.setParam(
                    "filters%5Bproperty_id%5D%5B%5D",
                    it
                )
            }
        }
    }

    // Restricts the list to the current user unless an assignee filter is already set
    private fun checkAssignee(
        userId: String?,
        priority: Int,
        isMyTask: Boolean,
        requestHelper: RequestHelper
    ) {
        if (!requestHelper.url.contains("filters%5Bassigned_to%5D%5B%5D") &&
            !requestHelper.url.contains("filters%5Bassigned_to_group%5D%5B%5D")
        ) {
            // The current user is added as assignee when the "wom" feature is absent, when
            // isMyTask is true, or when priority is 3. A null userId adds nothing.
            val feature = repo.getFeatureBySlugFromDB("wom")
            if (feature == null || isMyTask || priority == 3) {
                userId?.let {
                    requestHelper.setParam("filters%5Bassigned_to%5D%5B%5D", it)
                }
            }
        }
    }

}
