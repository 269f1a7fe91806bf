package com.garlero.riseliving.ui.resident.automation.hid.repository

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
        assertEquals(listOf(code, App.dataManager.endPointID, "active"),
            listOf("invitation_code", "endpoint_id", "status").map { key.get(it).asString })
    }

    @Test
    fun cardCodeWithoutAnInvitationGivesTheHttpStatus() {
        signIn()
        val saved = HidRepository().saveHidCardCode()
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
}
