/*
 * Gson-read answer to storing an HID card code in access control, holding a status code and its
 * message.
 */
package com.garlero.riseliving.models.resident.hid

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SaveHidCardCodeToAccessControlResponse {

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null
}
