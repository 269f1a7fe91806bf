/*
 * Checks the elevator repository against the test backend. Calling a floor from the only terminal
 * shows up as the single recent call, a floor the terminal does not serve gives the server's
 * message, and an ended session logs out without a terminal list. Each read waits on the LiveData
 * the repository returns. The terminal and floor ids used for the call come from earlier reads.
 */
package com.garlero.riseliving.ui.resident.schindler.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.resident.schindler.CallElevatorRequest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SchindlerRepositoryTest : BackendTest() {

    private fun repository() = SchindlerRepository(app, App.serverResidentAPI)

    /**
     * Builds the call request from a terminal id and a destination floor id, and returns the
     * repository's LiveData for it.
     */
    private fun call(terminalId: String, floorId: String) =
        repository().callElevator(CallElevatorRequest().apply { this.terminalId = terminalId; destinationFloorId = floorId })

    // R20
    @Test
    fun calledFloorShowsInTheRecentCalls() {
        signIn()
        val terminals = repository().getTerminalList()
        val terminal = await { terminals.value }.terminals!!.single()
        val floors = repository().getOnGoingFloorList(terminal.id!!)
        val floor = await { floors.value }.floors!!.first { it.name == "Floor 3" }
        val called = call(terminal.id!!, floor.id!!)
        assertNull(await { called.value }.errorMessage)
        val recent = repository().getRecentElevatorRequest()
        val last = await { recent.value }.recentCalls!!.single()
        // The recent call records the Lobby as its starting floor, along with the called terminal
        // and the destination floor's id and name.
        assertEquals(listOf(terminal.id, "Lobby", floor.id, "Floor 3"),
            listOf(last.terminalId, last.fromFloor, last.destinationFloorId, last.destinationFloor))
    }

    @Test
    fun floorTheTerminalDoesNotServeGivesTheServersMessage() {
        signIn()
        val called = call("5fa300000000000000000001", "5fa3100000000000000000ff")
        assertEquals("Floor not found", await { called.value }.errorMessage)
    }

    @Test
    fun endedSessionLogsOutWithoutTerminals() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val terminals = repository().getTerminalList()
        awaitLogout()
        assertNull(terminals.value)
    }
}
