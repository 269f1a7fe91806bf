/*
 * Hands each confirmation-screen request straight to ReservationRepository and returns its
 * LiveData unchanged. Nothing is cached here, so every observe call goes to the repository again.
 */
package com.garlero.riseliving.ui.resident.reservations.confirm.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.models.resident.payments.GetLedgerBalanceResponse
import com.garlero.riseliving.models.resident.reservations.AddReservationsRequest
import com.garlero.riseliving.models.resident.reservations.ReservationCostRequest
import com.garlero.riseliving.models.resident.reservations.ReservationCostResponse
import com.garlero.riseliving.models.staff.reservations.AddReservationsResponse
import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository

/**
 * The last steps of a booking: its cost with add-ons and layout, the unit's ledger balance, and
 * the booking itself. Each call gives a new LiveData with the answer or its errorMessage.
 */
class ReservationConfirmViewModel(private val reservationRepository: ReservationRepository) : ViewModel() {

    fun observeOnBookingCostPriceResponse(reservationCostRequest: ReservationCostRequest): LiveData<ReservationCostResponse> =
        reservationRepository.getTotalAmountReservation(reservationCostRequest)

    fun observeOnLedgerBalance(): LiveData<GetLedgerBalanceResponse> = reservationRepository.getLedgerBalance()

    /**
     * The request may be null and is passed on as it is.
     */
    fun observeOnAddReservationResponse(addReservationsRequest: AddReservationsRequest?): LiveData<AddReservationsResponse> =
        reservationRepository.addReservationBooking(addReservationsRequest)

    /**
     * This runs only when the owning screen is finished for good, not on rotation, and only then
     * is the repository's ongoing request cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        reservationRepository.cancelOngoingRequest()
    }
}
