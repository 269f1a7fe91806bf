/*
 * Checks the lease renewal repository's accept and decline calls by reading the single stored
 * lease offer back from the test backend. Accepting with an offered term records the status, the
 * term and the rentable items. A term that was not offered leaves the offer pending and returns
 * the server's message. An ended session logs out before any decline is made.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LeaseRenewalRepositoryTest : BackendTest() {

    /**
     * These are the ids of the offer, one of its terms and one rentable item, as held by the test
     * backend.
     */
    private val offer = "5fa500000000000000000001"
    private val yearTerm = "5fa510000000000000000001"
    private val parking = "5fa520000000000000000001"


    private fun repository() = LeaseRenewalRepository(App.appComponent.getServerAPI(), App.dataManager)

    /**
     * single() also asserts that the backend holds exactly one lease offer.
     */
    private fun stored() = backend.items("lease_offers").single()

    @Test
    fun acceptedOfferKeepsTheChosenTermAndItems() {
        signIn()
        val reply = answer(repository().acceptOffer(offer, yearTerm, listOf(parking)))
        assertEquals(200, reply.code)
        assertEquals("accepted", stored().get("status").asString)
        assertEquals(yearTerm, stored().get("accepted_term_id").asString)
        assertEquals(parking, stored().getAsJsonArray("accepted_rentable_items").single().asString)
    }

    @Test
    fun acceptingWithATermNotOfferedGivesTheServerMessage() {
        signIn()
        val reply = answer(repository().acceptOffer(offer, "5fa5100000000000000000ff", emptyList()))
        assertEquals("Choose one of the offered lease terms.", reply.errorMessage)
        assertEquals("pending", stored().get("status").asString)
    }

    @Test
    fun wrongTokenLogsOutWithoutDeclining() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val declined = repository().declineOffer(offer)
        awaitLogout()
        assertNull(declined.value)
        assertEquals("pending", stored().get("status").asString)
    }
}
