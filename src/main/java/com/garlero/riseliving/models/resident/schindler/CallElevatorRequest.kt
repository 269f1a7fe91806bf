/*
 * Gson-written call of an elevator, given by the ids of a terminal and a destination floor.
 */
package com.garlero.riseliving.models.resident.schindler

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* Body of the elevator call; filled by the elevator screen */
class CallElevatorRequest {

    @SerializedName("terminal_id")
    @Expose
    var terminalId: String? = null

    /**
     * An id and not a floor name; this class does not check it.
     */
    @SerializedName("destination_floor_id")
    @Expose
    var destinationFloorId: String? = null
}
