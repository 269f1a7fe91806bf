/*
 * Gson request body for one service: amounts paid and due as strings and a payment flag. All
 * fields are nullable, so Gson's default settings drop any that are left null.
 */
package com.garlero.riseliving.models.staff.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConfirmReservationRequest {
    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null

    @SerializedName("amount_paid")
    @Expose
    var amountPaid: String? = null

    @SerializedName("amount_due")
    @Expose
    var amountDue: String? = null

    @SerializedName("is_reservation_payment_on")
    @Expose
    var isReservationPaymentOn: Boolean? = null
}
