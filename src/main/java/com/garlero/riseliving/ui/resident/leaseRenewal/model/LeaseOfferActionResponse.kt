/*
 * Gson model of the reply to an accept or decline request. errorMessage has no @SerializedName;
 * LeaseRenewalRepository fills it when the call fails.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The answer to accepting or declining an offer; errorMessage is set when it failed.
 */
class LeaseOfferActionResponse {

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    var errorMessage: String? = null
}
