/*
 * Wraps two ServerAPI calls in ApiHelper.enqueueWithRetry and hands each result back through a new
 * MutableLiveData. Every call therefore gets its own LiveData, which receives one value when the
 * request ends. A failure is turned into a response object whose errorMessage holds the server's
 * message or a generic one, so observers check errorMessage rather than catching anything.
 */
package com.garlero.riseliving.ui.common.doorAccess.repository

import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.R
import com.garlero.riseliving.ResourceProvider
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.doorAccess.DoorBeaconAccessResponse
import com.garlero.riseliving.models.resident.iBeacon.OpenAuthenticatedDoorResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import retrofit2.Call

/**
 * The doors the user may open, and the request that opens one.
 */
class DoorAccessRepository(private val serverAPI: ServerAPI) {

    /** [withoutBeacons]: the doors open as listed (staff, for whom no beacon scan runs). */
    fun getDoorList(withoutBeacons: Boolean = false): MutableLiveData<DoorBeaconAccessResponse> {
        val data = MutableLiveData<DoorBeaconAccessResponse>()
        ApiHelper.enqueueWithRetry(serverAPI.getDoorsAccessList(), object : OnCallbackListener<DoorBeaconAccessResponse> {
            override fun onResponse(response: DoorBeaconAccessResponse?) {
                // Marking every door beacon-enabled lets the list treat it as openable without a
                // scan. A null response or door list is left as it is.
                if (withoutBeacons) response?.doorList?.forEach { it.correspondingBeaconEnabled = true }
                // A successful call with no body is still reported, as an unexpected-error
                // response, so the observer always gets a value.
                data.value = response ?: DoorBeaconAccessResponse().apply {
                    errorMessage = ResourceProvider.getString(R.string.common_unexpected_error)
                }
            }

            override fun onFailure(call: Call<DoorBeaconAccessResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.value = DoorBeaconAccessResponse().apply {
                    // The server's message is preferred; the generic string covers a failure that
                    // has no parsed error.
                    errorMessage = errorModel?.msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
                }
            }
        })
        return data
    }

    /**
     * A refused open carries the door id back with the error, so the screen can reset that row.
     */
    fun openDoor(doorId: String, isNfcScan: Boolean): MutableLiveData<OpenAuthenticatedDoorResponse> {
        val data = MutableLiveData<OpenAuthenticatedDoorResponse>()
        ApiHelper.enqueueWithRetry(serverAPI.openAuthenticatedDoor(doorId, isNfcScan), object : OnCallbackListener<OpenAuthenticatedDoorResponse> {
            override fun onResponse(response: OpenAuthenticatedDoorResponse?) {
                data.value = (response ?: OpenAuthenticatedDoorResponse()).apply {
                    // The server's own doorId is kept when present. Otherwise the requested id is
                    // filled in, so the reply can be matched to its row.
                    if (this.doorId == null) this.doorId = doorId
                }
            }

            override fun onFailure(call: Call<OpenAuthenticatedDoorResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.value = OpenAuthenticatedDoorResponse().apply {
                    this.doorId = doorId
                    errorMessage = errorModel?.msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
                }
            }
        })
        return data
    }
}
