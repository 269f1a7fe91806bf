/*
 * Turns Retrofit's callback into three final outcomes for subclasses. Every attempt reports to
 * this one instance, including clones and calls sent again after a token refresh. So retryCount
 * counts across all of them.
 */
package com.garlero.riseliving.network.apiHelper

import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.garlero.riseliving.R
import com.garlero.riseliving.ResourceProvider
import com.garlero.riseliving.models.common.error.ErrorModel

/**
 * Sends the call again up to totalRetries times when it fails. A call answered with an expired
 * token is held in ApiHelper until the token is refreshed, then sent again with this callback.
 */
abstract class RetryableCallback<T>(private val call: Call<T>, private val totalRetries: Int) : Callback<T> {

    /**
     * Shared by both failure paths. With totalRetries 2, the failures that see 0 and 1 retry, and
     * the third sees 2 and is final, so at most three attempts go out.
     */
    private var retryCount = 0

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            onFinalResponse(call, response)
            return
        }
        // string() consumes the body, so it is read once here and reused for both checks; a
        // missing body becomes an empty string.
        val rawJSON = response.errorBody()?.string() ?: ""
        if (ApiHelper.isErrorOccurred(rawJSON)) {
            // Either a token refresh started for this answer, or the server ordered a logout
            if (JSONObject(rawJSON).optString("code") == "bearer_token_expired") {
                // retryCount is left as it is, so a held call keeps all its retries when sent
                // again.
                ApiHelper.addRequestApiInQueue<T>(call, this)
            }
            return
        }
        if (retryCount++ < totalRetries) {
            retry()
        } else {
            onFinalError(call, ApiHelper.getErrorResponse(rawJSON, response.code()))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (retryCount++ < totalRetries) {
            retry()
        } else {
            onFinalFailure(call, ErrorModel().apply {
                code = "network_error"
                msg = ResourceProvider.getString(R.string.common_error_message)
            })
        }
    }

    private fun retry() {
        // A call can be enqueued only once, so a clone of the constructor's call is sent, not the
        // call that was just answered.
        call.clone().enqueue(this)
    }

    /** A successful answer. */
    abstract fun onFinalResponse(call: Call<T>, response: Response<T>)

    /** An error answer of the server, after the retries. */
    abstract fun onFinalError(call: Call<T>, errorModel: ErrorModel)

    /** No answer at all (no connection, timeout, cancelled), after the retries. */
    abstract fun onFinalFailure(call: Call<T>, errorModel: ErrorModel)
}
