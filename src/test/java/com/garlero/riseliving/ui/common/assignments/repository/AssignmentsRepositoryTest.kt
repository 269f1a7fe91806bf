/*
 * Exercises AssignmentsRepository for a signed-in staff user: adding an assignment and reading its
 * details back, the failure for an unknown id, and a delete made after the session ended. A new
 * repository is built for each call from the app-wide server API, data manager and db helper, plus
 * the default Realm instance. Sign-in must therefore come first, so that these hold the session.
 */
package com.garlero.riseliving.ui.common.assignments.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.assignments.AddAssignmentsRequest
import com.garlero.riseliving.network.TokenHelper
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AssignmentsRepositoryTest : BackendTest() {

    /**
     * Id of the one assignment in the seed; the logout test expects it still to be the only one
     * afterwards.
     */
    private val seededAssignment = "5fc000000000000000000001"

    private fun repository() = AssignmentsRepository(app, App.appComponent.getServerAPI(), App.dataManager, App.dbHelper,
        Realm.getDefaultInstance())

    // S32, R14
    @Test
    fun addedAssignmentIsStored() {
        signIn("staff@example.com", "Staff123")
        val request = AddAssignmentsRequest().apply {
            // propertyId is read from the data manager, which sign-in filled; the other ids name
            // seeded records.
            propertyId = App.dataManager.propertyId
            unitsId = "5f3000000000000000000001"
            notifyId = "5f2000000000000000000001"
            assignmentCategoryId = "5f5100000000000000000001"
            message = "Parcel at the desk."
        }
        val result = awaitCall { repository().addAssignment(request) }
        assertTrue(result is Result.Success)
        // Reads last(), relying on the backend list ending with the newly added item.
        assertEquals("Parcel at the desk.", backend.items("assignments").last().get("message").asString)
        val details = awaitCall { repository().getAssignmentData(backend.items("assignments").last().get("_id").asString) }
        // Created today: shown as the list shows it, the time of day.
        assertTrue((details as Result.Success).data.createdDate!!.matches(Regex("\\d{2}:\\d{2} [AP]M")))
    }

    @Test
    fun detailsOfUnknownAssignmentFailWithTheServerMessage() {
        signIn("staff@example.com", "Staff123")
        val result = awaitCall { repository().getAssignmentData("5fc0000000000000000000ff") }
        assertEquals("Assignment not found", (result as Result.Failure).exception.message)
    }

    @Test
    fun wrongTokenLogsOutWithoutDeleting() {
        signIn("staff@example.com", "Staff123")
        // Ends the session on the server, so the token the app still holds is refused on the next
        // call.
        backend.endSession(TokenHelper.decryptData())
        val deleted = repository().deleteAssignment(seededAssignment)
        awaitLogout()
        // The holder returned by deleteAssignment never gets a value when the call is refused.
        assertNull(deleted.value)
        assertEquals(seededAssignment, backend.items("assignments").single().get("_id").asString)
    }
}
