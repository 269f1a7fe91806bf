/*
 * Mutable holder filled field by field before a price lookup. Unset strings stay empty rather than
 * null, while amenityId and both flags may be null.
 */
package com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model

/**
 * Local parameters of the booking price call. timeFrom and timeTo are server times; the next-day
 * flags mark hourly bookings that start or end after midnight of the chosen day.
 */
class GetBookingCostPriceRequest {

    var amenityId: String? = null

    var timeFrom: String = ""

    var timeTo: String = ""

    var slotId: String = ""

    var isStartingOnNextDay: Boolean? = null

    var isEndingOnNextDay: Boolean? = null
}
