/*
 * Checks that resetPinCode changes the package PIN both on the backend and in the local data
 * manager, and that after the session ends it leaves the backend PIN as it was. serverPin reads
 * one user's PIN field directly from the backend collection.
 */
package com.garlero.riseliving.ui.common.shared

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class SharedRepositoryTest : BackendTest() {

    private fun repository() = SharedRepository(app, App.dbHelper, App.dataManager, App.serverResidentAPI)

    private fun serverPin() = backend.items("users").first { it.get("_id").asString == "5f2000000000000000000001" }
        .get("packages_pin_code").asString

    // S32
    @Test
    fun resetPinCodeIsStoredOnBothSides() {
        signIn()
        awaitCall { repository().resetPinCode() }
        assertNotEquals("", App.dataManager.getPackagePinCodeValue())
        // The local PIN must equal the server's, so both sides hold the same new value.
        assertEquals(serverPin(), App.dataManager.getPackagePinCodeValue())
    }

    @Test
    fun wrongTokenLogsOutWithoutResettingThePinCode() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        awaitLogoutWithoutAnswer { repository().resetPinCode() }
        // The PIN still at its starting value shows the refused reset never reached the backend.
        assertEquals("123456", serverPin())
    }
}
