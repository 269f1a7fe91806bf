/*
 * Turns two callback-based loaders into suspend functions by wrapping each in
 * suspendCancellableCoroutine. Callers get either a value or a thrown Exception.
 * fetchHomeCheckData starts BaseServerDataHelper.getHomeCheckAndSave and resumes only when the
 * database-saved listener fires. processNetworkCall hands the Retrofit call to
 * ApiHelper.enqueueWithRetry. It returns the non-null body, or throws with the server's message or
 * a generic localized one.
 */
package com.garlero.riseliving.ui.util

import android.content.Context
import com.garlero.riseliving.R
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.ui.util.data.DataManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call

suspend fun Context.fetchHomeCheckData(dataManager: DataManager): HomeCheckResponse {
    return suspendCancellableCoroutine { continuation ->
        BaseServerDataHelper.getHomeCheckAndSave(this, false,
            object : BaseServerDataHelper.Listener {
                // Left empty on purpose: the coroutine waits for onUserDBDataSaved instead, so
                // callers receive the response only after it has been saved.
                override fun onUserDataLoad(homeCheckResponse: HomeCheckResponse?) {
                }
                override fun onUserDataFailed(errorMessage: String) {
                    continuation.resumeWithException(Exception(errorMessage))
                }
            }, dataManager, object : OnDBDataLoadedListener {
                override fun onUserDBDataSaved(homeCheckResponse: HomeCheckResponse) {
                    // The interface's default behaviour still runs before the coroutine resumes
                    // with the saved response.
                    super.onUserDBDataSaved(homeCheckResponse)
                    continuation.resume(homeCheckResponse)
                }
            })
    }
}
suspend fun <T> processNetworkCall(context: Context, call: Call<T>): T {
    return suspendCancellableCoroutine { continuation ->
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<T> {
            override fun onResponse(response: T?) {
                if (response != null) {
                    continuation.resume(response)
                } else {
                    // A successful callback with a null body counts as a failure and carries the
                    // generic localized message.
                    continuation.resumeWithException(Exception(context.getString(R.string.common_something_went_wrong)))
                }
            }

            // isRetryOption is not used. The exception text is errorModel.msg when an error model
            // exists, otherwise the generic string.
            override fun onFailure(call: Call<T>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                if (errorModel != null) {
                    continuation.resumeWithException(Exception(errorModel.msg))
                } else {
                    continuation.resumeWithException(Exception(context.getString(R.string.common_something_went_wrong)))
                }
            }
        })
    }
}
