/*
 * Each method forwards its request to ReservationRepository unchanged and returns the LiveData it
 * gives, which the screen observes; the ViewModel itself keeps no state.
 */
package com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.common.reservations.AmenityDateAvailabilityResponse
import com.garlero.riseliving.models.common.reservations.BookingCostPriceResponse
import com.garlero.riseliving.models.common.reservations.ListSlotAvailabilityResponse
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetBookingCostPriceRequest
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetSlotAvailabilityRequest
import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository

/**
 * Hourly booking: the free dates of a month, the hourly slots of the chosen days and the price of a range.
 * cancelRequest drops every lookup still running, so a late answer for an earlier selection is
 * never posted.
 */
class HourlyAmenityViewModel(private val reservationRepository: ReservationRepository) : ViewModel() {

    /**
     * Its DateAvailability entries are the type the calendar controllers take in
     * setHolidaysAndBookings.
     */
    fun observeOnDateAvailabilityResponse(request: GetSlotAvailabilityRequest): MutableLiveData<AmenityDateAvailabilityResponse> {
        return reservationRepository.getDatesAvailability(request)
    }

    /**
     * For ranges past midnight, the request's isStartingOnNextDay and isEndingOnNextDay say which
     * end lies on the next day.
     */
    fun observeOnBookingCostPriceResponse(request: GetBookingCostPriceRequest): MutableLiveData<BookingCostPriceResponse> {
        return reservationRepository.getBookingPrice(request)
    }

    /**
     * Calls the same getSlotAvailability as SlotAmenityViewModel; only the request's fields, such
     * as isHourlyTimeSlotRequest, tell the hourly case apart.
     */
    fun observeOnHourlySlotAvailabilityResponse(request: GetSlotAvailabilityRequest): MutableLiveData<ListSlotAvailabilityResponse> {
        return reservationRepository.getSlotAvailability(request)
    }

    fun cancelRequest() {
        reservationRepository.cancelOngoingRequest()
    }
}
