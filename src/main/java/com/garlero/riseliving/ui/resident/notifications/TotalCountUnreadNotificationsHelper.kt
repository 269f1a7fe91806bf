/*
 * Asks the server API for the unread notification count through ApiHelper's retrying enqueue and
 * stores a non-null count in App.dataManager. It calls the single registered Listener either way,
 * so a caller can refresh from DataManager after every attempt. setListener has to come before
 * getNotificationCount for the callback to be heard. A later setListener replaces the earlier
 * listener.
 */
package com.garlero.riseliving.ui.resident.notifications

import android.content.Context
import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.NotificationsCount
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import retrofit2.Call

/**
 * Fetches the resident's unread notification count into DataManager, then tells the listener; on
 * failure the stored count stays and the listener is told as well.
 */
class TotalCountUnreadNotificationsHelper(private val context: Context) {

    private var listener: Listener? = null

    interface Listener {
        fun countNotifyLoaded()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun getNotificationCount() {
        val call = App.appComponent.getServerAPI().getNotificationCount()
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<NotificationsCount> {
            override fun onResponse(response: NotificationsCount?) {
                // A response with no count, or a null response, leaves the stored value as it was,
                // but the listener is still called.
                response?.count?.let { App.dataManager.setTotalUnreadNotificationsCountResident(it) }
                listener?.countNotifyLoaded()
            }

            override fun onFailure(call: Call<NotificationsCount>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                listener?.countNotifyLoaded()
            }
        })
    }
}
