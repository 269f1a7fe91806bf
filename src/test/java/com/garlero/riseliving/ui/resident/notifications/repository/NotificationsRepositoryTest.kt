/*
 * Checks the notifications repository and the notification count endpoint against the test
 * backend. The first page lists the signed-in user's notifications newest first, and clearing
 * drops the unread count to zero. Page 0 is rejected with the server's message, and an ended
 * session logs out and posts nothing.
 */
package com.garlero.riseliving.ui.resident.notifications.repository

import com.garlero.riseliving.models.staff.ClearNotificationsRequest
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.di.module.NetworkModule
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NotificationsRepositoryTest : BackendTest() {

    /**
     * The repository gets its own Retrofit instance aimed at baseUrl, while the count and clear
     * calls use the app's shared server API.
     */
    private fun repository() = NotificationsRepository(app,
        NetworkModule().provideRetrofit(NetworkModule.getOkHttpClientInstance()!!, baseUrl))

    @Test
    fun ownNotificationsComeNewestFirst() {
        signIn()
        val data = repository().getNotificationsList(1, null)
        val page = await { data.value }
        assertNull(page.errorMessage)
        assertEquals(listOf("A UPS package is waiting in the mail room.", "Mia Manager posted in the community.",
            "Your Party Room reservation is waiting for approval.", "Pool closes early on Friday.", "Your work order was started."),
            page.results?.take(5)?.map { it.message })
        // The page holds every notification stored for this user, so all of the backend's
        // notifications for them fit on page 1.
        assertEquals(backend.items("notifications").count { it.get("users_id").asString == App.dataManager.userId }, page.results?.size)
    }

    // R5
    @Test
    fun clearingAndReadingLowerTheUnreadCount() {
        signIn()
        val api = App.appComponent.getServerAPI()
        assertEquals(4, api.getNotificationCount().execute().body()!!.count)
        api.clearNotifications(ClearNotificationsRequest()).execute()
        assertEquals(0, api.getNotificationCount().execute().body()!!.count)
    }

    @Test
    fun invalidPageGivesTheServerMessage() {
        signIn()
        // Pages start at 1, so 0 is sent to get the server's validation message.
        val data = repository().getNotificationsList(0, null)
        val page = await { data.value }
        assertEquals("The page must be at least 1.", page.errorMessage)
        assertNull(page.results)
    }

    @Test
    fun wrongTokenLogsOutWithoutAPage() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val data = repository().getNotificationsList(1, null)
        awaitLogout()
        assertNull(data.value)
    }
}
