/*
 * RetryCallback adapts Retrofit's callback to this interface, passing on the body on success and
 * an ErrorModel in every other case.
 */
package com.garlero.riseliving.network.apiHelper;

import com.garlero.riseliving.models.common.error.ErrorModel;

import retrofit2.Call;

/**
 * Final result of a call enqueued through ApiHelper: the parsed body, or the error the server
 * answered (isRetryOption is true when no answer came at all).
 */
public interface OnCallbackListener<T> {

    void onResponse(T response);

    void onFailure(Call<T> call, ErrorModel errorModel, boolean isRetryOption);
}
