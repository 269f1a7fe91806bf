package com.garlero.riseliving.ui.staff.managementUpdates

import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.community.newsfeedDetails.NewsDetailsResidentActivity
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.staff.listText
import com.garlero.riseliving.ui.staff.openStaffFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ManagementUpdatesActivityTest : BackendTest() {

    // T18: the Updates tab lists the management's news, not the community's posts; a post opens its details.
    @Test
    fun updatesTabListsManagementNewsAndOpensAPost() {
        val intent = openStaffFeature(app.getString(R.string.home_management_updates))
        val screen = Robolectric.buildActivity(ManagementUpdatesActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.home_management_updates), screen.supportActionBar?.title)
        await { screen.window.decorView.listText("Water shut-off Tuesday") }
        await { screen.window.decorView.listText("Tue Dec 8, 2026") }
        assertNull(screen.window.decorView.listText("2026-12-08T"))
        assertNull(screen.window.decorView.listText("Welcome to the community"))
        tapRow(screen, "Water shut-off Tuesday")
        assertEquals(NewsDetailsResidentActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
