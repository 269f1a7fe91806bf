/*
 * A plain mutable body that callers fill through public properties before Gson serializes it; the
 * id fields stay null until set.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The resident lets a visitor at the kiosk in (or not); manualEntry when the guest is unknown */
class ConfirmGuestEntryByResidentRequest {

    /**
     * Non-null with a false default, so the key is always sent, and a caller that never sets it
     * sends false.
     */
    @SerializedName("confirm_status")
    @Expose
    var confirmStatus: Boolean = false

    @SerializedName("guest_id")
    @Expose
    var guestId: String? = null

    @SerializedName("kios_id")
    @Expose
    var kiosId: String? = null

    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null

    @SerializedName("loggedinuserid")
    @Expose
    var loggedinuserid: String? = null

    @SerializedName("manual_entry")
    @Expose
    var manualEntry: Boolean = false
}
