/*
 * Gson-read answer to an elevator call, with the server's message and the name of the assigned
 * cab.
 */
package com.garlero.riseliving.models.resident.schindler

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The elevator (cab) assigned to a call. errorMessage is set only on the client when the call fails */
class CallElevatorResponse {

    @SerializedName("message")
    @Expose
    var message: String? = null

    /**
     * Null when the server sends no cab name.
     */
    @SerializedName("cab_name")
    @Expose
    var cabName: String? = null

    var errorMessage: String? = null
}
