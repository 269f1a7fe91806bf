/*
 * Thin layer between the screen and ReservationRepository. Each observe method hands its request
 * on unchanged and returns the repository's LiveData, which the screen observes; the ViewModel
 * keeps no state of its own.
 */
package com.garlero.riseliving.ui.common.reservation.newBookingDaily.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.common.reservations.AmenityDateAvailabilityResponse
import com.garlero.riseliving.models.common.reservations.BookingCostPriceResponse
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetBookingCostPriceRequest
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetSlotAvailabilityRequest
import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository

/**
 * Full-day booking: the free dates of a month and the price of the chosen days.
 * cancelRequest drops every lookup still running, so a late answer for an earlier selection is
 * never posted.
 */
class DailyAmenityViewModel(private val reservationRepository: ReservationRepository) : ViewModel() {

    /**
     * The DateAvailability entries of this answer are the type the calendar controllers take in
     * setHolidaysAndBookings.
     */
    fun observeOnDateAvailabilityResponse(request: GetSlotAvailabilityRequest): MutableLiveData<AmenityDateAvailabilityResponse> {
        return reservationRepository.getDatesAvailability(request)
    }

    /**
     * The request carries the chosen times; its next-day flags stay null unless they are set.
     */
    fun observeOnBookingCostPriceResponse(request: GetBookingCostPriceRequest): MutableLiveData<BookingCostPriceResponse> {
        return reservationRepository.getBookingPrice(request)
    }

    fun cancelRequest() {
        reservationRepository.cancelOngoingRequest()
    }
}
