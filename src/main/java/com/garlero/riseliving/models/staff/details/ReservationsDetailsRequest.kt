/*
 * Builds a request for one reservation's details, identified by its service_id.
 */
package com.garlero.riseliving.models.staff.details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReservationsDetailsRequest {
    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null
}
