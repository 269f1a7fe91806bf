/*
 * Body of ServerResidentAPI.rejectReservationBooking: a service id, a reason text and a payment
 * flag; the reservation id itself travels in the URL path.
 */
package com.garlero.riseliving.models.staff.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RejectReservationRequest {
    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null

    @SerializedName("reject_reason")
    @Expose
    var rejectReason: String? = null

    @SerializedName("is_reservation_payment_on")
    @Expose
    var isReservationPaymentOn: Boolean? = null
}
