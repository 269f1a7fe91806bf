/*
 * Gson body with public, nullable String fields; a default Gson instance omits any left null.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the close and payment report calls. Amounts are kept as the text typed in the close dialog.
 */
class WorkorderEmergencyUpdateCloseRequest {

    @SerializedName("closure_note")
    @Expose
    var closureNote: String? = null

    /**
     * Sent as strings, so a typed 12.50 goes out as the JSON string "12.50", not as a number.
     */
    @SerializedName("amount_paid")
    @Expose
    var amountPaid: String? = null

    @SerializedName("amount_due")
    @Expose
    var amountDue: String? = null

    @SerializedName("closure_type")
    @Expose
    var closureType: String? = null
}
