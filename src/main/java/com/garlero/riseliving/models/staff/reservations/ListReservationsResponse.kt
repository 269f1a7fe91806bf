/*
 * Gson reply listing AmenityNonCalendarItem entries, taken from the resident models, under
 * "result"; null when absent.
 */
package com.garlero.riseliving.models.staff.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.resident.reservations.AmenityNonCalendarItem

class ListReservationsResponse {
    @SerializedName("result")
    @Expose
    var result: ArrayList<AmenityNonCalendarItem>? = null
}
