/*
 * Each lookup turns null ids into empty strings before they reach WorkOrderRepository. The
 * assignee lookup hands back the repository's own LiveData, while suites and locations go into two
 * LiveData fields owned here. Those fields get Result.Loading at once, then the repository's
 * result once a coroutine in viewModelScope fetches it; that coroutine stops if the view model is
 * cleared.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.workorder.GetRiseLocationsRespose
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.WorkOrderAssigneeResponse
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.suites.SuitesListResponse
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.repository.WorkOrderRepository
import kotlinx.coroutines.launch

class AddWorkOrderViewModel(private val workOrderRepository: WorkOrderRepository) : ViewModel() {

    val suitesListLiveData = MutableLiveData<Result<SuitesListResponse>>()
    val entrataLocationListLiveData = MutableLiveData<Result<GetRiseLocationsRespose>>()

    fun getWorkOrderAssignee(unitId: String?, categoryId: String?, propertyId: String?): MutableLiveData<WorkOrderAssigneeResponse> {
        return workOrderRepository.getWorkOrderAssignee(unitId ?: "", categoryId ?: "", propertyId ?: "")
    }

    fun cancelRequest() {
        workOrderRepository.cancelOngoingRequest()
    }

    // Posts Loading, then the suites of the unit or the failure
    fun getSuites(propertyId: String?, unitId: String?) {
        suitesListLiveData.value = Result.Loading
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed.
            suitesListLiveData.value = workOrderRepository.getSuites(propertyId ?: "", unitId ?: "")
        }
    }

    /**
     * problemId is passed as given, with no empty-string default.
     */
    fun getEntrataLocation(problemId: String) {
        entrataLocationListLiveData.value = Result.Loading
        viewModelScope.launch {
            entrataLocationListLiveData.value = workOrderRepository.getEntrataLocation(problemId)
        }
    }
}
