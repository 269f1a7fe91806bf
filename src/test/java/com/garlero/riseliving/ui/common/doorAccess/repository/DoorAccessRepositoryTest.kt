/*
 * Checks DoorAccessRepository against the test backend. Opening a door from the list logs it with
 * that door, the user and the flag given. An unknown door answers with the server's message and
 * the id that was asked for. After the session ends, the door list call logs out and never gives a
 * list.
 */
package com.garlero.riseliving.ui.common.doorAccess.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DoorAccessRepositoryTest : BackendTest() {

    private fun repository() = DoorAccessRepository(App.appComponent.getServerAPI())

    // S31
    @Test
    fun openingAListedDoorIsLoggedForThatDoor() {
        signIn()
        val list = repository().getDoorList()
        val door = await { list.value }.doorList!!.first { it.name == "Main Entrance" }
        // The flag given here is what the backend stores as is_nfc.
        val opened = repository().openDoor(door.id!!, true)
        assertEquals(door.id, await { opened.value }.doorId)
        assertNull(opened.value!!.errorMessage)
        val log = backend.items("access_logs").single()
        // users_id must equal the id the data manager kept from sign-in.
        assertEquals(listOf(door.id, App.dataManager.userId, "true"), listOf("door_id", "users_id", "is_nfc").map { log.get(it).asString })
    }

    @Test
    fun unknownDoorComesBackWithTheServersMessageAndItsId() {
        signIn()
        val opened = repository().openDoor("5fa0000000000000000000ff", false)
        assertEquals("Door not found", await { opened.value }.errorMessage)
        // The asked id comes back even on failure, so a caller can tell which door failed.
        assertEquals("5fa0000000000000000000ff", opened.value!!.doorId)
    }

    @Test
    fun endedSessionLogsOutWithoutADoorList() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val list = repository().getDoorList()
        awaitLogout()
        // The list holder never receives a value once the call is refused.
        assertNull(list.value)
    }
}
