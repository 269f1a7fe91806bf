/*
 * Receives only a message from a work order details reply.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WorkorderDetailsResponse {
    @SerializedName("message")
    @Expose
    var message: String? = null
}
