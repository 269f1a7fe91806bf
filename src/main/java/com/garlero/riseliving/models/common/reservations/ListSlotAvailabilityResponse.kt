/*
 * Gson model mapping the "data" array to slotsList of SlotDetail entries, with errorMessage left
 * for the app to fill.
 */
package com.garlero.riseliving.models.common.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListSlotAvailabilityResponse {

    @SerializedName("data")
    @Expose
    var slotsList: ArrayList<SlotDetail>? = null

    // Local state only, not part of the server payload
    var errorMessage: String? = null
}
