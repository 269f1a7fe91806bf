package com.garlero.riseliving.models.staff.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RejectReservationRequest {
    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null
}
