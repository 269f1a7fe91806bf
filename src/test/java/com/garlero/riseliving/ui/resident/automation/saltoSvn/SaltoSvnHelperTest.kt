package com.garlero.riseliving.ui.resident.automation.saltoSvn

import android.content.Context
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import org.junit.Assert.assertTrue
import org.junit.Test

class SaltoSvnHelperTest : BackendTest() {

    // The key the registration fetches expires a day ahead, in milliseconds as the card shows it.
    @Test
    fun registeredKeyExpiresADayAhead() {
        signIn()
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("email", "resident@example.com").commit()
        // As in a fresh process: the helper is process-wide, and an earlier test's Mobile keys screen may have left a registration in flight
        SaltoSvnHelper.getInstance(app).let { helper -> helper.javaClass.getDeclaredField("saltoState").apply { isAccessible = true }.set(helper, "IDEAL") }
        SaltoSvnHelper.getInstance(app).registerUser()
        val expiration = await { App.dataManager.getSaltoSvnMkeyExpiration().takeIf { it != 0L } }
        val hours = (expiration - System.currentTimeMillis()) / 3_600_000.0
        assertTrue("$hours", hours in 23.0..24.0)
    }
}
