package com.garlero.riseliving.ui.resident.notifications.repository

import com.garlero.riseliving.ui.resident.notifications.models.NotificationsRecentResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The resident's notification list; same base URL and client as ServerAPI.
 */
interface NotificationsAPI {

    /* One page of the recent notifications, newest first; service_id narrows it to one item */
    @GET("/api/notifications")
    fun getNotificationsList(
        @Query("page") page: Int,
        @Query("records_per_page") recordsPerPage: Int,
        @Query("service_id") serviceId: String?
    ): Call<NotificationsRecentResponse>
}
