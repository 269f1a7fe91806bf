/*
 * Checks getPropertyContactList against the test backend. Contacts come back as Result.Success, an
 * unknown property as Result.Failure carrying the server's message, and an ended session logs out
 * with no answer at all. repository builds a fresh instance from the app's data manager and
 * resident API on each call.
 */
package com.garlero.riseliving.ui.resident.contacts.repository

import android.content.Context
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.resident.contacts.model.PropertyContactResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class PropertyContactRepositoryImplTest : BackendTest() {

    private fun repository() = PropertyContactRepositoryImpl(app, App.dataManager, App.serverResidentAPI)

    // R7
    @Test
    fun contactsOfThePropertyComeFromTheServer() {
        signIn()
        // The cast fails the test unless the answer is a success.
        val result = awaitCall { repository().getPropertyContactList() } as Result.Success<PropertyContactResponse?>
        assertEquals(listOf("manager@example.com", "staff@example.com"),
            result.data?.propertyContactList?.map { it.contactEmail })
    }

    @Test
    fun unknownPropertyFailsWithTheServerMessage() {
        signIn()
        // Replaces the property id that signIn stored, so the request names a property the backend
        // does not know.
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("property_id", "5f10000000000000000000ff").commit()
        val result = awaitCall { repository().getPropertyContactList() }
        assertEquals("Property not found", (result as Result.Failure).exception.message)
    }

    @Test
    fun wrongTokenLogsOutWithoutContacts() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        awaitLogoutWithoutAnswer { repository().getPropertyContactList() }
    }
}
