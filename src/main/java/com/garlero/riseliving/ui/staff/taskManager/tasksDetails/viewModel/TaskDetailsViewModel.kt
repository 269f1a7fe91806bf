/*
 * Holds the UI state for one staff task's detail screen and runs its actions: load, delete,
 * reassign and close. Each network action starts a coroutine in viewModelScope. It sets its own
 * LiveData to Loading, then to whatever Result the repository returns, or to Failure if an
 * exception escapes. The two FromDB methods run synchronously on the caller's Realm. They queue an
 * offline operation record built from the task id, a numeric operation type and the current time.
 */
package com.garlero.riseliving.ui.staff.taskManager.tasksDetails.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.staff.tasks.DeleteTaskStaffResponse
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.repository.ITaskDetailsRepository
import com.garlero.riseliving.ui.staff.taskManager.tasksOffline.TasksOfflineOperationModel

import io.realm.Realm

import kotlinx.coroutines.launch

class TaskDetailsViewModel(private var context: Application, private val repo: ITaskDetailsRepository): AndroidViewModel(context) {

    /**
     * Screens observe this read-only view, so only this class can post to the private mutable
     * backing field.
     */
    val taskDetailsEvent: LiveData<Result<ResultTasks?>>
        get() = mutableTaskDetails

    private var mutableTaskDetails : MutableLiveData<Result<ResultTasks?>> = MutableLiveData()

    val taskDeleteEvent: LiveData<Result<DeleteTaskStaffResponse?>>
        get() = mutableTaskDelete

    private var mutableTaskDelete : MutableLiveData<Result<DeleteTaskStaffResponse?>> = MutableLiveData()

    val acceptTaskEvent: LiveData<Result<ResultTasks?>>
        get() = mutableAcceptTask

    private var mutableAcceptTask : MutableLiveData<Result<ResultTasks?>> = MutableLiveData()

    val closeTaskEvent: LiveData<Result<ResultTasks?>>
        get() = mutableCloseTask

    private var mutableCloseTask : MutableLiveData<Result<ResultTasks?>> = MutableLiveData()

    /**
     * Being a getter, this asks the repository again on every read instead of caching the answer.
     */
    val isWorkOrderManager get() = repo.isWorkOrderManager()

    fun getDetails(taskID: String?) {
        viewModelScope.launch {
            try {
                // Loading is posted before the suspending call, so observers can show progress
                // until the result replaces it. viewModelScope runs on the main dispatcher, so
                // setting value directly is allowed here.
                mutableTaskDetails.value = Result.Loading
                // The repository's Result is posted unchanged, so a failure it returns itself
                // arrives the same way as a caught exception.
                mutableTaskDetails.value = repo.getTaskDetails(taskID)
            } catch (exception: Exception) {
                mutableTaskDetails.value = Result.Failure(exception)
            }
        }
    }

    fun deleteTask(taskID: String) {
        viewModelScope.launch {
            try {
                mutableTaskDelete.value = Result.Loading
                mutableTaskDelete.value = repo.deleteTask(taskID)
            } catch (exception: Exception) {
                mutableTaskDelete.value = Result.Failure(exception)
            }
        }
    }

    /**
     * Nothing here is launched in a coroutine, so the write happens on the calling thread with the
     * Realm instance the caller owns.
     */
    fun deleteTaskFromDB(realm: Realm, taskId: String) {
        val taskOfflineOperationModel = TasksOfflineOperationModel().apply {
            tasksId = taskId
            // offline operation type for deleting a task
            operationType = 5
            // Stores the moment the operation was queued, in epoch milliseconds.
            timeMs = System.currentTimeMillis()
        }
        repo.deleteTaskFromDB(realm, taskOfflineOperationModel)
    }

    /**
     * The outcome of the assignee change is posted to acceptTaskEvent.
     */
    fun changeTaskAssignee(taskID: String) {
        viewModelScope.launch {
            try {
                mutableAcceptTask.value = Result.Loading
                mutableAcceptTask.value = repo.updateTaskAssignee(taskID)
            } catch (exception: Exception) {
                mutableAcceptTask.value = Result.Failure(exception)
            }
        }
    }

    /**
     * taskStatus is passed to the repository unchanged, and the outcome goes to closeTaskEvent.
     */
    fun closeTaskStaff(taskId: String, taskStatus: Int) {
        viewModelScope.launch {
            try {
                mutableCloseTask.value = Result.Loading
                mutableCloseTask.value = repo.closeTaskStaff(taskId, taskStatus)
            } catch (exception: Exception) {
                mutableCloseTask.value = Result.Failure(exception)
            }
        }
    }

    /**
     * Works like deleteTaskFromDB but records operation type 3 instead of 5.
     */
    fun closeTaskFromDB(realm: Realm, taskID: String) {
        val taskOfflineOperationModel = TasksOfflineOperationModel().apply {
            tasksId = taskID
            // offline operation type for closing a task
            operationType = 3
            timeMs = System.currentTimeMillis()
        }
        repo.closeTaskFromDB(realm, taskOfflineOperationModel)
    }
}
