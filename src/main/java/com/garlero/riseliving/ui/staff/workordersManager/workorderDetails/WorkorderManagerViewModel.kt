/*
 * Each getter launches a coroutine in viewModelScope that posts Loading and then the repository's
 * Result to its LiveData. An exception the repository throws becomes Failure, and running work
 * ends when the view model is cleared.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.workorders.LaborsRateListResponse
import com.garlero.riseliving.models.common.workorders.MaterialsListResponse
import kotlinx.coroutines.launch

/**
 * Labor rates and material categories of a property, for the work order's labor and material
 * screens; each call reports Loading first.
 */
class WorkorderManagerViewModel(private val repo: IWorkorderManagerRepository) : ViewModel() {

    private val laborsLiveData = MutableLiveData<Result<LaborsRateListResponse>>()
    val materialLiveData = MutableLiveData<Result<MaterialsListResponse>>()

    fun getLaborsLiveData(): MutableLiveData<Result<LaborsRateListResponse>> = laborsLiveData

    fun getLabor(propertyId: String) {
        viewModelScope.launch {
            try {
                // Setting value directly works because viewModelScope launches on the main
                // dispatcher.
                laborsLiveData.value = Result.Loading
                laborsLiveData.value = repo.getLabors(propertyId)
            } catch (e: Exception) {
                // Observers see the same Failure shape whether the repository throws or returns
                // one.
                laborsLiveData.value = Result.Failure(e)
            }
        }
    }

    fun getMaterial(propertyId: String, userTypeId: String) {
        viewModelScope.launch {
            try {
                materialLiveData.value = Result.Loading
                // A second call while one is running starts another coroutine on the same
                // LiveData, so the last to finish wins.
                materialLiveData.value = repo.getMaterial(propertyId, userTypeId)
            } catch (e: Exception) {
                materialLiveData.value = Result.Failure(e)
            }
        }
    }
}
