/*
 * Posts the user's unit id to the unit-residents endpoint and returns a LiveData that receives the
 * parsed answer once. Each call sends a new request and returns a new LiveData, so nothing is
 * shared or cached between callers.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.unitresident.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.user.UnitResidentResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.util.data.DataManager

import javax.inject.Inject

import retrofit2.Call

/**
 * The residents of the user's unit, who can host a guest.
 */
class UnitResidentRepository @Inject constructor(
    private val serverAPI: ServerAPI,
    private val dataManager: DataManager
) {

    companion object {
        private const val UNIT_RESIDENTS_URL = "api/units/residents"
    }

    fun getUnitResident(): MutableLiveData<UnitResidentResponse> {
        val data = MutableLiveData<UnitResidentResponse>()
        val body = JsonObject()
        body.addProperty("units_id", dataManager.unitsId)
        ApiHelper.enqueueWithRetry(serverAPI.makePostRequest(UNIT_RESIDENTS_URL, body), object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                // A parse failure ends as an empty UnitResidentResponse. So does a null body,
                // which Gson turns into null. Observers therefore get a value on every outcome.
                val result = try {
                    Gson().fromJson(response, UnitResidentResponse::class.java)
                } catch (e: Exception) {
                    null
                }
                // postValue works from any thread and delivers the value to observers on the main
                // thread.
                data.postValue(result ?: UnitResidentResponse())
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.postValue(UnitResidentResponse())
            }
        })
        return data
    }
}
