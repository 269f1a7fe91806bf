/*
 * Turns the request into a JSON tree with Gson and posts it through the shared server API, using
 * ApiHelper's retry wrapper. Both outcomes are only logged, so the caller gets no result and no
 * error.
 */
package com.garlero.riseliving.ui.resident.automation.common.repository

import com.google.gson.Gson
import com.google.gson.JsonElement

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.mobilekey.AccessLogRequest
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener

import retrofit2.Call
import timber.log.Timber

/**
 * Sends each door opening made with a mobile key to the server's access log.
 */
class AccessLogRepositoryImpl {

    fun saveAccessLog(accessLogRequest: AccessLogRequest) {
        val body = Gson().toJsonTree(accessLogRequest)
        // ACCESS_LOG_URL is a relative path with no leading slash, passed to makePostRequest as it
        // is.
        val call = App.appComponent.getServerAPI().makePostRequest(ACCESS_LOG_URL, body)
        // saveAccessLog returns before the request finishes. Neither callback reports back to the
        // caller.
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                Timber.d("saveAccessLog, response: $response")
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                Timber.d("saveAccessLog, failed: ${errorModel?.msg}")
            }
        })
    }

    companion object {
        private const val ACCESS_LOG_URL = "api/mobile-keys/access-logs"
    }
}
