/*
 * Checks UserProfileRepositoryImpl's PIN generation and profile reads against the backend. The
 * first test generates a PIN and reads it back both from the backend collection and through
 * getProfileInfo, so all three values must agree. The other tests point users_id at an id the
 * backend does not know, and end the session before generating.
 */
package com.garlero.riseliving.ui.common.userProfile

import android.content.Context
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.common.GenerateAddPinCodeResponse
import com.garlero.riseliving.models.resident.common.GetProfileInfoResponse
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Test

class UserProfileRepositoryImplTest : BackendTest() {

    private fun repository() = UserProfileRepositoryImpl(app, App.dbHelper, App.dataManager, App.serverResidentAPI,
        App.appComponent.getServerAPI())

    private fun serverPin() = backend.items("users").first { it.get("_id").asString == "5f2000000000000000000001" }
        .get("packages_pin_code").asString

    // S19
    @Test
    fun generatedPinCodeIsStoredAndReadBack() {
        signIn()
        // The cast fails the test unless the call returns a success.
        val generated = awaitCall { repository().generatePinCode() } as Result.Success<GenerateAddPinCodeResponse>
        assertEquals(generated.data.pinCode, serverPin())
        // A generated PIN has six characters, the same length as the starting PIN checked in the
        // last test.
        assertEquals(6, serverPin().length)
        val profile = awaitCall { repository().getProfileInfo() } as Result.Success<GetProfileInfoResponse>
        assertEquals(generated.data.pinCode, profile.data.profileResult?.packagePinCode)
    }

    @Test
    fun profileOfUnknownUserFailsWithTheServerMessage() {
        signIn()
        // The stored users_id is overwritten so that the profile request asks for a user the
        // backend lacks.
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("users_id", "5f20000000000000000000ff").commit()
        val result = awaitCall { repository().getProfileInfo() }
        assertEquals("User not found", (result as Result.Failure).exception.message)
    }

    @Test
    fun wrongTokenLogsOutWithoutNewPinCode() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        awaitLogoutWithoutAnswer { repository().generatePinCode() }
        // The PIN still at its starting value shows no new one was generated.
        assertEquals("123456", serverPin())
    }
}
