/*
 * Gson model of a booking's total cost as a nullable Double, beside an errorMessage the app sets
 * itself.
 */
package com.garlero.riseliving.models.common.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BookingCostPriceResponse {

    @SerializedName("total_cost")
    @Expose
    var totalCost: Double? = null

    // Local state only, not part of the server payload
    var errorMessage: String? = null
}
