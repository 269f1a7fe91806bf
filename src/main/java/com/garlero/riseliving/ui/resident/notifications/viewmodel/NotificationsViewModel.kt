/*
 * Gives the notifications screen the repository's paged fetch. Every call returns a fresh LiveData
 * from NotificationsRepository, so the caller observes the returned object for each page it
 * requests.
 */
package com.garlero.riseliving.ui.resident.notifications.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.ui.resident.notifications.models.NotificationsRecentResponse
import com.garlero.riseliving.ui.resident.notifications.repository.NotificationsRepository

class NotificationsViewModel(private val notificationsRepository: NotificationsRepository) : ViewModel() {

    fun getNotificationsList(page: Int, serviceId: String?): MutableLiveData<NotificationsRecentResponse> {
        return notificationsRepository.getNotificationsList(page, serviceId)
    }
}
