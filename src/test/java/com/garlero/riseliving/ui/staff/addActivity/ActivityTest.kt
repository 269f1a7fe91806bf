/*
 * Checks the staff activity endpoints against the test backend. It adds an incident, reads back
 * its details and expects a 404 for an unknown id. It also checks that the activity list is paged
 * from page 0 and can be filtered by type and title.
 */
package com.garlero.riseliving.ui.staff.addActivity

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.staff.AddActivityRequest
import com.garlero.riseliving.models.staff.GetServicesStaffRequest
import com.garlero.riseliving.models.staff.details.ActivityDetailsRequest
import org.junit.Assert.assertEquals
import org.junit.Test

class ActivityTest : BackendTest() {

    // T15
    @Test
    fun addedIncidentHasItsDetailsAndAnUnknownOneIsNotFound() {
        signIn("staff@example.com", "Staff123")
        val api = App.appComponent.getServerAPI()
        val added = api.addActivity(AddActivityRequest().apply { type = 2; title = "Broken glass"; content = "Gym door"; location = "Gym" }).execute()
        assertEquals(200, added.body()!!.code)
        // The newest stored activity is taken as the one just added.
        val id = backend.items("activities").last().get("_id").asString
        val details = api.getActivityDetails(ActivityDetailsRequest().apply { activityID = id }).execute().body()!!.result!!
        // The creator's display name is the signed-in staff member's.
        assertEquals(listOf("Broken glass", "Gym", "Sam Staff"), listOf(details.title, details.location, details.createdBy?.userDisplayName))
        assertEquals(404, api.getActivityDetails(ActivityDetailsRequest().apply { activityID = "5f95000000000000000000ff" }).execute().code())
    }

    // The list counts its pages from 0, so the next page repeats none of the first one's rows.
    @Test
    fun listPagesCountFromZero() {
        signIn("staff@example.com", "Staff123")
        fun page(n: Int) = App.appComponent.getServerAPI().getActivitiesList(GetServicesStaffRequest().apply { propertyId = App.dataManager.propertyId; page = n })
            .execute().body()!!.results!!.map { it.id }
        // Page 0 holds two rows and page 1 holds none.
        assertEquals(listOf(2, 0), listOf(page(0).size, page(1).size))
    }

    @Test
    fun searchKeepsTheActivitiesOfTheTypeAndTitle() {
        signIn("staff@example.com", "Staff123")
        val api = App.appComponent.getServerAPI()
        // Either filter may be null, so the list can be searched by the other one alone.
        fun titles(type: Int?, title: String?) = api.getActivitiesList(GetServicesStaffRequest().apply { this.type = type; this.title = title }).execute().body()!!.results!!.map { it.title }
        assertEquals(listOf("Water on stairs"), titles(2, null))
        // The title filter matches "lobby" inside "Lobby floor waxed", so case is ignored and part
        // of the title is enough.
        assertEquals(listOf("Lobby floor waxed"), titles(null, "lobby"))
    }
}
