package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.unitresident.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UnitResidentRepositoryTest : BackendTest() {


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
        assertEquals("POST /api/units/residents", backend.requests.last())
    }

    @Test
    fun wrongTokenLogsOutWithoutAnAnswer() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val residents = repository().getUnitResident()
        awaitLogout()
        assertNull(residents.value)
    }
}
