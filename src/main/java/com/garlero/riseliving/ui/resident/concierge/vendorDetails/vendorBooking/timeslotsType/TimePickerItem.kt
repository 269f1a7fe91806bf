/*
 * Holds one slot offered to the resident. bookService reads date and time as the start and
 * minTimeAllowed as the length in minutes.
 */
package com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.timeslotsType

import com.garlero.riseliving.models.resident.concierge.BusinessHour

/**
 * One bookable time of a vendor service on one day. time is the text shown, date "yyyy-MM-dd",
 * dayNumber the Calendar weekday; isHoliday null means the day's hours are unknown.
 */
class TimePickerItem(
    var time: String,
    var dayNumber: Int,
    var businessHours: List<BusinessHour>?,
    var minTimeAllowed: Int,
    var vendorId: String,
    var date: String,
    var isReserved: Boolean,
    val isHoliday: Boolean?,
) {
    /**
     * Mutable, starts false, and is separate from isReserved.
     */
    var isBooked: Boolean = false
}
