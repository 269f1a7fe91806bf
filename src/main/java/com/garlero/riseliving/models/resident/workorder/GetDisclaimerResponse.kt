/*
 * Both result fields are nullable, so a reply without show_disclaimer leaves showDisclaimer null,
 * which differs from false and must be handled by the caller.
 */
package com.garlero.riseliving.models.resident.workorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The property's work order disclaimer, shown before a work order is created when showDisclaimer */
class GetDisclaimerResponse {

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("result")
    @Expose
    var result: Result? = null

    class Result {

        @SerializedName("wo_disclaimer")
        @Expose
        var woDisclaimer: String? = null

        @SerializedName("show_disclaimer")
        @Expose
        var showDisclaimer: Boolean? = null
    }
}
