/*
 * Checks the staff feature repository and the home screen's tiles. It loads the online home check
 * and then the cached menu built from stored data. It also checks the Work Orders badge, the
 * reservations count from the features endpoint, and that no menu comes after the session ends.
 */
package com.garlero.riseliving.ui.staff.features.repository

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import com.garlero.riseliving.ui.staff.listText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric

class FeatureRepositoryTest : BackendTest() {

    private fun repository() = FeatureRepository(app, App.dataManager, App.dbHelper)

    // T2
    @Test
    fun homeMenuComesFromTheStaffsServiceCategories() {
        signIn("staff@example.com", "Staff123")
        val online = repository().getHomeCheckResponse()
        // The online answer must arrive first, since it stores what the cached menu is built from.
        await { online.value }
        // The cache call is made only after the user data and the property settings are in the
        // database.
        await { App.dbHelper.getUserData() }
        await { App.dbHelper.getValidateSettingPropertyData() }
        val cached = repository().getHomeCheckCacheResponse()
        // Every staff tile: the work-order slugs as one entry, news/poll/emrgncy as management updates,
        // gnrl/mrktplc as community; tasks from the property's enable_tasks, stored by the first call; contacts added here.
        assertEquals(listOf("wom", "tasks", "pckg", "bgfd", "rsvt", "chat", "mgmt_updt", "community", "events", "assignments", "cl", "door_access", "activities", "mob_access_key", "cmng"), await { cached.value }.featureServiceCategory!!.map { it.slug })
    }

    // T2: the Work Orders tile's badge counts the open work orders as open ones (it reads "null Open" until the counts come)
    @Test
    fun workOrdersTileShowsItsOpenCount() {
        signIn("staff@example.com", "Staff123")
        // The user type is written before the host is built, as in tapStaffTile.
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", "3").commit()
        val host = Robolectric.buildActivity(StaffHostActivity::class.java).setup().get()
        // The badge is the tvCount beside the tile's title. The test waits until its text is
        // filled and no longer starts with "null".
        val badge = await { host.window.decorView.listText("Work Orders")?.let { (it.parent as View).findViewById<TextView>(R.id.tvCount) }?.takeIf { it.text.isNotEmpty() && !it.text.startsWith("null") } }
        assertEquals("3 Open", badge.text.toString())
    }

    @Test
    fun reservationsTileCountsThePendingReservations() {
        signIn("staff@example.com", "Staff123")
        val counts = App.appComponent.getServerAPI().notificationsCountFeatures().execute().body()!!.features!!
        // rsvt is the reservations key of the counts map.
        assertEquals(1, counts["rsvt"])
    }

    @Test
    fun endedSessionLogsOutWithoutAMenu() {
        signIn("staff@example.com", "Staff123")
        backend.endSession(TokenHelper.decryptData())
        val data = repository().getHomeCheckResponse()
        awaitLogout()
        // The live data stays empty after the logout.
        assertNull(data.value)
    }
}
