/*
 * Checks ChangePasswordRepositoryImpl for the seeded resident. A valid change is stored; a wrong
 * current password fails with the server's text and leaves the old password; a call after the
 * session ended logs out with no answer and no change. residentPassword reads the stored value
 * straight from the backend's users items, so each test checks what the server kept, not what the
 * app reports.
 */
package com.garlero.riseliving.ui.common.changePassword

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.staff.ChangePasswordRequest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ChangePasswordRepositoryImplTest : BackendTest() {

    private fun repository() = ChangePasswordRepositoryImpl(App.appComponent.getServerAPI(), App.dataManager, app)

    private fun request(old: String, new: String) = ChangePasswordRequest().apply { oldPassword = old; newPassword = new }

    /**
     * first() throws if no user has that email.
     */
    private fun residentPassword() = backend.items("users").first { it.get("email").asString == "resident@example.com" }.get("password").asString

    // S21
    @Test
    fun changedPasswordIsStored() {
        signIn()
        // The default signIn() is the resident, whose seeded password is the old one given here.
        val result = awaitCall { repository().savePasswordToServer(request("Resident123", "Another123")) }
        assertTrue(result is Result.Success)
        assertEquals("Another123", residentPassword())
    }

    @Test
    fun wrongCurrentPasswordFailsWithTheServerMessage() {
        signIn()
        val result = awaitCall { repository().savePasswordToServer(request("not-it", "Another123")) }
        assertEquals("The current password is incorrect.", (result as Result.Failure).exception.message)
        // The failed request left the seeded password in place.
        assertEquals("Resident123", residentPassword())
    }

    @Test
    fun wrongTokenLogsOutWithoutChanging() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        awaitLogoutWithoutAnswer { repository().savePasswordToServer(request("Resident123", "Another123")) }
        assertEquals("Resident123", residentPassword())
    }
}
