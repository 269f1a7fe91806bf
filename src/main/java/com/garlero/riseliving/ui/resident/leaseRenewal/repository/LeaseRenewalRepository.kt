/*
 * Calls the lease renewal endpoints with a body that names the current user, property and unit.
 * Each public method returns a new MutableLiveData at once. The listener then posts into it on
 * success and on failure, so observers get a response object either way. Accept and decline share
 * action(), and every request goes through post().
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseOfferActionResponse
import com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseOffersResponse
import com.garlero.riseliving.ui.util.data.DataManager

import javax.inject.Inject

import retrofit2.Call

/**
 * Lease renewal offers of the resident's unit (Yardi lease properties): the list, and accepting
 * an offer with a term and rentable items, or declining it.
 */
class LeaseRenewalRepository @Inject constructor(
    private val serverAPI: ServerAPI,
    private val dataManager: DataManager
) {

    companion object {
        private const val OFFERS_URL = "api/lease-renewal/offers"
    }

    fun getLeaseOffers(): MutableLiveData<LeaseOffersResponse> {
        val data = MutableLiveData<LeaseOffersResponse>()
        post(OFFERS_URL, userBody(), object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                // Parse errors are caught, so a malformed body still ends in a posted response
                // instead of an exception.
                val result = try {
                    Gson().fromJson(response, LeaseOffersResponse::class.java)
                } catch (e: Exception) {
                    null
                }
                // postValue may be called from any thread, and observers receive the value on the
                // main thread.
                data.postValue(result ?: LeaseOffersResponse().apply { errorMessage = "" })
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // The error text from the error model is copied into errorMessage when it has one.
                data.postValue(LeaseOffersResponse().apply { errorMessage = errorModel?.msg ?: "" })
            }
        })
        return data
    }

    fun acceptOffer(offerId: String?, termId: String?, rentableItemIds: List<String>): MutableLiveData<LeaseOfferActionResponse> {
        val body = userBody()
        // Gson writes a null termId as a JSON null.
        body.addProperty("term_id", termId)
        val items = JsonArray()
        // The ids become a JSON array of strings, and an empty list sends an empty array.
        rentableItemIds.forEach { items.add(it) }
        body.add("rentable_items", items)
        // The offer id goes into the path, so for offer abc the URL ends in /abc/accept.
        return action("$OFFERS_URL/$offerId/accept", body)
    }

    fun declineOffer(offerId: String?): MutableLiveData<LeaseOfferActionResponse> =
        action("$OFFERS_URL/$offerId/decline", userBody())

    private fun action(url: String, body: JsonObject): MutableLiveData<LeaseOfferActionResponse> {
        val data = MutableLiveData<LeaseOfferActionResponse>()
        post(url, body, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                val result = try {
                    Gson().fromJson(response, LeaseOfferActionResponse::class.java)
                } catch (e: Exception) {
                    null
                } ?: LeaseOfferActionResponse()
                data.postValue(result)
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.postValue(LeaseOfferActionResponse().apply { errorMessage = errorModel?.msg ?: "" })
            }
        })
        return data
    }

    /**
     * The body is built fresh for every request, so it reads the DataManager ids current at call
     * time.
     */
    private fun userBody(): JsonObject {
        val body = JsonObject()
        body.addProperty("users_id", dataManager.userId)
        body.addProperty("property_id", dataManager.propertyId)
        body.addProperty("units_id", dataManager.unitsId)
        return body
    }

    private fun post(url: String, body: JsonElement, listener: OnCallbackListener<JsonElement>) {
        // makePostRequest builds the call, and ApiHelper.enqueueWithRetry runs it with the
        // listener.
        ApiHelper.enqueueWithRetry(serverAPI.makePostRequest(url, body), listener)
    }
}
