/*
 * Reply type of ServerResidentAPI.addReservations: code, message and a service id, plus an
 * errorMessage that carries no Gson annotations.
 */
package com.garlero.riseliving.models.staff.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddReservationsResponse {
    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null

    var errorMessage: String? = null
}
