/*
 * Mutable holder shared by the date and slot lookups of the booking ViewModels. Every string
 * defaults to empty except amenityId, which may stay null, and the hourly flag defaults to false.
 */
package com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model

/**
 * Local parameters of the slot and date availability calls. startDate and endDate are server
 * times; loadedMonthYearString ("2024-3") is handed back with the answer to tell which month it
 * belongs to. For hourly slots, dateForOvernight is the day shown above the slots that start after
 * midnight.
 */
class GetSlotAvailabilityRequest {

    var amenityId: String? = null

    var startDate: String = ""

    var endDate: String = ""

    var isHourlyTimeSlotRequest: Boolean = false

    var dateForOvernight: String = ""

    var loadedMonthYearString: String = ""
}
