/*
 * Exposes two request flows for a task-completion screen as LiveData: fetching a labor rate and
 * submitting a completed task. Each call launches a coroutine in viewModelScope, emits
 * Result.Loading, then replaces it with the repository's Result, or with Result.Failure wrapping
 * any thrown exception. The labor-rate lookup reads the user type id and the validated property id
 * from the repository at call time.
 */
package com.garlero.riseliving.ui.staff.taskManager.completeTask.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.property.PropertyData
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.common.workorders.LaborRateResponse
import com.garlero.riseliving.models.staff.tasks.CompleteTaskRequest
import com.garlero.riseliving.ui.staff.taskManager.completeTask.repository.ICompleteTaskRepository

import kotlinx.coroutines.launch

class CompleteTaskViewModel(
    private val repo: ICompleteTaskRepository
) : ViewModel() {

    private var mutableLaborRate = MutableLiveData<Result<LaborRateResponse>>()
    private var mutableCompleteTask = MutableLiveData<Result<ResultTasks>>()
    val laborRateEvent: LiveData<Result<LaborRateResponse>>
        get() = mutableLaborRate


    val completeTaskEvent: LiveData<Result<ResultTasks>>
        get() = mutableCompleteTask
    val validateSettingPropertyData: PropertyData?
        get() = repo.getValidateSettingPropertyData()

    fun getLaborRateStaff(laborId: String?) {
        viewModelScope.launch {
            try {
                // Loading is emitted before the suspend call so observers can show progress;
                // viewModelScope runs on the main dispatcher, so setting value directly is
                // allowed.
                mutableLaborRate.value = Result.Loading
                // If no user or property data is stored, the null ids are passed on to the
                // repository unchanged.
                mutableLaborRate.value =
                    repo.getLaborRateStaff(laborId, repo.getUserData()?.userTypeId,
                        repo.getValidateSettingPropertyData()?.id)
            } catch (e: Exception) {
                mutableLaborRate.value = Result.Failure(e)
            }
        }
    }

    /**
     * isEdit is forwarded as is to the repository, which receives the same request either way.
     */
    fun completeTask(completeTaskRequest: CompleteTaskRequest, isEdit: Boolean) {
        viewModelScope.launch {
            try {
                mutableCompleteTask.value = Result.Loading
                mutableCompleteTask.value =
                    repo.completeTask(completeTaskRequest, isEdit)
            } catch (e: Exception) {
                mutableCompleteTask.value = Result.Failure(e)
            }
        }
    }
}
