/*
 * Exercises the Salto repository's register, login and mobile-key calls against the test backend.
 * It also checks that an ended session logs out before any account is stored. Registration must be
 * answered before getSaltoMkeyData. The stored key then ties the returned data to this device's
 * endpoint and to the given public key.
 */
package com.garlero.riseliving.ui.resident.automation.salto.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.mobilekey.salto.SaltoLoginRequest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SaltoRepositoryTest : BackendTest() {

    @Test
    fun registeredUserGetsTheMobileKeyOfThisDevice() {
        signIn()
        val registered = SaltoRepository().registerUser("rita@salto.example", "Salto123")
        var answered = false
        // A successful registration answers with null, so await cannot wait on the value itself.
        // The observer's flag records that an answer came at all.
        registered.observeForever { answered = true }
        await { answered.takeIf { it } }
        assertNull(registered.value)
        val request = SaltoLoginRequest().apply { endpointId = App.dataManager.endPointID; saltoSDKPublicKey = "pk-1" }
        val mkey = SaltoRepository().getSaltoMkeyData(request)
        val data = await { mkey.value }.saltoMkeyData
        val key = backend.items("mobile_keys").single()
        assertEquals(listOf(data, request.endpointId, "pk-1"), listOf("mkey_data", "endpoint_id", "public_key").map { key.get(it).asString })
    }

    @Test
    fun wrongSaltoPasswordGivesTheServersMessage() {
        signIn()
        val login = SaltoRepository().loginUser("nobody@salto.example", "wrong")
        // A failed login hands back the server's message as the value.
        assertEquals("These Salto credentials do not match our records.", await { login.value })
    }

    @Test
    fun endedSessionLogsOutAndRegistersNothing() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val registered = SaltoRepository().registerUser("rita@salto.example", "Salto123")
        awaitLogout()
        assertNull(registered.value)
        // No Salto account may have been stored once the session is gone.
        assertTrue(backend.items("salto_accounts").isEmpty())
    }
}
