/*
 * Gson-read total cost of a booking; errorMessage has no key mapping.
 */
package com.garlero.riseliving.models.resident.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReservationCostResponse {

    @SerializedName("total_cost")
    @Expose
    var totalCost: Double? = null

    var errorMessage: String? = null
}
