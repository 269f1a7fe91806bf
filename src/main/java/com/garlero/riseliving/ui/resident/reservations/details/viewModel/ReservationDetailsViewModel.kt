/*
 * Builds a request object for each reservation action and returns the repository's LiveData for
 * it. observeOnReservationDetailsResponse stores the service id. The confirm, reject and approver
 * calls read that stored id instead of taking one, so details must be requested first. Cancel and
 * remove take their own id.
 */
package com.garlero.riseliving.ui.resident.reservations.details.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.models.resident.reservations.CancelBookingRequest
import com.garlero.riseliving.models.resident.reservations.CancelBookingResponse
import com.garlero.riseliving.models.staff.details.ReservationsDetailsRequest
import com.garlero.riseliving.models.staff.details.ReservationsDetailsResponse
import com.garlero.riseliving.models.staff.reservations.CancelReservationsRequest
import com.garlero.riseliving.models.staff.reservations.CancelReservationsResponse
import com.garlero.riseliving.models.staff.reservations.ConfirmReservationRequest
import com.garlero.riseliving.models.staff.reservations.ConfirmReservationResponse
import com.garlero.riseliving.models.staff.reservations.RejectReservationRequest
import com.garlero.riseliving.models.staff.reservations.RejectReservationResponse
import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository

/**
 * One reservation: its details, and the actions on it (cancel or remove by the resident, confirm
 * or reject by staff, confirm by the approver). The actions work on the reservation last loaded.
 */
class ReservationDetailsViewModel(private val reservationRepository: ReservationRepository) : ViewModel() {

    /**
     * Set only by the details call; null until then, and replaced each time the details of another
     * reservation are requested.
     */
    private var serviceId: String? = null

    fun observeOnReservationDetailsResponse(serviceId: String?): LiveData<ReservationsDetailsResponse> {
        // Stored before the request is made, so it stays set even if the details request fails.
        this.serviceId = serviceId
        val request = ReservationsDetailsRequest()
        request.serviceId = serviceId
        return reservationRepository.getDetails(request)
    }

    fun observeOnCancelBookingResponse(serviceId: String?): LiveData<CancelReservationsResponse> {
        val request = CancelReservationsRequest()
        request.serviceId = serviceId
        return reservationRepository.cancelReservationBooking(request)
    }

    /**
     * Takes the reservation id, stored as id in CancelBookingRequest, unlike the service id used
     * by cancel.
     */
    fun observeOnRemoveBookingResponse(reservationId: String?): LiveData<CancelBookingResponse> {
        val request = CancelBookingRequest()
        request.id = reservationId
        return reservationRepository.removeBookingResident(request)
    }

    @Suppress("UNCHECKED_CAST")
    fun observeOnConfirmBookingResponse(
        amountPaid: String,
        amountDue: String,
        isReservationPaymentOn: Boolean,
        totalAmountDue: Double?
    ): LiveData<ConfirmReservationResponse> {
        val request = ConfirmReservationRequest()
        request.serviceId = serviceId
        request.isReservationPaymentOn = isReservationPaymentOn
        // Amounts are sent only when reservation payment is on; otherwise they keep the request's
        // defaults.
        if (isReservationPaymentOn) {
            request.amountPaid = amountPaid
            // An empty amountDue falls back to totalAmountDue as text, so 45.5 gives "45.5"; when
            // totalAmountDue is also null, amountDue is null.
            request.amountDue = amountDue.ifEmpty { totalAmountDue?.toString() }
        }
        // The repository's LiveData is cast, unchecked, to the confirm response type; the
        // annotation silences the warning.
        return reservationRepository.confirmReservation(request) as LiveData<ConfirmReservationResponse>
    }

    @Suppress("UNCHECKED_CAST")
    fun observeOnRejectBookingResponse(rejectReason: String, isReservationPaymentOn: Boolean): LiveData<RejectReservationResponse> {
        val request = RejectReservationRequest()
        request.serviceId = serviceId
        request.rejectReason = rejectReason
        request.isReservationPaymentOn = isReservationPaymentOn
        return reservationRepository.rejectedReservation(request) as LiveData<RejectReservationResponse>
    }

    @Suppress("UNCHECKED_CAST")
    fun observeOnConfirmBookingByApproverResponse(approvalStatus: Int): LiveData<ConfirmReservationResponse> {
        // Uses the id stored by the last details call; approvalStatus is passed on unchanged.
        return reservationRepository.confirmByApproverReservation(serviceId ?: "", approvalStatus) as LiveData<ConfirmReservationResponse>
    }
}
