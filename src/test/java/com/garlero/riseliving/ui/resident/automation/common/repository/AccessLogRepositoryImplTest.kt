/*
 * Checks that saveAccessLog stores a door-opening record on the test backend under the signed-in
 * user. It also checks that an ended session logs the user out, so no record is stored. Both tests
 * send the same request built by request().
 */
package com.garlero.riseliving.ui.resident.automation.common.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.mobilekey.AccessLogRequest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AccessLogRepositoryImplTest : BackendTest() {

    private fun request() = AccessLogRequest().apply {
        platformType = 2
        status = true
        readerInfo = AccessLogRequest.ReaderInfo().apply { readerId = "R-7"; readerName = "Lobby reader" }
    }

    @Test
    fun doorOpeningIsAddedToTheAccessLog() {
        signIn()
        AccessLogRepositoryImpl().saveAccessLog(request())
        // Waits for the first stored log, since the save does not finish before the call returns.
        val log = await { backend.items("access_logs").firstOrNull() }
        assertEquals(App.dataManager.userId, log.get("users_id").asString)
        assertEquals(2, log.get("platform_type").asInt)
        assertEquals("R-7", log.getAsJsonObject("reader_info").get("reader_id").asString)
    }

    @Test
    fun endedSessionLogsOutAndLogsNothing() {
        signIn()
        // Ends the backend session of the stored token, so the next call is refused.
        backend.endSession(TokenHelper.decryptData())
        AccessLogRepositoryImpl().saveAccessLog(request())
        awaitLogout()
        assertTrue(backend.items("access_logs").isEmpty())
    }
}
