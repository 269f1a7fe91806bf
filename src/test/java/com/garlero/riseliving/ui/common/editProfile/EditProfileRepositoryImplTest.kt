/*
 * Tests EditProfileRepositoryImpl on the seeded resident. Profile and picture are stored; a taken
 * email fails with the server's message and leaves the profile; an update after the session ended
 * logs out with no change. resident() reads the user record by id from the backend on every call,
 * so each assertion sees what the server stored.
 */
package com.garlero.riseliving.ui.common.editProfile

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.common.UpdateUserProfileRequest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EditProfileRepositoryImplTest : BackendTest() {

    private fun repository() = EditProfileRepositoryImpl(app, App.appComponent.getServerAPI(), App.dbHelper, App.dataManager)

    private fun profile(mail: String) = UpdateUserProfileRequest().apply {
        // Every test sends the first name Rosa and varies only the email; the seeded name is Rita,
        // so any stored change shows.
        firstname = "Rosa"; lastname = "Resident"; phoneNo = "+15550101009"; email = mail
    }

    private fun resident() = backend.items("users").first { it.get("_id").asString == "5f2000000000000000000001" }

    @Test
    fun profileAndPictureAreStored() {
        signIn()
        // The second argument is the picture, given as encoded text.
        val result = awaitCall { repository().updateUserProfileInformation(profile("rosa@example.com"), "aGVsbG8=") }
        assertTrue(result is Result.Success)
        assertEquals("Rosa", resident().get("firstname").asString)
        assertEquals("rosa@example.com", resident().get("email").asString)
        // The backend keeps a link for the picture, not the sent data, so only its http start is
        // checked.
        assertTrue(resident().get("profile_img").asString.startsWith("http"))
    }

    @Test
    fun takenEmailFailsWithTheServerMessage() {
        signIn()
        // The email of the seeded staff user is already taken; no picture is sent.
        val result = awaitCall { repository().updateUserProfileInformation(profile("staff@example.com"), null) }
        assertEquals("The email has already been taken.", (result as Result.Failure).exception.message)
        // The refused update left the seeded first name in place.
        assertEquals("Rita", resident().get("firstname").asString)
    }

    @Test
    fun wrongTokenLogsOutWithoutChanging() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        awaitLogoutWithoutAnswer { repository().updateUserProfileInformation(profile("rosa@example.com"), null) }
        assertEquals("Rita", resident().get("firstname").asString)
    }
}
