/*
 * Handles the outcome of an add-beacon network call: success does nothing, while failure logs the
 * error message and hands the beacon given at construction back through the LiveData.
 */
package com.garlero.riseliving.ui.common.doorAccess.repository

import androidx.lifecycle.MutableLiveData

import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.doorAccess.ActiveBeacon
import com.garlero.riseliving.models.resident.iBeacon.AddNearIBeaconResponse
import com.garlero.riseliving.network.apiHelper.OnCallbackListener

import retrofit2.Call

import timber.log.Timber

class AddNearbyBeaconCallback(
    private val mutableLiveData: MutableLiveData<ActiveBeacon>,
    private val beacon: ActiveBeacon
) : OnCallbackListener<AddNearIBeaconResponse> {
    override fun onResponse(response: AddNearIBeaconResponse?) {}

    override fun onFailure(call: Call<AddNearIBeaconResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
        Timber.d(" addBeaconAPICall, onFailure: ${errorModel?.msg}")
        // postValue lets this run off the main thread, and observers still receive the beacon on
        // the main thread.
        mutableLiveData.postValue(beacon)
    }
}
