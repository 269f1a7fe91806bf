/*
 * This body names the property, a staff user id and a user name, and Gson omits any of them that
 * is left null.
 */
package com.garlero.riseliving.models.resident.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GenerateAddPinCodeRequest {

    @SerializedName("pm_user_name")
    @Expose
    var pmUserName: String? = null

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("staff_user_id")
    @Expose
    var staffUserId: String? = null
}
