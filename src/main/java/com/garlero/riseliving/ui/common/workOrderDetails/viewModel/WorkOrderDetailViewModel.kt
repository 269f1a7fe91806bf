/*
 * A ViewModel that runs work order requests through the repository on viewModelScope and publishes
 * each outcome as a Result on LiveData. Each async method first sets Result.Loading, then the
 * repository's Result, or Result.Failure wrapping any thrown Exception. A details refresh goes to
 * workOrderDetailsUpdatedEvent, the task list goes to taskListEvent, and the six state-change
 * actions all share workOrderDetailsEvent. An observer therefore cannot tell from a value alone
 * which action produced it. The two DB getters return synchronously on the caller's thread.
 */
package com.garlero.riseliving.ui.common.workOrderDetails.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.ServiceCategoryData
import com.garlero.riseliving.models.common.property.PropertyData
import com.garlero.riseliving.models.common.workorders.WorkorderEmergencyUpdateCloseRequest
import com.garlero.riseliving.models.common.workorders.workOrderDetail.WorkOrderDetailsResponse
import com.garlero.riseliving.models.common.workorders.workOrderDetail.WorkOrderItemData
import com.garlero.riseliving.models.staff.lists.TaskListResponse
import com.garlero.riseliving.ui.common.workOrderDetails.repository.IWorkOrderDetailRepository
import com.garlero.riseliving.ui.staff.workordersManager.workorderList.RequestHelper

import kotlinx.coroutines.launch

class WorkOrderDetailViewModel(private val repo: IWorkOrderDetailRepository) : ViewModel() {
    /**
     * Written only by getWorkOrderDetails, so refresh results reach observers apart from action
     * results.
     */
    private var mutableWorkOrderUpdatedDetails = MutableLiveData<Result<WorkOrderDetailsResponse>>()
    /**
     * Shared by start, complete, close, approve, decline and paymentReportUpdate; if two of these
     * overlap, whichever assignment runs last is what observers keep.
     */
    private var mutableWorkOrderDetails = MutableLiveData<Result<WorkOrderDetailsResponse>>()
    private var mutableTaskList = MutableLiveData<Result<TaskListResponse>>()

    /**
     * Observers get read-only LiveData, so only this class can set values.
     */
    val workOrderDetailsUpdatedEvent : LiveData<Result<WorkOrderDetailsResponse>>
        get() = mutableWorkOrderUpdatedDetails

    val workOrderDetailsEvent : LiveData<Result<WorkOrderDetailsResponse>>
        get() = mutableWorkOrderDetails

    val taskListEvent : LiveData<Result<TaskListResponse>>
        get() = mutableTaskList

    fun getWorkOrderDetails(workOrderId: String) {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so assigning value directly meets
                // LiveData's main-thread rule. Loading is set before the suspending repository
                // call so observers can show progress while it runs.
                mutableWorkOrderUpdatedDetails.value = Result.Loading
                mutableWorkOrderUpdatedDetails.value = repo.getWorkOrderDetails(workOrderId)
            } catch (exception: Exception) {
                // Any Exception from the repository ends up here instead of escaping the
                // coroutine, so observers always get a terminal value after Loading.
                mutableWorkOrderUpdatedDetails.value = Result.Failure(exception = exception)
            }
        }
    }

    /**
     * Not launched in a coroutine: the repository is called on the caller's thread and its result,
     * possibly null, is returned as is.
     */
    fun getFeatureBySlugFromDB(): ServiceCategoryData? {
        return repo.getFeatureBySlugFromDB()
    }

    fun getValidateSettingPropertyData(): PropertyData? {
        return repo.getValidateSettingPropertyData()
    }

    fun getTaskList(serviceId: String, propertyId: String, numberOfPages: Int?) {
        // The query is assembled before launching, and the finished url is read inside the
        // coroutine.
        val request = RequestHelper("/api/tasks?")
        request.setParam("page", numberOfPages)
        // Filter keys are written already percent-encoded (%5B and %5D are square brackets).
        request.setParam("filters%5Bservice_id%5D%5B%5D", serviceId)
        request.setParam("filters%5Bproperty_id%5D%5B%5D", propertyId)
        // Page size is fixed at 10, and numberOfPages above is sent under the page key.
        request.setParam("per_page", 10)

        viewModelScope.launch {
            try {
                mutableTaskList.value = Result.Loading
                mutableTaskList.value = repo.getTaskList(request.url)
            } catch (exception: Exception) {
                mutableTaskList.value = Result.Failure(exception = exception)
            }
        }
    }

    fun startWorkOrder(workOrderItemData: WorkOrderItemData?, isReopenCall: Boolean) {
        viewModelScope.launch {
            try {
                mutableWorkOrderDetails.value = Result.Loading
                // isReopenCall is passed straight to the repository, which decides how a reopen
                // differs from a first start.
                mutableWorkOrderDetails.value = repo.startWorkOrder(workOrderItemData, isReopenCall)
            } catch (exception: Exception) {
                mutableWorkOrderDetails.value = Result.Failure(exception = exception)
            }
        }
    }

    fun completeWorkOrder(workorderID: String?) {
        viewModelScope.launch {
            try {
                mutableWorkOrderDetails.value = Result.Loading
                mutableWorkOrderDetails.value = repo.completeWorkOrder(workorderID)
            } catch (exception: Exception) {
                mutableWorkOrderDetails.value = Result.Failure(exception = exception)
            }
        }
    }

    /**
     * updateCloseRequest defaults to null, so callers may close with only the item data; either
     * way it is forwarded unchanged.
     */
    fun closeWorkOrder(workOrderItemData: WorkOrderItemData?, updateCloseRequest: WorkorderEmergencyUpdateCloseRequest? = null) {
        viewModelScope.launch {
            try {
                mutableWorkOrderDetails.value = Result.Loading
                mutableWorkOrderDetails.value = repo.closeWorkOrder(workOrderItemData, updateCloseRequest)
            } catch (exception: Exception) {
                mutableWorkOrderDetails.value = Result.Failure(exception = exception)
            }
        }
    }

    fun approveWorkOrder(workorderID: String?) {
        viewModelScope.launch {
            try {
                mutableWorkOrderDetails.value = Result.Loading
                mutableWorkOrderDetails.value = repo.approveWorkOrder(workorderID)
            } catch (exception: Exception) {
                mutableWorkOrderDetails.value = Result.Failure(exception = exception)
            }
        }
    }

    /**
     * woDeclineReason is non-null here, while workorderID may be null; both go to the repository
     * as given.
     */
    fun declineWorkOrder(workorderID: String?, woDeclineReason: String) {
        viewModelScope.launch {
            try {
                mutableWorkOrderDetails.value = Result.Loading
                mutableWorkOrderDetails.value = repo.declineWorkOrder(workorderID, woDeclineReason)
            } catch (exception: Exception) {
                mutableWorkOrderDetails.value = Result.Failure(exception = exception)
            }
        }
    }

    /**
     * Takes the same arguments as closeWorkOrder but calls the repository's paymentReportUpdate,
     * and its result lands on the same shared details stream.
     */
    fun paymentReportUpdate(workOrderItemData: WorkOrderItemData?, updateCloseRequest: WorkorderEmergencyUpdateCloseRequest? = null) {
        viewModelScope.launch {
            try {
                mutableWorkOrderDetails.value = Result.Loading
                mutableWorkOrderDetails.value = repo.paymentReportUpdate(workOrderItemData, updateCloseRequest)
            } catch (exception: Exception) {
                mutableWorkOrderDetails.value = Result.Failure(exception = exception)
            }
        }
    }
}
