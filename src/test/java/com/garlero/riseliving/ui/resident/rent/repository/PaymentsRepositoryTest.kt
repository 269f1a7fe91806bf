/*
 * Checks the payments repository and the resident payments API against the test backend. The cases
 * are setting a default card, editing a card's billing address, deleting an unknown card, adding a
 * card, and being refused for another user. Repository calls return LiveData that is read through
 * firstPosted, while direct API calls run synchronously. The backend starts with two cards for the
 * signed-in user.
 */
package com.garlero.riseliving.ui.resident.rent.repository

import com.garlero.riseliving.models.resident.payments.AddCardRequest
import androidx.lifecycle.LiveData
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PaymentsRepositoryTest : BackendTest() {

    private val firstCard = "5fa100000000000000000001"
    private val secondCard = "5fa100000000000000000002"

    private fun repository() = PaymentsRepository(App.appComponent.getServerAPI(), App.serverResidentAPI, App.dataManager)

    /** The first value posted, null included (these calls post null on success). */
    private fun <T> firstPosted(live: LiveData<T>): T? {
        // Wrapping the value in a list gives await a non-null answer even when null is posted.
        var posted: List<T?>? = null
        live.observeForever { posted = listOf(it) }
        return await { posted }.single()
    }

    @Test
    fun defaultCardChangeShowsInTheCardList() {
        signIn()
        assertNull(firstPosted(repository().setDefaultCard(secondCard)))
        val cards = firstPosted(repository().getCards())!!
        // Mapping each card id to its default flag covers both the new default and the old default
        // losing its flag.
        assertEquals(mapOf(firstCard to false, secondCard to true), cards.associate { it.id to it.isDefaultSource })
    }

    @Test
    fun editedCardShowsItsBillingAddressInTheList() {
        signIn()
        // The edit goes through the API directly, and the list is then read through the repository
        // to see the change.
        val edited = App.serverResidentAPI.editCard(App.dataManager.propertyId, App.dataManager.userId, firstCard,
            "Springfield", "US", "IL", "62701", "1 Main St", "Rita Resident", "11", "2030", "Apt 2").execute().body()!!
        assertEquals(200, edited.code)
        val card = firstPosted(repository().getCards())!!.single { it.id == firstCard }
        // The country is sent as the code US and comes back as the country name the backend
        // resolves.
        assertEquals(listOf("1 Main St", "Apt 2", "United States", "11", "2030"),
            listOf(card.billingInfo?.street, card.billingInfo?.apartment, card.billingInfo?.countryId?.name, card.expMonth, card.expYear))
    }

    @Test
    fun deletingAnUnknownCardGivesTheServerMessage() {
        signIn()
        assertEquals("Card not found", firstPosted(repository().deleteCard("5fa1000000000000000000ff")))
    }

    @Test
    fun wrongTokenLogsOutWithoutDeleting() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val deleted = repository().deleteCard(firstCard)
        awaitLogout()
        assertNull(deleted.value)
        // Both stored cards remain, so no delete reached the backend.
        assertEquals(2, backend.items("cards").size)
    }

    // R15
    @Test
    fun addedCardIsARecordInTheListAndAnotherUsersCardsAreRefused() {
        signIn()
        val request = AddCardRequest().apply { gatewayToken.id = "tok_visa" }
        assertEquals(200, App.serverResidentAPI.addCard(App.dataManager.propertyId, App.dataManager.userId, request).execute().body()!!.code)
        assertEquals("tok_visa", backend.items("cards").last().get("gateway_token").asString)
        // The same request made for another user id is refused with HTTP 403.
        assertEquals(403, App.serverResidentAPI.addCard(App.dataManager.propertyId, "5f2000000000000000000004", request).execute().code())
    }
}
