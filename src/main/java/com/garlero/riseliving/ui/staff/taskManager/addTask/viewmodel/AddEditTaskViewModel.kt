/*
 * Runs the repository's add and edit calls in the view model's coroutine scope and turns each into
 * a sequence of Result values on one LiveData. The screen observes a single stream whichever call
 * it made.
 */
package com.garlero.riseliving.ui.staff.taskManager.addTask.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.staff.AddEditTaskRequest
import com.garlero.riseliving.ui.staff.taskManager.addTask.repository.IAddEditTaskRepository

import kotlinx.coroutines.launch

/**
 * Adds or edits a task; both calls report on taskDetailsEvent, Loading first.
 */
class AddEditTaskViewModel(
    private val repo: IAddEditTaskRepository
) : ViewModel() {

    /**
     * Only this class writes to it; observers see it read-only through taskDetailsEvent.
     */
    private val mutableTaskDetails = MutableLiveData<Result<ResultTasks>>()
    val taskDetailsEvent: LiveData<Result<ResultTasks>>
        get() = mutableTaskDetails

    fun addTask(workOrderId: String, addEditTaskRequest: AddEditTaskRequest) {
        viewModelScope.launch {
            try {
                // Set before the suspend call so an observer can show progress. Assigning value
                // works here because viewModelScope runs on the main thread.
                mutableTaskDetails.value = Result.Loading
                mutableTaskDetails.value = repo.addTask(workOrderId, addEditTaskRequest)
            } catch (e: Exception) {
                mutableTaskDetails.value = Result.Failure(e)
            }
        }
    }

    /**
     * Same sequence as addTask, but the request is keyed by the task id.
     */
    fun editTask(taskId: String, addEditTaskRequest: AddEditTaskRequest) {
        viewModelScope.launch {
            try {
                mutableTaskDetails.value = Result.Loading
                mutableTaskDetails.value = repo.editTask(taskId, addEditTaskRequest)
            } catch (e: Exception) {
                mutableTaskDetails.value = Result.Failure(e)
            }
        }
    }
}
