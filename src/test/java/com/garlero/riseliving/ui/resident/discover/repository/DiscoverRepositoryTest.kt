/*
 * Exercises the Discover repository against the test backend. A link's details supply the
 * dynamic-link data that generateDynamicLinkRequest then sends. An unknown link gives an error
 * message and no data. An ended session logs out, leaving no links.
 */
package com.garlero.riseliving.ui.resident.discover.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DiscoverRepositoryTest : BackendTest() {

    private fun repository() = DiscoverRepository(app, App.appComponent.getServerAPI(), App.dataManager)

    // R6
    @Test
    fun dynamicLinkOfALinkSendsItsRequest() {
        signIn()
        val data = repository().getDiscoverDetail("5ff100000000000000000003")
        val detail = await { data.value }.discoverDynamicLinkData!!
        // The URL, method and body all come from the fetched details, so this call depends on
        // getDiscoverDetail having answered first.
        val status = repository().generateDynamicLinkRequest(detail.dynamicUrl, detail.dynamicLinkMethod, detail.dynamicLink)
        assertEquals("Your request was sent.", await { status.value })
        val sent = backend.items("discover_requests").single()
        assertEquals("5ff100000000000000000003", sent.get("link_id").asString)
        assertEquals("parking_pass", sent.getAsJsonObject("body").get("request").asString)
    }

    @Test
    fun unknownLinkGivesTheDetailError() {
        signIn()
        val data = repository().getDiscoverDetail("5ff1000000000000000000ff")
        val detail = await { data.value }
        assertEquals("Something went wrong. Please try again.", detail.errorMessage)
        assertNull(detail.discoverDynamicLinkData)
    }

    @Test
    fun wrongTokenLogsOutWithoutLinks() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        // Only the logout and the missing value are checked here, not what the numeric arguments
        // select.
        val links = repository().getDiscoverLinks(1, 0, 0, 3, 10)
        awaitLogout()
        assertNull(links.value)
    }
}
