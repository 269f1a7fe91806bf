/*
 * Opens the staff reservations list from the Reservations tile's intent and waits until a row
 * reading Party Room appears. The wait is the only check.
 */
package com.garlero.riseliving.ui.staff.reservations.reservationList

import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.ui.staff.openStaffFeature
import com.garlero.riseliving.ui.staff.listText
import org.junit.Test
import org.robolectric.Robolectric

class ReservationListActivityTest : BackendTest() {

    // T14: the Reservations home tile opens the list with the resident's Party Room booking.
    @Test
    fun homeTileOpensTheListWithTheBooking() {
        val screen = Robolectric.buildActivity(ReservationListActivity::class.java, openStaffFeature("Reservations")).setup().get()
        await { screen.window.decorView.listText("Party Room") }
    }
}
