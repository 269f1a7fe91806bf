/*
 * Checks confirmReservation against the backend in three cases: a staff confirmation, an unknown
 * id, and a call after the session ends. The status helper reads is_booked of the one reservation
 * in the collection, and fails unless there is exactly one.
 */
package com.garlero.riseliving.ui.common.reservation.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.staff.reservations.ConfirmReservationRequest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ReservationRepositoryTest : BackendTest() {

    private val seededReservation = "5fe000000000000000000001"


    private fun repository() =
        ReservationRepository(App.serverResidentAPI, App.appComponent.getServerAPI(), App.dataManager, App.dbHelper)

    private fun confirm(id: String) = repository().confirmReservation(ConfirmReservationRequest().apply { serviceId = id })

    private fun status() = backend.items("reservations").single().get("is_booked").asInt

    // R16
    @Test
    fun staffConfirmationBooksTheReservation() {
        signIn("staff@example.com", "Staff123")
        // A reply code of 200 together with is_booked moving to 2 shows the confirmation was
        // accepted and stored.
        assertEquals(200, answer(confirm(seededReservation)).code)
        assertEquals(2, status())
    }

    @Test
    fun confirmingAnUnknownReservationGivesTheServerMessage() {
        signIn("staff@example.com", "Staff123")
        val reply = answer(confirm("5fe0000000000000000000ff"))
        assertEquals("Reservation not found", reply.errorMessage)
        // On the error path the reply's code stays 0, and the server's message is carried in
        // errorMessage.
        assertEquals(0, reply.code)
    }

    @Test
    fun wrongTokenLogsOutWithoutConfirming() {
        signIn("staff@example.com", "Staff123")
        backend.endSession(TokenHelper.decryptData())
        val answer = confirm(seededReservation)
        awaitLogout()
        assertNull(answer.value)
        // is_booked still at 1 shows the refused call changed nothing.
        assertEquals(1, status())
    }
}
