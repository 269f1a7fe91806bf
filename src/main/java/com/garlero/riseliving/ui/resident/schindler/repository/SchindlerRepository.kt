/*
 * Fetches elevator data through ServerResidentAPI (the terminal list and detail, ongoing floors
 * and recent requests), places elevator calls, and exposes each result as LiveData. Every public
 * fetch creates its own MutableLiveData, enqueues the call through ApiHelper.enqueueWithRetry and
 * returns the LiveData at once, before any result exists. A successful non-null body is posted as
 * is. A failure instead delivers a fresh, default-constructed response of the same type, whose
 * errorMessage carries the server's message or a generic string resource. Observers therefore tell
 * success from failure by errorMessage, and a null body delivers nothing at all.
 */
package com.garlero.riseliving.ui.resident.schindler.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.schindler.CallElevatorRequest
import com.garlero.riseliving.models.resident.schindler.CallElevatorResponse
import com.garlero.riseliving.models.resident.schindler.FloorResponse
import com.garlero.riseliving.models.resident.schindler.RecentElevatorResponse
import com.garlero.riseliving.models.resident.schindler.TerminalDetailResponse
import com.garlero.riseliving.models.resident.schindler.TerminalResponse
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import retrofit2.Call

/**
 * Holds no state besides its injected dependencies; the application context is used only to read
 * the fallback error string.
 */
open class SchindlerRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val serverResidentAPI: ServerResidentAPI
) {

    open fun getTerminalList(): MutableLiveData<TerminalResponse> {
        // A new LiveData per call means nothing is cached: each call issues a new request, and an
        // observer must attach to the instance this call returns.
        val mutableTerminalLiveData = MutableLiveData<TerminalResponse>()

        val call = serverResidentAPI.getTerminalList()
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<TerminalResponse?> {
            override fun onResponse(response: TerminalResponse?) {
                // postValue is used here because LiveData accepts it from any thread.
                response?.let { mutableTerminalLiveData.postValue(it) }
            }

            override fun onFailure(
                call: Call<TerminalResponse?>?,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                // Only the message from the error model is kept; a null errorModel or message
                // falls back to the generic string.
                setTerminalErrorDataValue(mutableTerminalLiveData, errorModel?.msg)
            }
        })

        return mutableTerminalLiveData
    }

    /**
     * Same flow as getTerminalList, with terminalId passed to the floor request.
     */
    open fun getOnGoingFloorList(terminalId: String): MutableLiveData<FloorResponse> {
        val mutableFloorLiveData = MutableLiveData<FloorResponse>()

        val call = serverResidentAPI.getOnGoingFloor(terminalId)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<FloorResponse?> {
            override fun onResponse(response: FloorResponse?) {
                response?.let { mutableFloorLiveData.postValue(it) }
            }

            override fun onFailure(
                call: Call<FloorResponse?>?,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                setOnGoingFloorErrorDataValue(mutableFloorLiveData, errorModel?.msg)
            }
        })

        return mutableFloorLiveData
    }

    open fun getRecentElevatorRequest(): MutableLiveData<RecentElevatorResponse> {
        val mutableRecentElevatorLiveData = MutableLiveData<RecentElevatorResponse>()

        val call = serverResidentAPI.getRecentElevatorList()
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<RecentElevatorResponse?> {
            override fun onResponse(response: RecentElevatorResponse?) {
                response?.let { mutableRecentElevatorLiveData.postValue(it) }
            }

            override fun onFailure(
                call: Call<RecentElevatorResponse?>?,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                setRecentElevatorErrorDataValue(mutableRecentElevatorLiveData, errorModel?.msg)
            }
        })

        return mutableRecentElevatorLiveData
    }

    /**
     * The request object is sent as given, and the outcome is reported the same way as the
     * fetches, so a failed call yields a CallElevatorResponse carrying only errorMessage.
     */
    open fun callElevator(callElevatorRequest: CallElevatorRequest): MutableLiveData<CallElevatorResponse> {
        val mutableCallElevatorLiveData = MutableLiveData<CallElevatorResponse>()

        val call = serverResidentAPI.callElevator(callElevatorRequest)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<CallElevatorResponse?> {
            override fun onResponse(response: CallElevatorResponse?) {
                response?.let { mutableCallElevatorLiveData.postValue(it) }
            }

            override fun onFailure(
                call: Call<CallElevatorResponse?>?,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                setCallElevatorErrorDataValue(mutableCallElevatorLiveData, errorModel?.msg)
            }
        })

        return mutableCallElevatorLiveData
    }

    /**
     * Same flow as getOnGoingFloorList, fetching one terminal's detail.
     */
    open fun getTerminalDetail(terminalId: String): MutableLiveData<TerminalDetailResponse> {
        val mutableTerminalDetailLiveData = MutableLiveData<TerminalDetailResponse>()

        val call = serverResidentAPI.getTerminalDetail(terminalId)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<TerminalDetailResponse?> {
            override fun onResponse(response: TerminalDetailResponse?) {
                response?.let { mutableTerminalDetailLiveData.postValue(it) }
            }

            override fun onFailure(
                call: Call<TerminalDetailResponse?>?,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                setTerminalDetailErrorDataValue(mutableTerminalDetailLiveData, errorModel?.msg)
            }
        })

        return mutableTerminalDetailLiveData
    }

    /**
     * Shared failure path for getTerminalList; the four setters below repeat the same steps for
     * their own response types.
     */
    fun setTerminalErrorDataValue(
        data: MutableLiveData<TerminalResponse>,
        msg: String? = null
    ) {
        val response = TerminalResponse()
        // msg takes priority, and only when it is null is the resource string read; with no
        // resources available, the message stays null.
        response.errorMessage = msg ?: run {
            context.resources?.getString(R.string.common_something_went_wrong)
        }
        // Assigning value calls setValue, which LiveData allows only on the main thread, unlike
        // the postValue used for successes.
        data.value = response
    }

    fun setOnGoingFloorErrorDataValue(
        data: MutableLiveData<FloorResponse>,
        msg: String? = null
    ) {
        val response = FloorResponse()
        response.errorMessage = msg ?: run {
            context.resources?.getString(R.string.common_something_went_wrong)
        }
        data.value = response
    }

    fun setRecentElevatorErrorDataValue(
        data: MutableLiveData<RecentElevatorResponse>,
        msg: String? = null
    ) {
        val response = RecentElevatorResponse()
        response.errorMessage = msg ?: run {
            context.resources?.getString(R.string.common_something_went_wrong)
        }
        data.value = response
    }

    fun setCallElevatorErrorDataValue(
        data: MutableLiveData<CallElevatorResponse>,
        msg: String? = null
    ) {
        val response = CallElevatorResponse()
        response.errorMessage = msg ?: run {
            context.resources?.getString(R.string.common_something_went_wrong)
        }
        data.value = response
    }

    fun setTerminalDetailErrorDataValue(
        data: MutableLiveData<TerminalDetailResponse>,
        msg: String? = null
    ) {
        val response = TerminalDetailResponse()
        response.errorMessage = msg ?: run {
            context.resources?.getString(R.string.common_something_went_wrong)
        }
        data.value = response
    }
}
