/*
 * Checks the resident unit repository and the guest-pass endpoints against the test backend. It
 * covers the signed-in resident's unit with its residents, an empty answer for a staff user
 * without a unit, and logout on an ended session. It also checks that a new pass shows up in the
 * paged visitor history.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.unitresident.repository

import com.garlero.riseliving.models.resident.visitors.GuestDetailsRequest
import com.garlero.riseliving.models.resident.common.NotificationsRequest
import com.garlero.riseliving.models.resident.visitors.AddGuestScheduleRequest
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UnitResidentRepositoryTest : BackendTest() {


    /**
     * A new repository over the app's server API and data manager is made for each call, so no
     * test shares one.
     */
    private fun repository() = UnitResidentRepository(App.appComponent.getServerAPI(), App.dataManager)

    @Test
    fun residentsOfTheOwnUnitAreListed() {
        signIn()
        val unit = answer(repository().getUnitResident()).data!!
        assertEquals("101", unit.getUnitNumber())
        assertEquals(listOf(App.dataManager.userId), unit.getResidents()?.map { it.getId() })
    }

    @Test
    fun userWithoutUnitGetsAnEmptyAnswer() {
        signIn("staff@example.com", "Staff123")
        assertNull(answer(repository().getUnitResident()).data)
        // The request was still sent, so the empty answer comes from the server and not from a
        // skipped call.
        assertEquals("POST /api/units/residents", backend.requests.last())
    }

    @Test
    fun wrongTokenLogsOutWithoutAnAnswer() {
        signIn()
        // Ending the session for the stored token makes the server refuse the next call.
        backend.endSession(TokenHelper.decryptData())
        val residents = repository().getUnitResident()
        awaitLogout()
        assertNull(residents.value)
    }

    // R18
    @Test
    fun newGuestPassIsInTheVisitorHistoryAndAnUnknownPassIsNotFound() {
        signIn()
        val request = AddGuestScheduleRequest().apply {
            setGuestId("5f9600000000000000000001"); setSchedulingType(1); setStartDate("2027-01-01"); setEndDate("2027-01-02"); setNotes("Weekend")
        }
        assertEquals(200, App.serverResidentAPI.addGuestSheluling(request).execute().body()!!.getCode())
        // The history counts its pages from 0: the next page repeats none of the first.
        fun history(page: String) = App.serverResidentAPI.getServices("Bearer ${App.dataManager.authToken}",
            NotificationsRequest().apply { servicesCategoryId = "5629c38a3949c780667d5c59"; pageNumber = page }).execute().body()!!.results!!.size
        // Page 0 holds both history rows and page 1 holds none.
        assertEquals(listOf(2, 0), listOf(history("0"), history("1")))
        val details = GuestDetailsRequest().apply { setScheduleId("5f97000000000000000000ff") }
        // An unknown schedule id is answered with HTTP 404.
        assertEquals(404, App.serverResidentAPI.getGuestDetails(details).execute().code())
    }
}
