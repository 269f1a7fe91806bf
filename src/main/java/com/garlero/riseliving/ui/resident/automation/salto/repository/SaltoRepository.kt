/*
 * Sends each Salto request as a JSON POST through the shared server API and gives a fresh LiveData
 * for each call. The private post method reduces the OnCallbackListener result to a single Result
 * callback: the JSON on success, or null and the server's error text on failure. Data calls then
 * parse the JSON with Gson into response models, while account calls report only whether an error
 * happened.
 */
package com.garlero.riseliving.ui.resident.automation.salto.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.mobilekey.salto.SaltoLoginRequest
import com.garlero.riseliving.models.common.mobilekey.salto.SaltoMkeyResponse
import com.garlero.riseliving.models.common.mobilekey.salto.SaltoSdkApiKeyResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener

import retrofit2.Call

/**
 * Server calls of the Salto mobile key: the SDK key, the user's Salto account and the mobile key
 * data of this device. A failed call gives null, or for the account calls the server's message.
 */
class SaltoRepository {

    fun getSaltoSdkApiKey(): MutableLiveData<SaltoSdkApiKeyResponse?> {
        // A new LiveData for each call, so an observer sees only the answer to its own request; it
        // stays empty until the network replies.
        val data = MutableLiveData<SaltoSdkApiKeyResponse?>()
        // The body is an empty JSON object.
        post(SDK_KEY_URL, JsonObject(), object : Result {
            override fun onResult(response: JsonElement?, error: String?) {
                // A failed call and unparseable JSON both post null, so callers cannot tell them
                // apart.
                data.postValue(parse(response, SaltoSdkApiKeyResponse::class.java))
            }
        })
        return data
    }

    fun getSaltoMkeyData(saltoLoginRequest: SaltoLoginRequest): MutableLiveData<SaltoMkeyResponse?> {
        val data = MutableLiveData<SaltoMkeyResponse?>()
        // Gson turns the request model into the JSON body, using the model's field names.
        post(MKEY_URL, Gson().toJsonTree(saltoLoginRequest), object : Result {
            override fun onResult(response: JsonElement?, error: String?) {
                data.postValue(parse(response, SaltoMkeyResponse::class.java))
            }
        })
        return data
    }

    // Posts null on success, else the error text
    fun registerUser(email: String, password: String): MutableLiveData<String?> {
        return accountCall(REGISTER_URL, email, password)
    }

    fun loginUser(email: String, password: String): MutableLiveData<String?> {
        return accountCall(LOGIN_URL, email, password)
    }

    private fun accountCall(url: String, email: String, password: String): MutableLiveData<String?> {
        val data = MutableLiveData<String?>()
        val body = JsonObject()
        body.addProperty("email", email)
        body.addProperty("password", password)
        post(url, body, object : Result {
            override fun onResult(response: JsonElement?, error: String?) {
                // A failure without server text still posts an empty, non-null string, so null
                // always means success; the dialogs replace the empty text with a generic message.
                data.postValue(if (response != null) null else (error ?: ""))
            }
        })
        return data
    }

    private interface Result {
        fun onResult(response: JsonElement?, error: String?)
    }

    private fun post(url: String, body: JsonElement, result: Result) {
        val call = App.appComponent.getServerAPI().makePostRequest(url, body)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                result.onResult(response, null)
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // errorModel may be null, and the error text is then null too.
                result.onResult(null, errorModel?.msg)
            }
        })
    }

    /**
     * Gson returns null for a null element; malformed or mismatched JSON throws, and that is
     * turned into null here.
     */
    private fun <T> parse(response: JsonElement?, type: Class<T>): T? {
        return try {
            Gson().fromJson(response, type)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val SDK_KEY_URL = "api/salto/sdk-key"
        private const val MKEY_URL = "api/salto/mkey"
        private const val REGISTER_URL = "api/salto/register"
        private const val LOGIN_URL = "api/salto/login"
    }
}
