/*
 * Gson request body carrying one amenity id under "amenity_id".
 */
package com.garlero.riseliving.models.staff.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListReservationsRequest {
    @SerializedName("amenity_id")
    @Expose
    var amenityId: String? = null
}
