package com.garlero.riseliving.ui.staff.reservations.reservationsDetails

import com.garlero.riseliving.models.resident.reservations.AddReservationsRequest

/**
 * Holds the reservation being built across the booking screens, and whether the ledger balance
 * was fetched for it.
 */
object ReservationsAPIHelper {

    private var reservationRequest = AddReservationsRequest()
    private var isLedgerBalanceFetched = false

    fun getReservationRequest(): AddReservationsRequest {
        return reservationRequest
    }

    fun setReservationRequest(addReservationsRequest: AddReservationsRequest) {
        reservationRequest = addReservationsRequest
    }

    fun isLedgerBalanceFetched(): Boolean {
        return isLedgerBalanceFetched
    }

    fun setLedgerBalanceFetched(isFetched: Boolean) {
        isLedgerBalanceFetched = isFetched
    }
}
