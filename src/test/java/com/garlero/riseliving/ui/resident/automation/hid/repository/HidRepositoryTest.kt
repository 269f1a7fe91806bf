/*
 * Exercises the HID repository's invitation and card-code calls against the test backend, and also
 * how other mobile-key platforms store their keys. The first test depends on call order:
 * getHidInvitationCode must be answered before saveHidCardCode. The saved key then pairs that
 * invitation with this device's endpoint. Results arrive as LiveData and are read through await.
 */
package com.garlero.riseliving.ui.resident.automation.hid.repository

import com.google.gson.JsonObject
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HidRepositoryTest : BackendTest() {

    @Test
    fun invitationThenCardCodeMakeAnActiveKeyForThisEndpoint() {
        signIn()
        val invitation = HidRepository().getHidInvitationCode()
        val code = await { invitation.value }.invitationCode!!
        val saved = HidRepository().saveHidCardCode()
        assertEquals(200, await { saved.value }.code)
        val key = backend.items("mobile_keys").single()
        // The three fields are compared as one list, so a failure shows all of them at once.
        assertEquals(listOf(code, App.dataManager.endPointID, "active"),
            listOf("invitation_code", "endpoint_id", "status").map { key.get(it).asString })
    }

    @Test
    fun cardCodeWithoutAnInvitationGivesTheHttpStatus() {
        signIn()
        val saved = HidRepository().saveHidCardCode()
        // With no invitation stored first, the save reports the backend's 404 as its code.
        assertEquals(404, await { saved.value }.code)
    }

    @Test
    fun endedSessionLogsOutWithoutAnInvitation() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val invitation = HidRepository().getHidInvitationCode()
        awaitLogout()
        assertNull(invitation.value)
    }

    // R21
    @Test
    fun otherKeyPlatformsKeepTheirKeysAsRecords() {
        signIn()
        val api = App.appComponent.getServerAPI()
        // Goes straight to the server API, so only the backend's key records are checked here.
        val invitation = api.makePostRequest("api/vingcard/invitation-code", JsonObject()).execute().body()!!.asJsonObject
        assertEquals(invitation.get("invitation_code").asString, backend.items("mobile_keys").single().get("invitation_code").asString)
        api.makePostRequest("api/vingcard/revoke", JsonObject()).execute()
        assertEquals(0, backend.items("mobile_keys").size)
        // Revoking deletes the key record outright, and the openpath token call answers 404 for
        // the given user.
        assertEquals(404, api.makePostRequest("api/openpath/token", JsonObject().apply { addProperty("user_id", "1") }).execute().code())
    }
}
