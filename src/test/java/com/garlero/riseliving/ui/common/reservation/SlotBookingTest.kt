/*
 * Tests slot, hourly and day-wise booking of amenities against the BackendTest server. The first
 * test walks the resident's screens from the host's features tab to a slot row and on to the
 * confirmation. It uses tap to click a view found by its text, and open to start the activity an
 * intent names. The other tests call ReservationRepository directly through answer, or drive
 * CalendarMultiDayDynamicController on a bare activity. The first two tests store
 * property_timezone before acting, so the time helpers work in the property's zone.
 */
package com.garlero.riseliving.ui.common.reservation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.reservations.AmenityDateAvailabilityResponse
import com.garlero.riseliving.models.resident.reservations.AddReservationsRequest
import com.garlero.riseliving.ui.common.reservation.calendarController.CalendarMultiDayDynamicController
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetBookingCostPriceRequest
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetSlotAvailabilityRequest
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.view.SlotBasedAmenityBookingActivity
import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.garlero.riseliving.ui.resident.reservations.confirm.view.ReservationConfirmationActivity
import com.garlero.riseliving.ui.staff.descendants
import com.garlero.riseliving.ui.staff.listText
import com.garlero.riseliving.utils.TimeUtilsPropertyTimeZone
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class SlotBookingTest : BackendTest() {

    /**
     * Waits until a view showing text appears, found first through listText and otherwise by an
     * exact TextView match. It then climbs to the nearest clickable ancestor, since the text
     * usually sits inside a clickable row, clicks it and returns the activity that click started,
     * or null.
     */
    private fun tap(screen: Activity, text: String): Intent? {
        var v: View = await { screen.window.decorView.listText(text) ?: screen.window.decorView.descendants().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text } }
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        return shadowOf(screen).nextStartedActivity
    }

    /**
     * Builds the activity class named by the intent and runs it through setup, giving it the
     * intent so its extras are present.
     */
    private fun open(intent: Intent?): Activity =
        Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<out Activity>, intent).setup().get()

    // S30: from the Reservations tab, the Party Room's slots of today are shown on the phone's
    // screen; reserving one goes on to the confirmation with the slot and its price, which books
    // the slot at its time of the chosen day.
    @Test
    fun reservingAShownSlotGoesToTheConfirmation() {
        signIn()
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("property_timezone", "America/Chicago").commit()
        val host = Robolectric.buildActivity(ResidentHostActivity::class.java).setup().get()
        host.findViewById<View>(R.id.bottomNavigationView).findViewById<View>(R.id.navigation_features).performClick()
        tap(host, "Reservations")
        // Read inside out: Party Room on the host starts the amenity screen, Book Now on that
        // screen starts the booking screen, which is then opened and cast.
        val booking = open(tap(open(tap(host, "Party Room")), "Book Now")) as SlotBasedAmenityBookingActivity
        val slots = booking.findViewById<RecyclerView>(R.id.rvSlot)
        val root = booking.window.decorView
        val row = await {
            // Measured and laid out at a fixed 1080 by 1920 on every try, because the list creates
            // no rows until it has a size; the wait ends once a row shows Morning.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            slots.descendants().filterIsInstance<TextView>().firstOrNull { it.text == "Morning" }
        }
        var reserve: View = row
        // Climbs from the label to the row that is a direct child of the list, so tvReserve is
        // looked up in that row only.
        while (reserve.parent != slots) reserve = reserve.parent as View
        reserve.findViewById<View>(R.id.tvReserve).performClick()
        val confirm = await { shadowOf(booking).nextStartedActivity }
        assertEquals(ReservationConfirmationActivity::class.java.name, confirm.component?.className)
        assertEquals("5fd100000000000000000001", confirm.getStringExtra("RESERVATION_SLOT_ID"))
        assertEquals(25.0, confirm.getDoubleExtra("totalPrice", 0.0), 0.0)
        val confirmation = open(confirm)
        assertTrue(confirmation.findViewById<TextView>(R.id.tvDate).text.endsWith(", 10:00 AM - 12:00 PM"))
        assertEquals("Party Room", confirmation.findViewById<TextView>(R.id.tvAmenityName).text.toString())
        confirmation.findViewById<CheckBox>(R.id.cbTerms).isChecked = true
        confirmation.findViewById<View>(R.id.btnReserve).performClick()
        // Waits until a second reservation is stored; the new booking is expected at index 1.
        val booked = await { backend.items("reservations").getOrNull(1) }
        val zone = ZoneId.of("America/Chicago")
        // timefrom is stored as a UTC instant; converted back to Chicago wall time, it must be
        // 10:00 of the current date.
        assertEquals(LocalDate.now().atTime(10, 0), Instant.parse(booked.get("timefrom").asString).atZone(zone).toLocalDateTime())
        // The end is kept a minute before the slot's end, as the app's readers add that minute.
        assertEquals(LocalDate.now().atTime(11, 59), Instant.parse(booked.get("timeto").asString).atZone(zone).toLocalDateTime())
        // The booked dialog names the amenity, and "View details" opens the new reservation.
        val dialog = await { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.tvAction) != null } }
        assertEquals("Party Room", dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        dialog.findViewById<View>(R.id.tvAction).performClick()
        assertEquals(booked.get("_id").asString, shadowOf(confirmation).nextStartedActivity.getStringExtra("service_id"))
    }

    // S30 by the hour: each cell shows its hour, and a two-hour booking holds its two hours only.
    @Test
    fun hourlyCellsShowTheirHourAndABookingHoldsItsHours() {
        signIn()
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("property_timezone", "America/Chicago").commit()
        val tennis = "5fd000000000000000000002"
        // The current date in the property's zone, as a yyyy-MM-dd string for the time helpers.
        val day = LocalDate.now(ZoneId.of("America/Chicago")).toString()
        val repository = ReservationRepository(App.serverResidentAPI, App.appComponent.getServerAPI(), App.dataManager, App.dbHelper)
        // Books 8:00 to 10:00 first (480 to 600 minutes from midnight), so the availability read
        // next shows those hours as taken.
        answer(repository.addReservationBooking(AddReservationsRequest().apply {
            amenityId = tennis; bookingType = "hourly"
            timefrom = TimeUtilsPropertyTimeZone.getTimeWithDate(day, 8 * 60, App.dataManager)
            timeto = TimeUtilsPropertyTimeZone.getTimeWithDate(day, 10 * 60, App.dataManager)
        }))
        val slots = answer(repository.getSlotAvailability(GetSlotAvailabilityRequest().apply {
            amenityId = tennis; isHourlyTimeSlotRequest = true
            startDate = TimeUtilsPropertyTimeZone.getStartTimeOfDate(day); endDate = TimeUtilsPropertyTimeZone.getEndTimeOfDate(day)
        })).slotsList!!
        // Only the first three hourly cells are checked: 8 and 9 are held by the booking, and 10
        // is free because the booking ends at 10.
        assertEquals(listOf("08:00 AM" to true, "09:00 AM" to true, "10:00 AM" to false), slots.take(3).map { it.hourlySlotTime to it.isReserved })
        // Priced by its hours (10 an hour), when shown and when booked; a day-wise stay by its days (80 a day).
        fun price(amenity: String, from: String, to: String) =
            answer(repository.getBookingPrice(GetBookingCostPriceRequest().apply { amenityId = amenity; timeFrom = from; timeTo = to })).totalCost
        assertEquals(20.0, price(tennis, TimeUtilsPropertyTimeZone.getTimeWithDate(day, 8 * 60, App.dataManager), TimeUtilsPropertyTimeZone.getTimeWithDate(day, 10 * 60, App.dataManager)))
        // The stored booking's amount_due must match the quoted price, 2 hours at 10 an hour
        // giving 20.
        assertEquals(20.0, backend.items("reservations").last().get("amount_due").asDouble, 0.0)
        val third = LocalDate.parse(day).plusDays(2).toString()
        // From the start of the current day to the end of the day after next spans three days, 3 ×
        // 80 = 240.
        assertEquals(240.0, price("5fd000000000000000000003", TimeUtilsPropertyTimeZone.getStartTimeOfDate(day), TimeUtilsPropertyTimeZone.getEndTimeOfDate(third)))
    }

    // T14 and R16: a booking staff make for a resident is listed in the resident's Booked list, booked by the staff member.
    @Test
    fun bookingMadeForAResidentIsListedForThem() {
        signIn("staff@example.com", "Staff123")
        val repository = ReservationRepository(App.serverResidentAPI, App.appComponent.getServerAPI(), App.dataManager, App.dbHelper)
        answer(repository.addReservationBooking(AddReservationsRequest().apply {
            amenityId = "5fd000000000000000000001"; bookingType = "slotwise"; slotId = "5fd100000000000000000002"
            notifyId = "5f2000000000000000000004"; unitsId = "5f3000000000000000000002"
            timefrom = TimeUtilsPropertyTimeZone.getTimeWithDate(LocalDate.now().toString(), 14 * 60, App.dataManager)
        }))
        signIn("neighbor@example.com", "Neighbor123")
        // Fetched with the neighbor's token after switching accounts, so the list is the one the
        // server returns for that resident; each listed service's usersId is compared with a
        // single expected id.
        val booked = App.serverResidentAPI.getServices("Bearer ${App.dataManager.authToken}",
            App.appResidentComponent.getNotificationsRequest().apply { servicesCategoryId = "5629c5583949c780667d5c5f"; pageNumber = "0" }).execute().body()!!.results!!
        assertEquals(listOf("5f2000000000000000000002"), booked.map { it.usersId?.id })
    }

    // S30 day-wise: a stay from a free day to a day that cannot be booked starts again from its free
    // first day, never on the day that cannot be booked.
    @Test
    fun stayEndingOnADayThatCannotBeBookedKeepsItsFirstDay() {
        // A bare Activity gives the calendar a context without starting any screen of the app.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calendar = MaterialCalendarView(screen)
        val controller = CalendarMultiDayDynamicController(screen, true, true, calendar, object : CalendarMultiDayDynamicController.Listener {
            override fun onDateSelected(isDateSelected: Boolean, isRangeSelected: Boolean) {}
            override fun onSameDateSelected() {}
            override fun onMonthChange() {}
        })
        controller.initCalendar()
        val first = LocalDate.now().plusDays(1)
        val taken = first.plusDays(2)
        // Marks the last day of the three-day stay as unavailable, with no holidays list.
        controller.setHolidaysAndBookings(null, arrayListOf(AmenityDateAvailabilityResponse.DateAvailability().apply { date = taken.toString(); isAvailable = false }))
        // Months count from 0 in this CalendarDay factory, hence monthValue - 1.
        fun day(d: LocalDate) = CalendarDay.from(d.year, d.monthValue - 1, d.dayOfMonth)
        calendar.selectRange(day(first), day(taken))
        assertEquals(listOf(first.toString(), first.toString()), listOf(controller.dateFrom, controller.dateTo))
    }
}
