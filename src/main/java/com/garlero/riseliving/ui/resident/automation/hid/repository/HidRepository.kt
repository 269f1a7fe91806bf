/*
 * Each call creates its own MutableLiveData, starts a POST through ApiHelper's retry wrapper and
 * returns the LiveData at once. The answer arrives later through postValue, which can be called
 * from a background thread. Every path posts exactly one non-null object, so observers tell
 * failure by its fields: err for the invitation, code for the card code.
 */
package com.garlero.riseliving.ui.resident.automation.hid.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.hid.HidInvitationCodeResponse
import com.garlero.riseliving.models.resident.hid.SaveHidCardCodeToAccessControlResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener

import retrofit2.Call

/**
 * Server calls of the HID mobile key: the invitation code that sets up this phone's endpoint, and
 * saving the card code of that endpoint to the property's access control.
 */
class HidRepository {

    fun getHidInvitationCode(): MutableLiveData<HidInvitationCodeResponse> {
        val data = MutableLiveData<HidInvitationCodeResponse>()
        // The invitation request sends an empty JSON object as its body.
        val call = App.appComponent.getServerAPI().makePostRequest(INVITATION_CODE_URL, JsonObject())
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                // A null body, or one that does not parse, still posts an empty response, never
                // nothing.
                data.postValue(parse(response, HidInvitationCodeResponse::class.java) ?: HidInvitationCodeResponse())
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // Failure sets only err. err is null when errorModel is null.
                data.postValue(HidInvitationCodeResponse().apply { err = errorModel?.msg })
            }
        })
        return data
    }

    fun saveHidCardCode(): MutableLiveData<SaveHidCardCodeToAccessControlResponse> {
        val data = MutableLiveData<SaveHidCardCodeToAccessControlResponse>()
        val body = JsonObject()
        // The endpoint id is read from DataManager when this call is made, not when the response
        // arrives.
        body.addProperty("endpoint_id", App.dataManager.endPointID)
        val call = App.appComponent.getServerAPI().makePostRequest(SAVE_CARD_CODE_URL, body)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                data.postValue(parse(response, SaveHidCardCodeToAccessControlResponse::class.java)
                    ?: SaveHidCardCodeToAccessControlResponse())
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.postValue(SaveHidCardCodeToAccessControlResponse().apply {
                    // Failure is reported through code, taken from errorModel's responseCode. This
                    // call reports no message.
                    code = errorModel?.responseCode
                })
            }
        })
        return data
    }

    /**
     * Any exception from Gson, such as a body of the wrong shape, gives null instead of escaping
     * the callback.
     */
    private fun <T> parse(response: JsonElement?, type: Class<T>): T? {
        return try {
            Gson().fromJson(response, type)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val INVITATION_CODE_URL = "api/hid/invitation-code"
        private const val SAVE_CARD_CODE_URL = "api/hid/card-code"
    }
}
