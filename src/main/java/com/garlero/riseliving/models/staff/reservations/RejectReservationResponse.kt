/*
 * Reply type of rejectReservationBooking; code is 0 when the key is missing, and errorMessage has
 * no annotations.
 */
package com.garlero.riseliving.models.staff.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RejectReservationResponse {
    @SerializedName("code")
    @Expose
    var code: Int = 0

    @SerializedName("message")
    @Expose
    var message: String? = null

    var errorMessage: String? = null
}
