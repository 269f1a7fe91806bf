/*
 * Gson reads one booking, which Realm stores without a primary key. Saving the same booking twice
 * therefore keeps two rows. The times stay the server's strings, and cost and amountDue are
 * nullable Doubles that read as null when absent.
 */
package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/* A booking of a concierge service, cached in Realm; status pending, confirmed, canceled or declined */
open class VendorServiceReservation : RealmObject() {

    @SerializedName("concierge_service_id")
    @Expose
    var conciergeServiceId: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("time_from")
    @Expose
    var timeFrom: String? = null

    @SerializedName("time_to")
    @Expose
    var timeTo: String? = null

    @SerializedName("cost")
    @Expose
    var cost: Double? = null

    @SerializedName("amount_due")
    @Expose
    var amountDue: Double? = null
}
