/*
 * Saves the chat availability flags through SettingsRepositoryImpl and checks the stored user in
 * the backend. Before saving, the tests copy the signed-in user's name, phone, email and chat flag
 * into the loginData preferences, as after a real login. The request itself sets only the two chat
 * flags, and the contact fields must survive the save. The second test ends the session first and
 * expects a logout with the flag unchanged.
 */
package com.garlero.riseliving.ui.common.settings

import android.content.Context
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.common.UpdateUserProfileRequest
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.util.fetchHomeCheckData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsRepositoryImplTest : BackendTest() {

    private fun repository() = SettingsRepositoryImpl(app, App.appComponent.getServerAPI(), App.dataManager, App.dbHelper)

    private fun settings() = UpdateUserProfileRequest().apply { availableForChat = false; availableForGroupChat = false }

    /**
     * Reads the user from the backend on every call, so each assertion sees the state after the
     * save.
     */
    private fun resident() = backend.items("users").first { it.get("_id").asString == "5f2000000000000000000001" }

    /** Signs in and keeps the user's contact fields and chat flag the way LoginActivity does. */
    private fun signInWithContact() {
        val user = signIn().userData!!
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit()
            .putString("firstname", user.firstname).putString("lastname", user.lastname)
            .putString("phone_no", user.phoneNo).putString("email", user.email)
            .putBoolean("available_for_chat", user.availableForChat!!).commit()
    }

    // S23
    @Test
    fun settingsAreStoredKeepingTheContactFields() {
        signInWithContact()
        // The repository call runs inside awaitCall, and only a Result.Success passes.
        val result = awaitCall { repository().uploadSettingsToServer(settings()) }
        assertTrue(result is Result.Success)
        assertEquals(false, resident().get("available_for_chat").asBoolean)
        assertEquals(false, resident().get("available_for_group_chat").asBoolean)
        // Name and email must still equal their signed-in values, showing the flag-only request
        // did not blank them.
        assertEquals("Rita", resident().get("firstname").asString)
        assertEquals("resident@example.com", resident().get("email").asString)
        // The home check that follows the save keeps the flag as saved
        awaitCall { app.fetchHomeCheckData(App.dataManager) }
        assertEquals(false, App.dataManager.availableForChat)
    }

    @Test
    fun wrongTokenLogsOutWithoutChanging() {
        signInWithContact()
        backend.endSession(TokenHelper.decryptData())
        // The save gives no reply to check; awaitLogoutWithoutAnswer covers the logout, and the
        // flag still being true shows nothing was written.
        awaitLogoutWithoutAnswer { repository().uploadSettingsToServer(settings()) }
        assertEquals(true, resident().get("available_for_chat").asBoolean)
    }
}
