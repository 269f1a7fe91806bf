/*
 * Gson fills each field from its own JSON key. Both fields are nullable, so a reply that carries
 * neither key leaves both null.
 */
package com.garlero.riseliving.models.resident.hid

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The invitation code that sets up the HID mobile key endpoint; err says why there is none */
class HidInvitationCodeResponse {

    @SerializedName("invitation_code")
    @Expose
    var invitationCode: String? = null

    @SerializedName("err")
    @Expose
    var err: String? = null
}
