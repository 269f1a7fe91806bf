/*
 * Checks the unit list repository and the sign-up flow against the test backend. It covers the
 * property's units for a signed-in staff member and logout without data on an ended session. It
 * also uses the signed-out sign-up list to register a resident who then logs in.
 */
package com.garlero.riseliving.ui.staff.common.selectUnit.repository

import com.garlero.riseliving.models.staff.AddUserAppRequest
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UnitListRepositoryTest : BackendTest() {

    private fun repo() = UnitListRepository(App.appComponent.getServerAPI(), App.dbHelper, App.dataManager, App.dbHelper.mRealm)

    // T10
    @Test
    fun unitsOfThePropertyComeFromTheServer() {
        signIn("staff@example.com", "Staff123")
        val units = repo().getUnitList("5f1000000000000000000001")
        // Waits until the live data holds an answer.
        val result = await { units.value }
        assertEquals(setOf("101", "102", "201"), result.result?.map { it.unitNumber }?.toSet())
        // A successful load carries no error message.
        assertNull(result.errorMessage)
    }

    @Test
    fun wrongTokenLogsOutWithoutUnits() {
        signIn("staff@example.com", "Staff123")
        backend.endSession(TokenHelper.decryptData())
        val units = repo().getUnitList("5f1000000000000000000001")
        awaitLogout()
        assertNull(units.value)
    }

    // S6
    @Test
    fun signUpListsUnitsSignedOutAndTheNewResidentCanLogIn() {
        val api = App.appComponent.getServerAPI()
        // The list is asked for with the sign-up flag and without any sign-in.
        val units = api.getUnitList(hashMapOf("is_sign_up_list" to true), listOf("5f1000000000000000000001")).execute().body()!!
        assertEquals(setOf("101", "102", "201"), units.result!!.map { it.unitNumber }.toSet())
        val request = AddUserAppRequest().apply {
            email = "new@example.com"; password = "NewOne123"; firstname = "Nia"; propertyId = "5f1000000000000000000001"
            unitNumber = units.result!!.single { it.unitNumber == "201" }.id!! // the app sends the picked unit's id
        }
        assertEquals(200, api.addUserApp(request).execute().body()!!.code)
        // Sending the same registration a second time is refused with HTTP 422.
        assertEquals(422, api.addUserApp(request).execute().code())
        signIn("new@example.com", "NewOne123")
    }
}
