package com.garlero.riseliving.ui.common.reservation.newBookingSlotBased

import android.view.LayoutInflater
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.login.LoginActivity
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// S30: the slot booking screen's layout inflates with its month calendar (a widget built on the
// support library's ViewPager) in one of the app's screens.
@RunWith(RobolectricTestRunner::class)
class SlotBookingCalendarTest {

    @Test
    fun slotBookingLayoutInflatesTheCalendar() {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val view = LayoutInflater.from(screen).inflate(R.layout.activity_slot_based_amenity_booking, null)
        assertNotNull(view.findViewById<MaterialCalendarView>(R.id.mcvCalendar).currentDate)
    }
}
