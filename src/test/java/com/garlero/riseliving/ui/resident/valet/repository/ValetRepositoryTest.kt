/*
 * Checks valet requests from both the resident side and the staff side against the test backend. A
 * resident's request is stored under their user id and heads the valet list. Staff closing a
 * request succeeds once and then gets 422, and the staff details name the request number, unit and
 * resident. An unknown id gives the server's message, and an ended session logs out without
 * storing a request. Resident tests go through the repository, while staff tests sign in as staff
 * and call the APIs directly.
 */
package com.garlero.riseliving.ui.resident.valet.repository

import com.garlero.riseliving.models.staff.RemoveValetRequest
import com.garlero.riseliving.models.staff.details.ValetDetailsRequest
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ValetRepositoryTest : BackendTest() {


    private fun repository() = ValetRepository(App.appComponent.getServerAPI(), App.serverResidentAPI)

    // R19
    @Test
    fun requestedValetIsInTheValetList() {
        signIn()
        val added = answer(repository().addValetRequest())
        assertEquals(false, added.serviceData?.isClosed)
        // last() is the request just added, since the backend held one request before the test
        // ran.
        val stored = backend.items("valets").last()
        assertEquals(App.dataManager.userId, stored.get("users_id").asString)
        val list = answer(repository().getValetList(0))
        assertEquals(stored.get("_id").asString, list.results?.first()?.id)
    }

    // T13
    @Test
    fun staffPickUpClosesTheRequestOnce() {
        signIn("staff@example.com", "Staff123")
        val request = RemoveValetRequest().apply { valetId = "5f9800000000000000000001" }
        assertEquals(200, App.serverResidentAPI.removeValetResponse(request).execute().body()!!.code)
        assertEquals(true, backend.items("valets").first().get("is_closed").asBoolean)
        assertEquals(422, App.serverResidentAPI.removeValetResponse(request).execute().code())
    }

    @Test
    fun staffDetailsNameTheRequestItsUnitAndResident() {
        signIn("staff@example.com", "Staff123")
        val request = ValetDetailsRequest().apply { serviceId = "5f9800000000000000000001" }
        // The authorization header is passed in by the caller, built as Bearer plus the stored
        // auth token.
        val data = App.appComponent.getServerAPI().getDetailsValets("Bearer ${App.dataManager.authToken}", request).execute().body()!!.serviceData!!
        assertEquals(listOf("V-1001", "101", "Rita Resident"), listOf(data.serviceNumber, data.unitsId?.unitNumber, data.usersId?.userDisplayName))
    }

    @Test
    fun cancellingAnUnknownRequestGivesTheServerMessage() {
        signIn()
        val reply = answer(repository().cancelValetRequest("5fa8000000000000000000ff"))
        assertEquals("Valet request not found", reply.errorMessage)
        assertNull(reply.serviceData)
    }

    @Test
    fun wrongTokenLogsOutWithoutRequesting() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val added = repository().addValetRequest()
        awaitLogout()
        assertNull(added.value)
        // Only the request that was there before remains, so nothing was added.
        assertEquals(1, backend.items("valets").size)
    }
}
