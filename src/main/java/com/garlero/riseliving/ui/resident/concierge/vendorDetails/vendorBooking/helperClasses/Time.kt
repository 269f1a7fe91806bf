package com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.helperClasses

/**
 * One cell of the booking time grid. value is the time text shown; position is one-based (grid
 * index + 1), index the zero-based grid index.
 */
class Time(
    var value: String,
    var state: Boolean,
    var position: Int,
    var index: Int,
    var isBooked: Boolean,
)
