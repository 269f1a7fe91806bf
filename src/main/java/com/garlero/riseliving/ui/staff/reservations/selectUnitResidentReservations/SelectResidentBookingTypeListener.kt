/*
 * Starts the booking screen for the chosen type from the resident step's activity, with request
 * code 1024, so the result comes back to that activity.
 */
package com.garlero.riseliving.ui.staff.reservations.selectUnitResidentReservations

import android.os.Bundle
import com.garlero.riseliving.ui.common.reservation.newBookingDaily.view.FullDayAmenityBookingActivity
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.view.SlotBasedAmenityBookingActivity
import com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.view.HourlyAmenityBookingActivity
import com.garlero.riseliving.ui.resident.reservations.detailsReservationsAvailable.BookingTypePickerFragment
import com.garlero.riseliving.utils.BaseUtil

/**
 * Opens the booking screen of the booking type picked for an amenity that offers several.
 */
class SelectResidentBookingTypeListener(
    private val onNextClickListener: SelectResidentReservationsOnNextClickListener,
    private val bundle: Bundle
) : BookingTypePickerFragment.BookingTypeListener {

    override fun onBookingTypeSelected(bookingType: String) {
        val activity = onNextClickListener.activity
        // Any type other than hourly or daywise, including an unknown one, opens the slot-based
        // screen.
        val bookingClass = when (bookingType) {
            "hourly" -> HourlyAmenityBookingActivity::class.java
            "daywise" -> FullDayAmenityBookingActivity::class.java
            else -> SlotBasedAmenityBookingActivity::class.java
        }
        // An hourly pick on a full-day amenity adds IS_FULL_DAY_HOURLY. The key goes into the
        // shared bundle and is never removed, so it stays for later picks made with that bundle.
        if (bookingType == "hourly" && activity.availableReservationsItem?.isFulldayBooking == true) {
            bundle.putBoolean("IS_FULL_DAY_HOURLY", true)
        }
        BaseUtil.startActivityForResult(activity, bookingClass, bundle, 1024)
    }
}
