package com.garlero.riseliving.ui.resident.notifications.repository

import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.di.module.NetworkModule
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NotificationsRepositoryTest : BackendTest() {

    private fun repository() = NotificationsRepository(app,
        NetworkModule().provideRetrofit(NetworkModule.getOkHttpClientInstance()!!, baseUrl))

    @Test
    fun ownNotificationsComeNewestFirst() {
        signIn()
        val data = repository().getNotificationsList(1, null)
        val page = await { data.value }
        assertNull(page.errorMessage)
        assertEquals(listOf("Pool closes early on Friday.", "Your work order was started."), page.results?.map { it.message })
    }

    @Test
    fun invalidPageGivesTheServerMessage() {
        signIn()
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
