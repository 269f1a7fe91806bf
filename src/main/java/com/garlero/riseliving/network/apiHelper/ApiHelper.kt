/*
 * Sends Retrofit calls in step with bearer-token refreshes. enqueueWithRetry checks the token
 * expiry before each call: it sends the call at once, or it starts a refresh and holds the call in
 * PRE_API_CALL_MAP. Calls queued through addRequestApiInQueue sit in PENDING_CALL_MAP.
 * executePreApiRequest and executePendingApiRequest send the held calls, and
 * executeFailedApiRequest fails them instead. isRequestExecuting is shared by all of these paths,
 * so only one refresh is started at a time. isErrorOccurred and getErrorResponse read error
 * bodies: the first reacts to token expiry or logout, the second builds an ErrorModel.
 */
package com.garlero.riseliving.network.apiHelper

import android.util.ArrayMap
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.ResourceProvider
import com.garlero.riseliving.di.module.NetworkModule
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.TokenUpdateHelper
import com.garlero.riseliving.utils.BaseUtil
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import timber.log.Timber

object ApiHelper {

    /**
     * Zero retries is the count given to RetryCallback by every path here except the
     * caller-supplied overload.
     */
    private const val DEFAULT_RETRIES = 0
    /**
     * Set when a refresh starts. Within this object, it is cleared only on the logout branch of
     * isErrorOccurred.
     */
    internal var isRequestExecuting = false
    private val isRetry = true

    /**
     * Filled by addRequestApiInQueue. Each entry is either resent as a clone or failed through
     * onFinalError, and the map is then emptied.
     */
    private val PENDING_CALL_MAP: ArrayMap<Call<*>, RetryableCallback<*>> = ArrayMap()

    /**
     * Holds calls that were never sent because the token had expired or was about to expire. A
     * second entry for the same call object replaces the first callback.
     */
    private val PRE_API_CALL_MAP: ArrayMap<Call<Any>, OnCallbackListener<Any>> = ArrayMap()

    fun <T> enqueueWithRetry(call: Call<out T>, retryCount: Int, callbackListener: OnCallbackListener<T>) {
        (call as Call<T>).enqueue(RetryCallback(callbackListener, call, retryCount, call, retryCount))
    }

    fun <T> enqueueWithRetry(call: Call<out T>, callback: OnCallbackListener<T>) {
        when {
            // Without a refresh token there is nothing to refresh with, so the call is sent with
            // whatever token is held.
            App.dataManager.getRefreshToken() == null -> {
                // first check if refresh token does not exist then no need to check token expire condition
                enqueueWithRetry(call, DEFAULT_RETRIES, callback)
            }
            // If BaseUtil reports 3 minutes, that is above 1 and below 5, so a background refresh
            // starts and the call still goes out now. If it reports 10, the call is sent with no
            // refresh.
            BaseUtil.minutesDifferenceFromCurrentTime(App.dataManager.getAuthBearerTokenExpirationTime()) > 1 -> {

                if(BaseUtil.minutesDifferenceFromCurrentTime(App.dataManager.getAuthBearerTokenExpirationTime()) < 5) {
                    if(!isRequestExecuting) {
                        executeTokenUpdateRequest(false, false)
                    }
                }

                enqueueWithRetry(call, DEFAULT_RETRIES, callback)
           }
            else -> {
                // A result of 1 or less lands here. The call waits for the refresh, and if a
                // refresh is already running, the call is only queued.
                if(!isRequestExecuting) {
                    executeTokenUpdateRequest(true, true)
                }
                PRE_API_CALL_MAP[call as Call<Any>] = callback as OnCallbackListener<Any>
            }
        }
    }

    /**
     * Returns true when the body was handled, either by starting a refresh or by logging out. It
     * returns false for an expired token while a refresh is already running, and for any non-JSON
     * body.
     */
    fun isErrorOccurred(rawJSON: String): Boolean {
        return try {
            if (BaseUtil.isValidJsonObject(rawJSON)) {
                val jsonObject = JSONObject(rawJSON)
                val errorCode = jsonObject.optString("code")
                if (errorCode == "bearer_token_expired") {
                    if(!isRequestExecuting) {
                        executeTokenUpdateRequest(true, false)
                        true
                    } else {
                        false
                    }
                } else if (jsonObject.optString("action").equals("logout", true)){
                    // The flag is reset and all in-flight calls are cancelled before the logout,
                    // so no stale response can arrive afterwards.
                    isRequestExecuting = false
                    cancelOngoingApiCalls()
                    BaseUtil.logoutUnAuthorizedUser(App.context, jsonObject.optString("code"))
                    true
                } else false
            } else false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } catch (e: JSONException) {
            e.printStackTrace()
            false
        }

    }

    /**
     * The flag is set before the refresh begins, so concurrent callers see it and do not start a
     * second refresh.
     */
    private fun executeTokenUpdateRequest(isTokenExpired: Boolean, isPreRequest: Boolean) {
        isRequestExecuting = true
        val tokenUpdateListener = TokenUpdateListener(isTokenExpired, isPreRequest)
        TokenUpdateHelper.updateAuthBearerToken(tokenUpdateListener)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun executeFailedApiRequest() {
        // fail the queued pre requests
        for ((call, callback) in PRE_API_CALL_MAP) {
            // Every held pre-request receives the same token_update_request_failed error through
            // onFailure.
            callback.onFailure(call, ErrorModel().apply {
                code = "token_update_request_failed"
                msg = ResourceProvider.getString(R.string.common_error_message)
            }, false)
        }
        // Clearing the map after the loop stops these calls from being failed or replayed a second
        // time.
        PRE_API_CALL_MAP.clear()

        // fail the queued pending requests
        for ((call, callback) in PENDING_CALL_MAP) {
            (callback as RetryableCallback<Any>).onFinalError(call as Call<Any>, ErrorModel().apply {
                code = "token_update_request_failed"
                msg = ResourceProvider.getString(R.string.common_error_message)
            })
        }
        PENDING_CALL_MAP.clear()
    }

    /**
     * The type parameter T is not used. A call that is already queued has its callback replaced.
     */
    fun <T> addRequestApiInQueue(call: Call<*>, retryableCallback: RetryableCallback<*>) {
        PENDING_CALL_MAP[call] = retryableCallback
    }

    @Suppress("UNCHECKED_CAST")
    fun executePendingApiRequest() {
        for ((key, value) in PENDING_CALL_MAP) {
            // The call is cloned because a Retrofit Call can be executed only once.
            val pendingCall = (key as Call<Any>).clone()
            pendingCall.enqueue(value as RetryableCallback<Any>)
        }
        PENDING_CALL_MAP.clear()
    }

    fun executePreApiRequest() {
        for ((call, callback) in PRE_API_CALL_MAP) {
            // This uses the three-argument overload, so the expiry check is skipped.
            enqueueWithRetry(call, DEFAULT_RETRIES, callback)
        }
        PRE_API_CALL_MAP.clear()
    }



    /**
     * Changes the given model in place and returns that same instance.
     */
    private fun setDefaultError(errorModel: ErrorModel): ErrorModel {
        errorModel.code = "server_error"
        errorModel.msg = ResourceProvider.getString(R.string.common_error_message)
        return errorModel
    }

    /**
     * An empty or non-object body gives a "server_error" model. On a parse failure the default is
     * applied, but the raw body is still attached. responseCode is set only when parsing succeeds.
     */
    fun getErrorResponse(rawJSON: String, code: Int): ErrorModel {
        var errorModel = ErrorModel()
        try {
            Timber.d(" getErrorResponse: rawJSON:- $rawJSON")
            if (rawJSON.isNotEmpty() && BaseUtil.isValidJsonObject(rawJSON)) {
                val gson = Gson()
                try {
                    errorModel = gson.fromJson(rawJSON, ErrorModel::class.java)
                    errorModel.responseCode = code
                } catch (e: JsonSyntaxException) {
                    errorModel = setDefaultError(errorModel = errorModel)
                }
                errorModel.errorResponse = rawJSON

            } else {
                return setDefaultError(errorModel = errorModel)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return setDefaultError(errorModel = errorModel)
        } catch (e: JSONException) {
            e.printStackTrace()
            return setDefaultError(errorModel = errorModel)
        }
        return errorModel
    }

    fun cancelOngoingApiCalls() {
        // If no client instance exists, nothing is cancelled. Otherwise every queued and running
        // call on its dispatcher is cancelled.
        val client = NetworkModule.getOkHttpClientInstance()
        if (client != null) {
            val dispatcher = client.dispatcher
            dispatcher?.cancelAll()
        }

    }
}
