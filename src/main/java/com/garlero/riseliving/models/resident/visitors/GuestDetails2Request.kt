/*
 * Built through its one setter; Gson reads the private guestId and, under default settings, omits
 * it when null.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The contact details of one guest */
class GuestDetails2Request {

    @SerializedName("guest_id")
    @Expose
    private var guestId: String? = null

    fun setGuestId(guestId: String?) {
        this.guestId = guestId
    }
}
