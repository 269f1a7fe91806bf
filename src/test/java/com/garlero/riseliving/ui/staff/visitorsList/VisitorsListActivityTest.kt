package com.garlero.riseliving.ui.staff.visitorsList

import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.ui.staff.openStaffFeature
import com.garlero.riseliving.ui.staff.listText
import org.junit.Test
import org.robolectric.Robolectric

class VisitorsListActivityTest : BackendTest() {

    // T12: the Visitors home tile opens the visitors log with the resident's scheduled guest.
    @Test
    fun homeTileOpensTheLogWithTheScheduledGuest() {
        val screen = Robolectric.buildActivity(VisitorsListActivity::class.java, openStaffFeature("Visitors")).setup().get()
        await { screen.window.decorView.listText("Gus") }
    }
}
