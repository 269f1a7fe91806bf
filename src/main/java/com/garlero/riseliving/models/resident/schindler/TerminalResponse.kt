/*
 * Gson-read list of terminals under "data", each entry a TerminalDetailResponse.TerminalData.
 */
package com.garlero.riseliving.models.resident.schindler

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The elevator terminals of the property. errorMessage is set only on the client when the call fails */
class TerminalResponse {

    @SerializedName("data")
    @Expose
    var terminals: ArrayList<TerminalDetailResponse.TerminalData>? = null

    var errorMessage: String? = null
}
