/*
 * Gson model of one renewal offer. Fields stay null when the server leaves them out, and isPending
 * is worked out from status on every read.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A lease renewal offer of the resident's unit: the lease terms that can be chosen and the
 * rentable items (parking, storage, ...) that can be added to the new lease. Dates are ISO
 * strings as the server sends them.
 */
class LeaseOffer {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("unit_number")
    @Expose
    var unitNumber: String? = null

    @SerializedName("lease_end_date")
    @Expose
    var leaseEndDate: String? = null

    @SerializedName("offer_expires_on")
    @Expose
    var offerExpiresOn: String? = null

    // "pending", "accepted", "declined" or "expired"
    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("terms")
    @Expose
    var terms: ArrayList<LeaseTerm>? = null

    @SerializedName("rentable_items")
    @Expose
    var rentableItems: ArrayList<RentableItem>? = null

    // Only a pending offer can still be accepted or declined
    val isPending: Boolean
        get() = status.isNullOrEmpty() || status.equals("pending", true)
}
