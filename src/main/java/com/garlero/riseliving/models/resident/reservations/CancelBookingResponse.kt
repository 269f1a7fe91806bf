/*
 * Gson-read result of a cancel, with a code and a message; errorMessage has no key mapping.
 */
package com.garlero.riseliving.models.resident.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CancelBookingResponse {

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    var errorMessage: String? = null
}
