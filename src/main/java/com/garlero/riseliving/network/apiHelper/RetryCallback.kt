/*
 * Maps RetryableCallback's three final outcomes onto an OnCallbackListener. retryCount is the
 * caller's own setting and is separate from the counter inside RetryableCallback, which uses
 * totalRetries. With retryCount 0, a failure with no answer is reported with isRetryOption true.
 */
package com.garlero.riseliving.network.apiHelper

import com.garlero.riseliving.models.common.error.ErrorModel
import retrofit2.Call
import retrofit2.Response

/**
 * Hands the final result to the OnCallbackListener. The listener always gets back the call it
 * enqueued, also when the answer came to a clone sent on retry or after a token refresh. When
 * no answer came and the call had no retries of its own, the listener is offered a retry.
 */
class RetryCallback<T>(
    private val callbackListener: OnCallbackListener<T>,
    private val call: Call<T>,
    private val retryCount: Int,
    retryCall: Call<T>,
    totalRetries: Int
) : RetryableCallback<T>(retryCall, totalRetries) {

    override fun onFinalResponse(call: Call<T>, response: Response<T>) {
        // The body may be null, for example on a 204 answer, and is passed on as it is.
        callbackListener.onResponse(response.body())
    }

    override fun onFinalError(call: Call<T>, errorModel: ErrorModel) {
        callbackListener.onFailure(this.call, errorModel, false)
    }

    override fun onFinalFailure(call: Call<T>, errorModel: ErrorModel) {
        callbackListener.onFailure(this.call, errorModel, retryCount == 0)
    }
}
