/*
 * Gson request body with a logged-in user id, a property id and scanned QR code text. The fields
 * are private and write-only from outside: callers fill them through the three setters, and Gson
 * reads the fields directly when serializing.
 */
package com.garlero.riseliving.models.staff.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GuestDetailsFromBarcodeRequest {
    @SerializedName("loggedinuserid")
    @Expose
    private var loggedinuserid: String? = null

    @SerializedName("property_id")
    @Expose
    private var propertyId: String? = null

    @SerializedName("qr_code")
    @Expose
    private var qrCode: String? = null

    fun setLoggedinuserid(loggedinuserid: String?) {
        this.loggedinuserid = loggedinuserid
    }

    fun setPropertyId(propertyId: String?) {
        this.propertyId = propertyId
    }

    fun setQrCode(qrCode: String?) {
        this.qrCode = qrCode
    }
}
