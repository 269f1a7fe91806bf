/*
 * Keeps the booking state that the staff booking screens share, in a process-wide object, and
 * sends immediate bookings. The request and the ledger flag last until they are replaced or the
 * process ends, so each screen reads the last value set. bookItem builds its own request and
 * leaves the stored one untouched.
 */
package com.garlero.riseliving.ui.staff.reservations.reservationsDetails

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.models.resident.reservations.AddReservationsRequest
import com.garlero.riseliving.models.staff.reservations.AddReservationsResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.utils.BaseUtil
import okhttp3.MultipartBody
import retrofit2.Call

/**
 * Holds the reservation being built across the booking screens, and whether the ledger balance
 * was fetched for it.
 */
object ReservationsAPIHelper {

    /**
     * setReservationRequest replaces this whole, and getReservationRequest hands out this same
     * instance.
     */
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

    fun isAddOnAmenityAvailable(item: AvailableReservationsItem?): Boolean {
        // A null item and a null or empty add-on list both count as unavailable.
        return !item?.addonAmenityAvailable.isNullOrEmpty()
    }

    fun isLayoutsAvailable(item: AvailableReservationsItem?): Boolean {
        return !item?.layouts.isNullOrEmpty()
    }

    interface BookingListener {
        fun onProcessSuccess(message: String?, reservationId: String?)
        fun onProcessFail(message: String?)
    }

    /**
     * Books an item of a non-calendar amenity for a resident of a unit, right away.
     */
    fun bookItem(
        amenityId: String?,
        subItemId: String?,
        residentId: String?,
        unitNumber: String?,
        unitId: String?,
        listener: BookingListener
    ) {
        // The item id goes in as the slot id, and the resident goes in as the one to notify.
        val request = AddReservationsRequest().apply {
            this.amenityId = amenityId
            this.slotId = subItemId
            this.notifyId = residentId
            this.unitNumber = unitNumber
            this.unitsId = unitId
        }
        // The server takes the request as JSON in a single multipart form field named data.
        val parts = listOf(MultipartBody.Part.createFormData("data", BaseUtil.toJson(request)))
        ApiHelper.enqueueWithRetry(App.serverResidentAPI.addReservations(parts), object : OnCallbackListener<AddReservationsResponse> {
            override fun onResponse(response: AddReservationsResponse?) {
                // Success is the code inside the body. Any other code, or a missing body, is a
                // failure that carries the body's message, which may be null.
                if (response?.code == 200) {
                    listener.onProcessSuccess(response.message, response.serviceId)
                } else {
                    listener.onProcessFail(response?.message)
                }
            }

            override fun onFailure(call: Call<AddReservationsResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // Network and server errors also end in onProcessFail, with the error model's
                // text.
                listener.onProcessFail(errorModel?.msg)
            }
        })
    }
}
