/*
 * Reply to adding a user; every field is nullable, and enableAutoRegistration stays null, not
 * false, when the reply omits it.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddUserAppResponse {
    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("data")
    @Expose
    var data: String? = null

    @SerializedName("enable_auto_registration")
    @Expose
    var enableAutoRegistration: Boolean? = null
}
