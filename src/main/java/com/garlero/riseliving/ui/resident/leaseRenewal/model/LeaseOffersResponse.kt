/*
 * Gson model of the offers list; data is null when the key is absent. errorMessage has no
 * @SerializedName, and LeaseRenewalRepository fills it when a request fails.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The renewal offers of the resident's unit; errorMessage is set (and data empty) when they
 * could not be loaded.
 */
class LeaseOffersResponse {

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("data")
    @Expose
    var data: ArrayList<LeaseOffer>? = null

    var errorMessage: String? = null
}
