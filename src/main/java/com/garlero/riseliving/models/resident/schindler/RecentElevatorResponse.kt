/*
 * Gson-read list of recent elevator calls under "data". Each call names its terminal, its starting
 * floor and its destination floor.
 */
package com.garlero.riseliving.models.resident.schindler

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The user's latest elevator calls. errorMessage is set only on the client when the call fails */
class RecentElevatorResponse {

    @SerializedName("data")
    @Expose
    var recentCalls: ArrayList<RecentCall>? = null

    var errorMessage: String? = null

    /**
     * Uses the same terminal_id and destination_floor_id keys as CallElevatorRequest; fromFloor
     * and destinationFloor are plain name strings.
     */
    class RecentCall {

        @SerializedName("terminal_id")
        @Expose
        var terminalId: String? = null

        @SerializedName("from_floor")
        @Expose
        var fromFloor: String? = null

        @SerializedName("destination_floor_id")
        @Expose
        var destinationFloorId: String? = null

        @SerializedName("destination_floor")
        @Expose
        var destinationFloor: String? = null
    }
}
