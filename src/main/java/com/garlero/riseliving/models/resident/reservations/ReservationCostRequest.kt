/*
 * Gson-written body that asks for a booking's cost. It uses the same JSON keys as
 * AddReservationsRequest for the amenity, the slot, the times and the add-ons.
 */
package com.garlero.riseliving.models.resident.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* Prices a booking, add-ons included, before it is made */
class ReservationCostRequest {

    @SerializedName("amenity_id")
    @Expose
    var amenityId: String? = null

    @SerializedName("slot_id")
    @Expose
    var slotId: String? = null

    /**
     * Named timeFrom here but sent under the same timefrom key as in AddReservationsRequest, and
     * the same holds for timeTo.
     */
    @SerializedName("timefrom")
    @Expose
    var timeFrom: String? = null

    @SerializedName("timeto")
    @Expose
    var timeTo: String? = null

    @SerializedName("timezone")
    @Expose
    var timezone: String? = null

    /**
     * Non-null, so both flags are sent, as false unless they are set.
     */
    @SerializedName("is_starting_on_next_day")
    @Expose
    var startingOnNextDay: Boolean = false

    @SerializedName("is_ending_on_next_day")
    @Expose
    var endingOnNextDay: Boolean = false

    @SerializedName("addon_amenities")
    @Expose
    var addonAmenities: ArrayList<AddReservationsRequest.AddonAmenities>? = null
}
