/*
 * Gson-written body that cancels one booking by its id.
 */
package com.garlero.riseliving.models.resident.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CancelBookingRequest {

    /* The reservation id */
    @SerializedName("id")
    @Expose
    var id: String? = null
}
