package com.garlero.riseliving.ui.staff.features.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FeatureRepositoryTest : BackendTest() {

    private fun repository() = FeatureRepository(app, App.dataManager, App.dbHelper)

    @Test
    fun homeMenuComesFromTheStaffsServiceCategories() {
        signIn("staff@example.com", "Staff123")
        val online = repository().getHomeCheckResponse()
        await { online.value }
        await { App.dbHelper.getUserData() }
        await { App.dbHelper.getValidateSettingPropertyData() }
        val cached = repository().getHomeCheckCacheResponse()
        // Seeded for staff: nwo, ewo and wom as one entry, rsvt, assignments, chat; tasks from the property's
        // enable_tasks, stored by the first call; contacts added here.
        assertEquals(listOf("wom", "tasks", "rsvt", "chat", "assignments", "cmng"), await { cached.value }.featureServiceCategory!!.map { it.slug })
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
