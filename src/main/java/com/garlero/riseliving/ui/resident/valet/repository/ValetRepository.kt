/*
 * Sends the resident's valet calls to the server and turns each answer into a MutableLiveData that
 * the caller observes. The list goes through the typed services endpoint with a bearer token.
 * Details, a new request and cancelling all share post, which sends a JSON body to a fixed path
 * and parses the reply with Gson. Every method returns its LiveData at once and fills it later
 * from the callback through postValue, so each call gets its own value and no state is kept
 * between calls.
 */
package com.garlero.riseliving.ui.resident.valet.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.NotificationsResponse
import com.garlero.riseliving.models.resident.valet.ResidentValetDetailsResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener

import javax.inject.Inject

import retrofit2.Call

/**
 * The resident's valet requests: the list, one request's details, a new request for the car and
 * the cancelling of a request. Each call gives a new LiveData with the answer or its errorMessage.
 */
class ValetRepository @Inject constructor(
    private val serverAPI: ServerAPI,
    private val serverResidentAPI: ServerResidentAPI
) {

    companion object {
        const val VALET_CATEGORY_ID = "5629c4de3949c780667d5c5e"
        private const val SERVICE_DETAILS_URL = "/rise_api/service_details"
        private const val ADD_VALET_URL = "api/valets"
        private const val CANCEL_VALET_URL = "api/valets/cancel"
    }

    /**
     * The notifications request comes from the app's resident component and is sent with the valet
     * category id and with pageNumber as a string.
     */
    fun getValetList(pageNumber: Int): MutableLiveData<NotificationsResponse> {
        val data = MutableLiveData<NotificationsResponse>()
        val request = App.appResidentComponent.getNotificationsRequest()
        request.servicesCategoryId = VALET_CATEGORY_ID
        request.pageNumber = pageNumber.toString()
        ApiHelper.enqueueWithRetry(serverResidentAPI.getServices("Bearer ${App.dataManager.authToken}", request),
            object : OnCallbackListener<NotificationsResponse> {
                override fun onResponse(response: NotificationsResponse?) {
                    data.postValue(response ?: NotificationsResponse())
                }

                override fun onFailure(call: Call<NotificationsResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    // A failure posts an empty NotificationsResponse, the same as a null answer.
                    // The observer therefore always gets a value, but the error details are not
                    // passed on.
                    data.postValue(NotificationsResponse())
                }
            })
        return data
    }

    fun getValetDetail(serviceId: String?): MutableLiveData<ResidentValetDetailsResponse> {
        val data = MutableLiveData<ResidentValetDetailsResponse>()
        val body = JsonObject()
        // serviceId may be null, in which case Gson's addProperty stores a JSON null for the key.
        body.addProperty("service_id", serviceId)
        post(SERVICE_DETAILS_URL, body, data, ResidentValetDetailsResponse::class.java) { error ->
            ResidentValetDetailsResponse().apply { errorMessage = error }
        }
        return data
    }

    fun addValetRequest(): MutableLiveData<ResidentValetDetailsResponse> {
        val data = MutableLiveData<ResidentValetDetailsResponse>()
        val body = JsonObject()
        // The property, unit and user come from the app's stored data, so the method needs no
        // arguments.
        body.addProperty("property_id", App.dataManager.propertyId)
        body.addProperty("units_id", App.dataManager.unitsId)
        body.addProperty("users_id", App.dataManager.userId)
        post(ADD_VALET_URL, body, data, ResidentValetDetailsResponse::class.java) { error ->
            ResidentValetDetailsResponse().apply { errorMessage = error }
        }
        return data
    }

    fun cancelValetRequest(serviceId: String?): MutableLiveData<ResidentValetDetailsResponse> {
        val data = MutableLiveData<ResidentValetDetailsResponse>()
        val body = JsonObject()
        body.addProperty("service_id", serviceId)
        post(CANCEL_VALET_URL, body, data, ResidentValetDetailsResponse::class.java) { error ->
            ResidentValetDetailsResponse().apply { errorMessage = error }
        }
        return data
    }

    /**
     * Shared by the three JSON calls. onError turns a message into the response type with
     * errorMessage set, so each caller decides how its error object looks.
     */
    private fun <T> post(url: String, body: JsonElement, data: MutableLiveData<T>, type: Class<T>, onError: (String) -> T) {
        ApiHelper.enqueueWithRetry(serverAPI.makePostRequest(url, body), object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                val result = try {
                    // Gson returns null for a null body and any parse exception is caught, so both
                    // cases end in onError with an empty message.
                    Gson().fromJson(response, type)
                } catch (e: Exception) {
                    null
                }
                data.postValue(result ?: onError(""))
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // Uses the server's msg when the ErrorModel has one, and an empty string
                // otherwise.
                data.postValue(onError(errorModel?.msg ?: ""))
            }
        })
    }
}
