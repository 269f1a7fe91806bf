/*
 * Fetches per-feature counts with ApiHelper.enqueueWithRetry and posts each answer into one
 * LiveData that all readers share, so the latest answer replaces earlier ones. A failure posts an
 * empty response that carries only an errorMessage. mutableIsActiveTask is exposed for others to
 * set and read; nothing here writes it.
 */
package com.garlero.riseliving.ui.staff.homeNavigation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.notification.NotificationCountResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import retrofit2.Call

/**
 * Task counts of the staff host: how many tasks are open for the user and in all. The counts are
 * asked for each time notificationCount is read; mutableIsActiveTask tells whether the user has
 * tasks to show.
 */
class NotificationCountViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Kept private so only loadNotificationCount can post to it; readers get the read-only view.
     */
    private val mutableNotificationCount = MutableLiveData<NotificationCountResponse>()
    val mutableIsActiveTask = MutableLiveData<Boolean>()

    val notificationCount: LiveData<NotificationCountResponse>
        get() {
            loadNotificationCount()
            return mutableNotificationCount
        }

    private fun loadNotificationCount() {
        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().notificationsCountFeatures(),
            object : OnCallbackListener<NotificationCountResponse> {
                override fun onResponse(response: NotificationCountResponse?) {
                    // A null body becomes an empty response, so observers never receive null; a
                    // reader that looks up counts by slug then finds none.
                    mutableNotificationCount.postValue(response ?: NotificationCountResponse())
                }

                override fun onFailure(call: Call<NotificationCountResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    mutableNotificationCount.postValue(NotificationCountResponse().apply {
                        // Falls back to the app's generic error string when the error model or its
                        // msg is null.
                        errorMessage = errorModel?.msg ?: getApplication<Application>().getString(R.string.common_something_went_wrong)
                    })
                }
            })
    }
}
