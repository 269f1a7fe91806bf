package com.garlero.riseliving.ui.staff.features.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FeatureRepositoryTest : BackendTest() {

    private fun repository() = FeatureRepository(app, App.dataManager, App.dbHelper)

    // T2
    @Test
    fun homeMenuComesFromTheStaffsServiceCategories() {
        signIn("staff@example.com", "Staff123")
        val online = repository().getHomeCheckResponse()
        await { online.value }
        await { App.dbHelper.getUserData() }
        await { App.dbHelper.getValidateSettingPropertyData() }
        val cached = repository().getHomeCheckCacheResponse()
        // Every staff tile: the work-order slugs as one entry, news/poll/emrgncy as management updates,
        // gnrl/mrktplc as community; tasks from the property's enable_tasks, stored by the first call; contacts added here.
        assertEquals(listOf("wom", "tasks", "pckg", "bgfd", "rsvt", "chat", "mgmt_updt", "community", "events", "assignments", "cl", "door_access", "activities", "cmng"), await { cached.value }.featureServiceCategory!!.map { it.slug })
    }

    @Test
    fun reservationsTileCountsThePendingReservations() {
        signIn("staff@example.com", "Staff123")
        val counts = App.appComponent.getServerAPI().notificationsCountFeatures().execute().body()!!.features!!
        assertEquals(1, counts["rsvt"])
    }

    @Test
    fun endedSessionLogsOutWithoutAMenu() {
        signIn("staff@example.com", "Staff123")
        backend.endSession(TokenHelper.decryptData())
        val data = repository().getHomeCheckResponse()
        awaitLogout()
        assertNull(data.value)
    }
}
