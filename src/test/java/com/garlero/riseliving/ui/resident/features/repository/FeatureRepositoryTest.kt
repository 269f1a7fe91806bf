/*
 * Checks the feature repository and the features tab against the test backend. The home check
 * response lists the resident's service categories in a fixed order, an ended session logs out and
 * leaves the LiveData empty, and the Pay rent row starts the rent list. Each test signs in,
 * directly or through openResidentHost, before it touches the repository or the host.
 */
package com.garlero.riseliving.ui.resident.features.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.resident.openResidentHost
import com.garlero.riseliving.ui.resident.rent.RentListActivity
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.resident.tapTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FeatureRepositoryTest : BackendTest() {

    /**
     * Each call builds a new repository over the app-wide data manager and database helper.
     */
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
        // Ending the session for the stored token means the next request goes out with a token the
        // backend no longer accepts.
        backend.endSession(TokenHelper.decryptData())
        val data = repository().getHomeCheckResponse()
        awaitLogout()
        // Null shows that the repository posted nothing once it had logged out.
        assertNull(data.value)
    }

    // Pay rent in the features tab opens the payments, as the home quick action does
    @Test
    fun payRentOpensThePayments() {
        val host = openResidentHost()
        host.tapTab(R.id.navigation_features)
        tapRow(host, "Pay rent")
        assertEquals(RentListActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
