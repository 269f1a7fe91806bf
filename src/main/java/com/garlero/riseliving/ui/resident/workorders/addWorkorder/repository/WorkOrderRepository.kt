/*
 * Fetches work-order data for the add-work-order screen through ServerAPI. The assignee lookup is
 * callback based: it enqueues a retrying call and records it so cancelOngoingRequest can stop it.
 * It reports either the response or an error object through a MutableLiveData. Suites and Entrata
 * locations are suspend functions that run the call through processNetworkCall and turn every
 * outcome, thrown exceptions included, into a Result.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.garlero.riseliving.R
import com.garlero.riseliving.ResourceProvider
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.workorder.GetRiseLocationsRespose
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.WorkOrderAssigneeResponse
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.suites.SuitesListResponse
import com.garlero.riseliving.ui.util.processNetworkCall

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import retrofit2.Call

class WorkOrderRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val serverAPI: ServerAPI
) {

    /**
     * Only getWorkOrderAssignee adds to this list, and entries stay until cancelOngoingRequest
     * clears it.
     */
    private val onGoingApiCallList = java.util.ArrayList<Call<*>>()

    fun getWorkOrderAssignee(
        unitId: String,
        categoryId: String,
        propertyId: String
    ): MutableLiveData<WorkOrderAssigneeResponse> {

        val result = MutableLiveData<WorkOrderAssigneeResponse>()
        val call = serverAPI.getWorkOrderAssignee(unitId, categoryId, propertyId)
        onGoingApiCallList.add(call)

        // The LiveData is returned at once and gets its value later from this callback.
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<WorkOrderAssigneeResponse> {
            override fun onResponse(response: WorkOrderAssigneeResponse?) {
                // A null response is posted as null, not as an error object.
                result.value = response
            }

            override fun onFailure(
                call: Call<WorkOrderAssigneeResponse>?,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                // Cancelled calls post nothing, so cancelOngoingRequest does not push error
                // messages to observers.
                if (call != null && !call.isCanceled){
                    setWorkOrderAssigneeErrorDataValue(result , errorModel?.msg)
                }
            }

        })

        return result
    }

    /**
     * Errors reach observers as a response object whose msg holds the server message or, when that
     * is null, a generic unexpected-error string.
     */
    fun setWorkOrderAssigneeErrorDataValue(data : MutableLiveData<WorkOrderAssigneeResponse> , msg : String?= null){
        val workOrderAssigneeResponse = WorkOrderAssigneeResponse()
        workOrderAssigneeResponse.msg = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        // LiveData.setValue must run on the main thread.
        data.value = workOrderAssigneeResponse
    }

    suspend fun getSuites(propertyId: String, unitId: String): Result<SuitesListResponse> {
        return try {
            val call = serverAPI.getSuits(propertyId, unitId)
            // If the body is not a SuitesListResponse the cast throws and the catch below returns
            // a Failure.
            val data = processNetworkCall(context, call) as SuitesListResponse
            if (data.suitListData.count >= 0) {
                Result.Success(data)
            } else {
                Result.Failure(Exception(data.msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Failure(Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong)))
        }

    }

    fun cancelOngoingRequest(){
        onGoingApiCallList.forEach {
            it?.cancel()
        }
        // Clearing after cancelling keeps already-cancelled calls from being cancelled again on
        // the next call.
        onGoingApiCallList.clear()
    }

    suspend fun getEntrataLocation(locationId: String): Result<GetRiseLocationsRespose> {
        return try {
            val call = serverAPI.getEntrataLocation(locationId)
            val data = processNetworkCall(context, call) as GetRiseLocationsRespose
            val locationList = data.entrataLocationList
            // A null location list yields a Failure carrying the response's message.
            if (locationList!= null && locationList.size >= 0) {

                Result.Success(data)
            } else {
                Result.Failure(Exception(data.message))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Failure(Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong)))
        }
    }
}
