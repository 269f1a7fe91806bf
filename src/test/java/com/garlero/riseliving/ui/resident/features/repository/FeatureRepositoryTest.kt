package com.garlero.riseliving.ui.resident.features.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FeatureRepositoryTest : BackendTest() {

    private fun repository() = FeatureRepository(app, App.dataManager, App.dbHelper)

    // R4
    @Test
    fun homeMenuComesFromTheResidentsServiceCategories() {
        signIn()
        val data = repository().getHomeCheckResponse()
        // Every resident tile (nwo and ewo as the work orders entry, cl as valet, news/poll/emrgncy as management updates); contacts are added here.
        assertEquals(listOf("events", "rsvt", "bgfd", "pckg", "cl", "cmng", "wom", "mgmt_updt", "pay", "assignments", "form", "door_access", "elevator_access"), await { data.value }.featureServiceCategory!!.map { it.slug })
    }

    @Test
    fun endedSessionLogsOutWithoutAMenu() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val data = repository().getHomeCheckResponse()
        awaitLogout()
        assertNull(data.value)
    }
}
