/*
 * Calls PackageRepository directly to sign off packages and move them, then reads the one stored
 * package row to see what changed. signOff builds an AddSignatureRequest for a single package id,
 * with signed set to 1 and the signed-in user's property. The tests cover a known package, an
 * unknown one, and a move made after the session has ended.
 */
package com.garlero.riseliving.ui.staff.packagesList.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.models.staff.AddSignatureRequest
import com.garlero.riseliving.models.staff.visitors.PackageLocationUpdateRequest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PackageRepositoryTest : BackendTest() {

    private val seededPackage = "5fa700000000000000000001"


    /**
     * A new repository is built on each call from App's shared API, data manager and database
     * helper.
     */
    private fun repository() = PackageRepository(app, App.appComponent.getServerAPI(), App.dataManager, App.dbHelper)

    private fun signOff(id: String) = repository().changePackageStatus(AddSignatureRequest().apply {
        packageId.add(id)
        addSignatureData.signed = 1
        addSignatureData.propertyId = App.dataManager.propertyId
    })

    /**
     * single() throws unless the backend holds exactly one package, so each check also shows that
     * no row was added.
     */
    private fun stored() = backend.items("packages").single()

    // T11
    @Test
    fun signedOffPackageIsMarkedPickedUp() {
        signIn("staff@example.com", "Staff123")
        assertEquals(app.getString(R.string.package_marked_picked), answer(signOff(seededPackage)).message)
        assertEquals(true, stored().get("is_signed").asBoolean)
    }

    @Test
    fun signingOffAnUnknownPackageGivesTheServerMessage() {
        signIn("staff@example.com", "Staff123")
        // This id is not seeded: the server's error text arrives as errorMessage, and the stored
        // package stays unsigned.
        val reply = answer(signOff("5fa7000000000000000000ff"))
        assertEquals("Package not found", reply.errorMessage)
        assertEquals(false, stored().get("is_signed").asBoolean)
    }

    @Test
    fun wrongTokenLogsOutWithoutMovingThePackage() {
        signIn("staff@example.com", "Staff123")
        // Ending the session of the stored token makes the server refuse the next call.
        backend.endSession(TokenHelper.decryptData())
        val moved = repository().changePackageLocation(seededPackage, PackageLocationUpdateRequest().apply {
            propertyId = App.dataManager.propertyId
            roomId = "5fa600000000000000000002"
        })
        awaitLogout()
        // The LiveData never got a value, and the package keeps its seeded room instead of the one
        // requested.
        assertNull(moved.value)
        assertEquals("5fa600000000000000000001", stored().get("package_room_id").asString)
    }
}
