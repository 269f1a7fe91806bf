/*
 * Fetches pages of the resident's notifications through a NotificationsAPI created from the
 * injected Retrofit and hands each result back as LiveData. Every outcome becomes a
 * NotificationsRecentResponse: either the page itself, or a response holding only errorMessage
 * when the body is null or the call fails. Observers therefore handle a single type and check
 * errorMessage.
 */
package com.garlero.riseliving.ui.resident.notifications.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.notifications.models.NotificationsRecentResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import retrofit2.Call
import retrofit2.Retrofit
import javax.inject.Inject

class NotificationsRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    retrofit: Retrofit
) {
    private val notificationsAPI = retrofit.create(NotificationsAPI::class.java)

    /**
     * Each call gets its own LiveData, filled once with the page or with a response carrying only
     * errorMessage.
     */
    fun getNotificationsList(page: Int, serviceId: String?): MutableLiveData<NotificationsRecentResponse> {
        val data = MutableLiveData<NotificationsRecentResponse>()
        // The page size is fixed at 20 records. Callers choose only the page number and an
        // optional service_id filter.
        val call = notificationsAPI.getNotificationsList(page, 20, serviceId)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<NotificationsRecentResponse> {
            override fun onResponse(response: NotificationsRecentResponse?) {
                data.value = response ?: errorResponse(null)
            }

            override fun onFailure(call: Call<NotificationsRecentResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.value = errorResponse(errorModel?.msg)
            }
        })
        return data
    }

    private fun errorResponse(msg: String?): NotificationsRecentResponse {
        val response = NotificationsRecentResponse()
        // The server's message is used when there is one. Otherwise the generic unexpected-error
        // string, read through the application context, is used.
        response.errorMessage = msg ?: context.resources.getString(R.string.common_unexpected_error)
        return response
    }
}
