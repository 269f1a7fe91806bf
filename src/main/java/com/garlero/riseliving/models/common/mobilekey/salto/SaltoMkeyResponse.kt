/*
 * Gson model of the reply to the Salto key request: an opaque key data string and an action
 * string, both null when the server omits them.
 */
package com.garlero.riseliving.models.common.mobilekey.salto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The Salto mobile key data of this device; action "salto_login" asks the user to log in to Salto
 * again.
 */
class SaltoMkeyResponse {

    @SerializedName("salto_mkey_data")
    @Expose
    var saltoMkeyData: String? = null

    @SerializedName("action")
    @Expose
    var action: String? = null
}
